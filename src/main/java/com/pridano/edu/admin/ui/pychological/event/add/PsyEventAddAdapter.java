/*
 * Drives a RecyclerView form for adding an event: a fixed list of rows (title, intro, cover image,
 * three times, four inputs, with dividers) is rebuilt from the adapter's fields whenever the data
 * set is reported changed. Each row's holder writes user edits back through the shared
 * inputListener into those fields, and buildParams copies the fields into an EventAddParams. Items
 * stay empty until notifyDataSetChanged is first called, because only the registered dataObserver
 * fills them. Image picking, preview and the location icon go out through ImageListener, and
 * setItemImage and setLocation feed results back by row position.
 */
package com.pridano.edu.admin.ui.pychological.event.add;

import android.content.Context;
import android.edu.admin.business.domain.Image;
import android.edu.admin.business.params.EventAddParams;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;
import com.pridano.edu.admin.widget.DateTimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PsyEventAddAdapter extends ContextAdapter {

    /**
     * Row model; each implementation returns a fixed view type that createHolder maps to its
     * holder.
     */
    interface EventItem {
        // 0 edit, 1 image, 2 time, 3 input, 4 divider
        int getViewType();
    }

    /**
     * Callbacks for actions handled outside the adapter; positions come from getAdapterPosition at
     * click time, so they can be NO_POSITION (-1) if the row is not laid out.
     */
    interface ImageListener {
        void onImageAddClick(int pos);
        void onImagesPreview(int pos, List<String> selects);
        void onIconClick(int pos);
    }

    /**
     * Handed to ImageHolder and InputHolder when they are created and kept by them, so it must be
     * set before the rows are first created to reach them.
     */
    private ImageListener imageListener;

    public void setImageListener(ImageListener imageListener) {
        this.imageListener = imageListener;
    }

    /**
     * Multi-line text row; type 0 feeds the title and 1 the intro, and limit caps the character
     * count. text holds what the user typed so a recycled view can be refilled.
     */
    static class EditItem implements EventItem {
        private String title;
        private String hint;
        private int limit;
        private int type;
        private String text;

        EditItem(int type, String title, String hint, int limit) {
            this.title = title;
            this.hint  = hint;
            this.limit = limit;
            this.type  = type;
        }

        @Override
        public int getViewType() {
            return 0;
        }
    }

    /**
     * Cover image row; a null image shows the add placeholder instead of the picture.
     */
    static class ImageItem implements EventItem {
        private Image image;

        ImageItem(Image image) {
            this.image = image;
        }

        @Override
        public int getViewType() {
            return 1;
        }
    }

    /**
     * Date-time row; type 2 is start, 3 end, 4 apply end, and a timeMillis of 0 means not chosen
     * yet.
     */
    static class TimeItem implements EventItem {
        private int type;
        private String title;
        private long timeMillis;

        TimeItem(int type, String title, long timeMillis) {
            this.type = type;
            this.title = title;
            this.timeMillis = timeMillis;
        }

        @Override
        public int getViewType() {
            return 2;
        }
    }

    /**
     * Single-line input row; type 5 is limit, 6 phone, 7 place, 8 cost. For the place row,
     * setLocation replaces title with the chosen address.
     */
    static class InputItem implements EventItem {
        private int type;
        private String title;
        private String hint;
        private String text;

        InputItem(int type, String title, String hint) {
            this.type  = type;
            this.title = title;
            this.hint  = hint;
        }

        @Override
        public int getViewType() {
            return 3;
        }
    }

    static class DividerItem implements EventItem {
        DividerItem() {
        }

        @Override
        public int getViewType() {
            return 4;
        }
    }

    /**
     * Current form values, written by inputListener, setItemImage and setLocation and read by
     * buildParams and by the rebuild in dataObserver. Numeric zeros mean nothing has been entered.
     */
    private Image     image;
    private String    address;
    private String    intro;
    private String    title;
    private String    linkPhone;
    private final List<EventItem> items = new ArrayList<>();

    private long   startTime    = 0;
    private long   endTime      = 0;
    private long   applyEndTime = 0;
    private int    limitNum     = 0;
    private double cost         = 0;
    private double latitude     = 0;
    private double longitude    = 0;

    PsyEventAddAdapter(Context context) {
        super(context);
        // The observer is what fills items, so the list stays empty until notifyDataSetChanged is
        // called; destroy unregisters it.
        registerAdapterDataObserver(dataObserver);
    }

    /**
     * pos must index the ImageItem (index 4 in the built list) or the cast throws; a null image is
     * ignored here, since removal goes through onImageRemoved. Both the adapter field, used by
     * buildParams and rebuilds, and the row's item are updated before the row is rebound.
     */
    void setItemImage(int pos, Image image) {
        if (pos > -1 && image != null) {
            this.image = image;
            ((PsyEventAddAdapter.ImageItem)items.get(pos)).image = image;
            notifyItemChanged(pos);
        }
    }

    /**
     * pos must index an InputItem; the address becomes both the row's title and the stored
     * address, and the coordinates are taken as given. Later typing in that row replaces address
     * through onAddressChanged but leaves the coordinates as they are.
     */
    void setLocation(int pos, double lat, double lng, String address) {
        if (pos >= 0) {
            latitude = lat;
            longitude = lng;
            this.address = address;
            ((PsyEventAddAdapter.InputItem)items.get(pos)).title = address;
            notifyItemChanged(pos);
        }
    }

    /**
     * Copies the stored values as they are; unset times, limit, cost and coordinates come out as
     * 0, and cover is null when no image is set.
     */
    EventAddParams buildParams() {
        EventAddParams params = new EventAddParams();
        params.intro        = intro;
        params.title        = title;
        params.beginTime    = startTime;
        params.applyEndTime = applyEndTime;
        params.endTime      = endTime;
        params.cost         = cost;
        params.cover        = image != null ? image.imageUrl : null;
        params.limitNum     = limitNum;
        params.linkPhone    = linkPhone;
        params.address      = address;
        params.coordinateLat = latitude;
        params.coordinateLon = longitude;
        return params;
    }

    /**
     * Shared by every holder through bindHolder; each callback only updates adapter fields, and
     * the time callbacks also rebind their row so its click handler captures the new time.
     */
    private InputListener inputListener = new InputListener() {

        @Override
        public void onImageRemoved(int pos) {
            // pos > 0 rejects NO_POSITION (-1); the image row sits at index 4, so it passes.
            if (pos > 0) {
                PsyEventAddAdapter.this.image       = null;
                ((PsyEventAddAdapter.ImageItem)items.get(pos)).image = null;
                PsyEventAddAdapter.this.notifyItemChanged(pos);
            }
        }

        @Override
        public void onTitleChanged(String title) {
            PsyEventAddAdapter.this.title = title;
        }

        @Override
        public void onIntroChanged(String intro) {
            PsyEventAddAdapter.this.intro = intro;
        }

        // Empty or unparsable text maps to 0. The row's keyboard allows digits only.
        @Override
        public void onLimitChanged(String limit) {
            if (limit == null || limit.isEmpty()) {
                limitNum = 0;
            } else {
                try {
                    // For example "12" gives 12, while a number beyond int range such as
                    // "3000000000" throws and falls back to 0.
                    limitNum = Integer.parseInt(limit);
                } catch (NumberFormatException e) {
                    limitNum = 0;
                }
            }
        }

        @Override
        public void onPhoneChanged(String phone) {
            linkPhone = phone;
        }

        @Override
        public void onAddressChanged(String address) {
            PsyEventAddAdapter.this.address = address;
        }

        @Override
        public void onCostChanged(String cost) {
            // Empty or unparsable text maps to 0. The cost row allows a decimal point.
            if (cost == null || cost.isEmpty()) {
                PsyEventAddAdapter.this.cost = 0;
            } else {
                try {
                    // For example "12.5" gives 12.5, while a lone "." throws and gives 0.
                    PsyEventAddAdapter.this.cost = Double.parseDouble(cost);
                } catch (NumberFormatException e) {
                    PsyEventAddAdapter.this.cost = 0;
                }
            }
        }

        @Override
        public void onStartTimeChanged(int pos, long startTime) {
            PsyEventAddAdapter.this.startTime = startTime;
            // Rebinding rereads item.timeMillis, which TimeHolder has already set, and refreshes
            // the time captured by the row's click handler.
            PsyEventAddAdapter.this.notifyItemChanged(pos);
        }

        @Override
        public void onEndTimeChanged(int pos, long endTime) {
            PsyEventAddAdapter.this.endTime   = endTime;
            PsyEventAddAdapter.this.notifyItemChanged(pos);
        }

        @Override
        public void onApplyEndTimeChanged(int pos, long applyEndTime) {
            PsyEventAddAdapter.this.applyEndTime = applyEndTime;
            PsyEventAddAdapter.this.notifyItemChanged(pos);
        }
    };

    /**
     * View type codes match getViewType, and any other code returns null. ImageHolder and
     * InputHolder capture imageListener now, not at bind time.
     */
    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0: return new PsyEventAddAdapter.EditHolder(context, parent);
            case 1: return new PsyEventAddAdapter.ImageHolder(context, parent, imageListener);
            case 2: return new PsyEventAddAdapter.TimeHolder(context, parent);
            case 3: return new PsyEventAddAdapter.InputHolder(context, parent, imageListener);
            case 4: return new PsyEventAddAdapter.DividerHolder(context, parent);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item itself, so the holder created for a position always matches
        // the item class later bound to it.
        return items.get(position).getViewType();
    }

    public void bindHolder(BaseHolder viewHolder, int position) {
        // The raw BaseHolder call leaves the generic item type unchecked and relies on
        // getItemViewType pairing holder and item.
        viewHolder.bind(context, items.get(position), inputListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clearing the rows and detaching the observer means later notifyDataSetChanged calls no
        // longer rebuild the list.
        items.clear();
        unregisterAdapterDataObserver(dataObserver);
    }

    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {

        // Runs on notifyDataSetChanged and rebuilds all fourteen rows from the current fields.
        // Times and the image carry over, but the new EditItem and InputItem objects start with
        // null text, and the place row's title goes back to its label.
        @Override
        public void onChanged() {
            super.onChanged();
            items.clear();
            // The limits of 40 and 500 characters become LengthFilters in EditHolder.
            items.add(new EditItem(0, context.getString(R.string.psy_event_add_title), context.getString(R.string.psy_event_add_hint_title), 40));
            items.add(new DividerItem());

            items.add(new EditItem(1, context.getString(R.string.psy_event_add_content), context.getString(R.string.psy_event_add_content_hint), 500));
            items.add(new DividerItem());

            items.add(new ImageItem(image));
            items.add(new DividerItem());

            // These type numbers must match the switch statements in TimeHolder and InputHolder,
            // which route edits by them.
            items.add(new TimeItem(2, context.getString(R.string.psy_event_add_start), startTime));
            items.add(new TimeItem(3, context.getString(R.string.psy_event_add_end), endTime));
            items.add(new TimeItem(4, context.getString(R.string.psy_event_add_apply_end), applyEndTime));
            items.add(new DividerItem());

            items.add(new InputItem(5, context.getString(R.string.psy_event_add_limit), context.getString(R.string.psy_event_add_limit_hint)));
            items.add(new InputItem(6, context.getString(R.string.psy_event_add_phone), context.getString(R.string.psy_event_add_phone_hint)));
            items.add(new InputItem(7, context.getString(R.string.psy_event_add_place), context.getString(R.string.input_select_address)));
            items.add(new InputItem(8, context.getString(R.string.psy_event_add_free), context.getString(R.string.psy_event_add_free_hint)));
        }
    };

    /**
     * Base for all row holders; the default bind does nothing, which is all DividerHolder needs.
     */
    static abstract class BaseHolder<T extends EventItem> extends ItemHolder {

        public BaseHolder(Context context, ViewGroup parent, int resId) {
            super(context, parent, resId);
        }

        public void bind(Context context, T i, InputListener l) {

        }
    }

    static class DividerHolder extends BaseHolder<DividerItem> {

        DividerHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_developer_border);
        }
    }

    static class EditHolder extends BaseHolder<EditItem> {

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.input)
        EditText input;

        TextWatcher textWatcher;

        EditHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_psy_event_add_edit);
        }

        @Override
        public void bind(Context context, EditItem item, InputListener listener) {
            super.bind(context, item, listener);

            title.setText(item.title);
            input.setHint(item.hint);
            // LengthFilter rejects input past the limit, for example the 41st character in the
            // title row.
            input.setFilters(new InputFilter[] {new InputFilter.LengthFilter(item.limit)});
            // The previous watcher must be removed before setText, or filling the recycled view
            // with this item's text would write it into the old item and fire its listener.
            if (textWatcher != null) {
                input.removeTextChangedListener(textWatcher);
                textWatcher = null;
            }
            input.setText(item.text);
            textWatcher = new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString();
                    // Kept on the item so that rebinding after scrolling restores the text.
                    item.text = text;

                    if (listener != null) {
                        // Types other than 0 and 1 only update item.text.
                        switch (item.type) {
                            case 0: listener.onTitleChanged(text); break;
                            case 1: listener.onIntroChanged(text); break;
                        }
                    }
                }
            };
            input.addTextChangedListener(textWatcher);
        }
    }

    static class ImageHolder extends BaseHolder<ImageItem> {

        @BindView(R.id.prepare)
        View prepare;

        @BindView(R.id.image)
        ImageView image;

        @BindView(R.id.image_layout)
        FrameLayout imageLayout;

        @BindView(R.id.image_close)
        ImageView imageClose;

        private ImageListener listener;

        ImageHolder(Context context, ViewGroup parent, ImageListener listener) {
            super(context, parent, R.layout.adapter_psy_event_add_img);

            this.listener = listener;

            // The add click is set once here and reads the position at click time, so it stays
            // valid while the holder is reused.
            prepare.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageAddClick(getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public void bind(Context context, ImageItem item, InputListener listener) {
            super.bind(context, item, listener);

            Image i = item.image;
            // Exactly one of the image frame and the add placeholder is visible.
            imageLayout.setVisibility(i == null ? View.GONE : View.VISIBLE);
            prepare.setVisibility(i != null ? View.GONE : View.VISIBLE);
            if (i != null) {
                // The upload drawable is shown both while loading and when the URL fails.
                com.pridano.edu.admin.image.GlideApp.with(context)
                        .load(i.imageUrl)
                        .error(R.drawable.img_upload_n)
                        .placeholder(R.drawable.img_upload_n)
                        .into(image);

                // Preview receives a one-element list holding this image's URL.
                final List<String> images = new ArrayList<>();
                images.add(i.imageUrl);
                image.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (PsyEventAddAdapter.ImageHolder.this.listener != null) {
                            PsyEventAddAdapter.ImageHolder.this.listener.onImagesPreview(getAdapterPosition(), images);
                        }
                    }
                });
            }
            // listener here is the bind parameter, the adapter's InputListener, so removal goes to
            // onImageRemoved and not to ImageListener.
            imageClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageRemoved(getAdapterPosition());
                    }
                }
            });
        }
    }


    static class TimeHolder extends BaseHolder<TimeItem> {
        /**
         * Shared by all time rows; it formats down to the minute.
         */
        private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm",
                                                                                Locale.SIMPLIFIED_CHINESE);

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.select_name)
        TextView selectName;

        /**
         * Created on the first click and reused for later clicks on this holder.
         */
        private DateTimePickerDialog dialog;

        TimeHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_psy_event_add_time);
        }

        @Override
        public void bind(Context context, TimeItem item, InputListener listener) {
            super.bind(context, item, listener);

            title.setText(item.title);
            final long time = item.timeMillis;
            // A value of 0 means not chosen, so the row shows no date.
            if (time == 0) {
                selectName.setText(null);
            } else {
                selectName.setText(dateFormat.format(new Date(time)));
            }

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dialog == null) {
                        dialog = new DateTimePickerDialog(context, R.style.Theme_Design_Admin_BottomSheetDialog);
                    }
                    // An unset row opens the picker at the current time, otherwise at the stored
                    // one; time is the value captured at this bind.
                    if (time == 0) {
                        dialog.setTimeMillis(System.currentTimeMillis());
                    } else {
                        dialog.setTimeMillis(time);
                    }
                    dialog.setDateListener(new DateTimePickerDialog.DateSelectListener() {

                        @Override
                        public void onDateSelected(Calendar calendar) {
                            // The item is updated first so that a rebind shows the new value, and
                            // the text is also set directly so the change shows at once.
                            item.timeMillis = calendar.getTimeInMillis();
                            if (selectName != null) {
                                selectName.setText(dateFormat.format(new Date(calendar.getTimeInMillis())));
                            }
                            int pos = getAdapterPosition();
                            if (listener != null) {
                                switch (item.type) {
                                    case 2: listener.onStartTimeChanged(pos, calendar.getTimeInMillis()); break;
                                    case 3: listener.onEndTimeChanged(pos, calendar.getTimeInMillis()); break;
                                    case 4: listener.onApplyEndTimeChanged(pos, calendar.getTimeInMillis()); break;
                                }
                            }
                        }
                    });
                    dialog.show();
                }
            });
        }
    }

    /**
     * Implemented only by the adapter's inputListener; holders call it as the user edits, so the
     * adapter fields stay current.
     */
    interface InputListener {
        void onImageRemoved(int pos);
        void onTitleChanged(String title);
        void onIntroChanged(String intro);
        void onLimitChanged(String limit);
        void onPhoneChanged(String phone);
        void onAddressChanged(String address);
        void onCostChanged(String cost);
        void onStartTimeChanged(int pos, long startTime);
        void onEndTimeChanged(int pos, long endTime);
        void onApplyEndTimeChanged(int pos, long applyEndTime);
    }

    static class InputHolder extends BaseHolder<InputItem> {

        @BindView(R.id.star)
        TextView star;

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.input)
        EditText input;

        @BindView(R.id.icon)
        ImageView icon;

        private TextWatcher textWatcher;

        InputHolder(Context context, ViewGroup parent, ImageListener listener) {
            super(context, parent, R.layout.adapter_psy_event_add_input);

            // The icon click uses the constructor's listener and reads the position at click time.
            icon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onIconClick(getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public void bind(Context context, InputItem item, InputListener listener) {
            super.bind(context, item, listener);

            int type = item.type;
            // INVISIBLE keeps the star's space, so the limit and cost labels stay aligned with the
            // phone and place rows, which show it.
            star.setVisibility(type == 5 || type == 8  ? View.INVISIBLE : View.VISIBLE);
            // Only the place row shows the icon.
            icon.setVisibility(type == 7 ? View.VISIBLE : View.GONE);
            // The input type is set on every bind because a recycled view may have held a row of
            // another type.
            updateInputType(type);

            title.setText(item.title);
            input.setHint(item.hint);
            // Removed before setText for the same reason as in EditHolder: otherwise the new text
            // would be written into the previous item and sent to its listener.
            if (textWatcher != null) {
                input.removeTextChangedListener(textWatcher);
                textWatcher = null;
            }
            input.setText(item.text);
            textWatcher = new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString();
                    item.text = text;

                    if (listener != null) {
                        // Each type routes to one field; limit and cost are parsed in the
                        // listener.
                        switch (item.type) {
                            case 5: listener.onLimitChanged(text); break;
                            case 6: listener.onPhoneChanged(text); break;
                            case 7: listener.onAddressChanged(text); break;
                            case 8: listener.onCostChanged(text); break;
                        }
                    }
                }
            };
            input.addTextChangedListener(textWatcher);
        }

        private void updateInputType(int type) {
            // Types 5 and 6 accept digits only, type 8 also allows a decimal point, and types
            // outside 5 to 8 leave the current input type unchanged.
            switch (type) {
                case 5: input.setInputType(InputType.TYPE_CLASS_NUMBER); break;
                case 6: input.setInputType(InputType.TYPE_CLASS_NUMBER); break;
                case 7: input.setInputType(InputType.TYPE_CLASS_TEXT);   break;
                case 8: input.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER); break;
            }
        }
    }
}
