/*
 * Drives a RecyclerView form for composing a message: title, content, up to three photos,
 * receivers, a need-receiver switch and, while that switch is on, a validity date. The adapter
 * keeps the form state in its own fields, and its data observer rebuilds the row list from those
 * fields each time notifyDataSetChanged fires; each holder then shows one row item. Holders report
 * edits through one shared EditCallback, which writes the change back into the fields, calls
 * notifyDataSetChanged only for photo removal and the receiver switch, and tells the outer
 * Listener the new validity and send states. The state can be seeded from a draft, saved with
 * buildDraft or published with submit.
 */
package com.pridano.edu.admin.ui.message;

import android.content.Context;
import android.edu.admin.business.domain.Image;
import android.edu.admin.business.domain.messaging.DraftMessaging;
import android.edu.admin.business.domain.messaging.MessagingForUser;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;
import com.pridano.edu.admin.image.GlideApp;
import com.pridano.edu.admin.publish.PublishContract;
import com.pridano.edu.admin.util.ListUtils;
import com.pridano.edu.admin.widget.DatePickerHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class MessagingAdapter extends ContextAdapter {

    /**
     * A Fragment despite the name; holders pass it to GlideApp.with so image loads follow that
     * fragment's lifecycle.
     */
    private final android.support.v4.app.Fragment fragmentManager;
    private boolean isNeedReceiver;
    /**
     * Validity date in epoch milliseconds; 0 means no date chosen, which isInputValid rejects
     * while isNeedReceiver is set.
     */
    private long validityTime;
    /**
     * Held by reference, not copied; replaced by setUserList or loadDraft and checked with
     * ListUtils.isNullOrEmpty by both state checks.
     */
    private List<MessagingForUser> userList;
    private String title, content;
    /**
     * Rows in display order, rebuilt by dataObserver; empty until the first notifyDataSetChanged
     * after construction.
     */
    private final List<ItemType> items = new ArrayList<>();
    /**
     * Images already carried by a draft, shown before the local photoUris; PhotosItem shares this
     * same list, so a removal shows on the next bind.
     */
    private final List<Image> images = new ArrayList<>();
    /**
     * Locally picked photo URIs, kept in the order addPhotoUri received them.
     */
    private final List<Uri> photoUris = new ArrayList<>();

    private Listener listener;
    /**
     * Draft creation time; 0 until a draft supplies one or buildDraft first runs.
     */
    private long draftTime;

    MessagingAdapter(Context context, android.support.v4.app.Fragment fragmentManager) {
        super(context);
        this.fragmentManager = fragmentManager;
        // Without this registration notifyDataSetChanged would not rebuild items and the adapter
        // would keep reporting zero rows.
        registerAdapterDataObserver(dataObserver);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Copies a saved draft into the fields; a null draft leaves everything unchanged. Draft images
     * are appended rather than replacing earlier ones, and blank URL strings are skipped. Nothing
     * is refreshed here, so the caller calls notifyDataSetChanged afterwards to build the rows.
     */
    void loadDraft(DraftMessaging messaging) {
        if (messaging != null) {
            title = messaging.title;
            content = messaging.content;
            isNeedReceiver = messaging.isNeedReceiver;
            validityTime = messaging.validityTime;
            draftTime = messaging.draftTime;
            userList = messaging.userList;
            List<Image> imageList = messaging.noticeImages;
            if (!ListUtils.isNullOrEmpty(imageList)) {
                images.addAll(imageList);
            }
            List<String> uriList = messaging.imageUrls;
            if (!ListUtils.isNullOrEmpty(uriList)) {
                for (String url : uriList) {
                    if (!TextUtils.isEmpty(url)) {
                        addPhotoUri(Uri.parse(url));
                    }
                }
            }
        }
    }

    /**
     * Only appends; the new photo appears once the photos row is bound again, for example after
     * notifyDataSetChanged.
     */
    void addPhotoUri(Uri uri) {
        photoUris.add(uri);
    }

    /**
     * Runs on every notifyDataSetChanged and maps the current fields to rows: five rows, plus the
     * time row as the sixth when isNeedReceiver is true. Each item takes the values current at
     * that moment.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            items.clear();
            items.add(new TitleInputItem(R.string.message_item_title, title));
            items.add(new ContentInputItem(R.string.message_item_content, content));
            items.add(new PhotosItem(images, photoUris));
            items.add(new ReceiverUsersItem(userList));
            items.add(new ReceiverSelectItem(isNeedReceiver));
            if (isNeedReceiver) {
                items.add(new ReceiverTimeItem(validityTime));
            }
        }
    };

    /**
     * Single callback handed to every holder; each edit updates the matching field and then
     * recomputes the states the listener receives.
     */
    private EditCallback callback = new EditCallback() {
        @Override
        public void onPhotoAdd() {
            // Picking a photo is left to the listener; the result comes back through addPhotoUri,
            // which does not notify on its own.
            if (listener != null) {
                listener.onPhotoAdd();
            }
            notifySendEnabledChanged();
        }

        @Override
        public void onImageRemoved(Image image) {
            // Removes the first equal entry; notifyDataSetChanged then rebinds the photos row so
            // later photos move one slot left.
            images.remove(image);
            notifyValidityChanged();
            notifySendEnabledChanged();
            MessagingAdapter.this.notifyDataSetChanged();
        }

        @Override
        public void onPhotoRemoved(Uri uri) {
            photoUris.remove(uri);
            notifyValidityChanged();
            notifySendEnabledChanged();
            MessagingAdapter.this.notifyDataSetChanged();
        }

        @Override
        public void onContentChanged(CharSequence editable) {
            // No notifyDataSetChanged here: rebinding would call setText on the field being typed
            // in, which fires this callback again.
            MessagingAdapter.this.content = editable == null ? null : editable.toString();
            notifyValidityChanged();
            notifySendEnabledChanged();
        }

        @Override
        public void onTitleChanged(CharSequence editable) {
            MessagingAdapter.this.title = editable == null ? null : editable.toString();
            notifyValidityChanged();
            notifySendEnabledChanged();
        }

        @Override
        public void onNeedReceiverChanged(boolean check) {
            isNeedReceiver = check;
            // The scroll is requested before the rebuild, so getItemCount still counts the old
            // rows: switching on from five rows passes 5, the position the time row takes after
            // notifyDataSetChanged.
            scrollToReceiversIfNeeded(check);
            notifySendEnabledChanged();
            MessagingAdapter.this.notifyDataSetChanged();
        }

        @Override
        public void onValidityTimeChanged(long millis) {
            MessagingAdapter.this.validityTime = millis;
            notifyValidityChanged();
            notifySendEnabledChanged();
        }

        @Override
        public void onReceiversSelected(List<MessagingForUser> userItems) {
            // The listener opens the receiver choice; the new list arrives later through
            // setUserList, which does not notify, so the send state sent here is the one before
            // the choice.
            if (listener != null) {
                listener.onReceiversSelected(userItems);
            }
            notifySendEnabledChanged();
        }

        // Sends the whole isInputValid result each time, not a change flag.
        private void notifyValidityChanged() {
            if (listener != null) {
                listener.onValidityChanged(isInputValid());
            }
        }

        // Send is enabled as soon as any draft content exists, a weaker test than isInputValid.
        private void notifySendEnabledChanged() {
            if (listener != null) {
                boolean hasDraftContent = hasDraftContent();
                listener.onSendEnabledChanged(hasDraftContent);
            }
        }

        private void scrollToReceiversIfNeeded(boolean isNeedReceiver) {
            if (listener != null && isNeedReceiver) {
                listener.scrollToReceivers(getItemCount());
            }
        }
    };

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Values come from HolderType through the row items, so createHolder only gets types it
        // handles.
        return items.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    /**
     * Maps each HolderType value to its holder; any other value leaves holder null.
     */
    public BaseHolder createHolder(ViewGroup viewGroup, int viewType) {
        BaseHolder holder = null;
        switch (viewType) {
            case HolderType.TYPE_TITLE_INPUT:
                holder = new TitleInputHolder(context, viewGroup);
                break;
            case HolderType.TYPE_CONTENT_INPUT:
                holder = new ContentInputHolder(context, viewGroup);
                break;
            case HolderType.TYPE_PHOTOS:
                holder = new PhotosHolder(context, viewGroup);
                break;
            case HolderType.TYPE_USERS:
                holder = new ReceiverUsersHolder(context, viewGroup);
                break;
            case HolderType.TYPE_SELECT:
                holder = new ReceiverSelectHolder(context, viewGroup);
                break;
            case HolderType.TYPE_TIME:
                holder = new ReceiverTimeHolder(context, viewGroup);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder built by createHolder extends BaseHolder.
        bindViewHolder((BaseHolder) holder, position);
    }

    public void bindViewHolder(BaseHolder holder, int position) {
        // Raw BaseHolder call: the row at this position has the view type that chose this holder,
        // so the item matches the holder's generic type.
        holder.bind(context, fragmentManager, items.get(position), callback);
    }

    /**
     * Title field row; item.title is a string resource id used for the label.
     */
    public static class TitleInputHolder extends MessagingAdapter.BaseHolder<TitleInputItem> {

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.input)
        EditText input;
        /**
         * Watcher from the last bind, kept so a recycled holder can detach it instead of stacking
         * another.
         */
        private TextWatcher watcher;

        TitleInputHolder(Context context, ViewGroup group) {
            super(context, group, R.layout.adapter_messaging_input);
        }

        @Override
        public void bind(Context context, android.support.v4.app.Fragment fragmentManager, TitleInputItem item, final EditCallback callback) {
            // Detaching first stops the previous item's watcher from also firing on the setText
            // below.
            if (watcher != null) {
                input.removeTextChangedListener(watcher);
                watcher = null;
            }
            title.setText(item.title);
            watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (callback != null) {
                        callback.onTitleChanged(s);
                    }
                }
            };
            input.addTextChangedListener(watcher);
            // The watcher is attached before setText, so binding itself reports the item's text
            // through onTitleChanged and refreshes validity and send state.
            input.setText(item.getContent());
        }
    }

    void setUserList(List<MessagingForUser> userList) {
        this.userList = userList;
    }

    /**
     * Valid only with non-empty title and content, at least one receiver, and, when the switch is
     * on, a nonzero validity date. Example: title and content filled, two receivers,
     * isNeedReceiver true, validityTime 0 gives false.
     */
    boolean isInputValid() {
        return !(TextUtils.isEmpty(title) || TextUtils.isEmpty(content) || ListUtils.isNullOrEmpty(userList) || (isNeedReceiver && validityTime == 0));
    }

    /**
     * True if any of title, content, validity date, receivers or local photo URIs is set; the
     * images list and the switch are not checked. All of them empty gives false.
     */
    boolean hasDraftContent() {
        return !(TextUtils.isEmpty(title) && TextUtils.isEmpty(content) && validityTime == 0 && ListUtils.isNullOrEmpty(userList) && ListUtils.isNullOrEmpty(photoUris));
    }

    DraftMessaging buildDraft() {
        List<String> photoUrls = collectPhotoUrls();
        // A loaded draft keeps its draftTime; otherwise the first build stamps the current time
        // and later builds reuse that value.
        draftTime = draftTime == 0 ? System.currentTimeMillis() : draftTime;
        return new DraftMessaging(this.title, this.content, this.isNeedReceiver, this.validityTime, this.userList, this.images, photoUrls, draftTime);
    }

    /**
     * Splits receivers by type: 0 goes to the class id list, 1 to the receiver id list, and other
     * types are dropped. A null userList sends two empty lists. Validity is not checked again
     * here.
     */
    void submit(PublishContract.PublishPresenter presenter) {
        List<String> receiverIds = new ArrayList<>();
        List<String> clazzId = new ArrayList<>();
        if (this.userList != null) {
            for (MessagingForUser user : this.userList) {
                switch (user.type) {
                    case 0:
                        clazzId.add(user.id);
                        break;
                    case 1:
                        receiverIds.add(user.id);
                        break;
                }
            }
        }
        presenter.publish(this.title, this.content, this.isNeedReceiver, this.validityTime, receiverIds, clazzId, this.images, this.photoUris);
    }

    /**
     * Converts local photo URIs to strings for the draft, skipping null URIs and empty strings;
     * the result is never null.
     */
    private List<String> collectPhotoUrls() {
        List<String> photos = new ArrayList<>();
        if (!ListUtils.isNullOrEmpty(photoUris)) {
            for (Uri uri : photoUris) {
                if (uri != null) {
                    String url = uri.toString();
                    if (!TextUtils.isEmpty(url)) {
                        photos.add(url);
                    }
                }
            }
        }
        return photos;
    }

    /**
     * Content field row; works like TitleInputHolder but reports through onContentChanged and caps
     * the input length.
     */
    public static class ContentInputHolder extends BaseHolder<ContentInputItem> {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.input)
        EditText input;
        private TextWatcher watcher;

        ContentInputHolder(Context context, ViewGroup group) {
            super(context, group, R.layout.adapter_messaging_content_input);
        }

        @Override
        public void bind(Context context, android.support.v4.app.Fragment fragmentManager, ContentInputItem item, final EditCallback callback) {
            if (watcher != null) {
                input.removeTextChangedListener(watcher);
                watcher = null;
            }
            title.setText(item.title);
            // The filter caps the text at 200 characters; filters also apply to setText, so longer
            // draft content is cut when bound.
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
            watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (callback != null) {
                        callback.onContentChanged(s);
                    }
                }
            };
            input.addTextChangedListener(watcher);
            // As in the title row, setText runs after the watcher is attached and so reports the
            // bound text.
            input.setText(item.getContent());
        }
    }

    /**
     * Three fixed photo slots; draft images fill slots first, then local URIs, and anything past
     * the third is not shown.
     */
    public static class PhotosHolder extends BaseHolder<PhotosItem> {

        @BindView(R.id.image_area_0)
        View imageArea0;
        @BindView(R.id.image_area_1)
        View imageArea1;
        @BindView(R.id.image_area_2)
        View imageArea2;
        @BindView(R.id.image_0)
        ImageView image0;
        @BindView(R.id.image_1)
        ImageView image1;
        @BindView(R.id.image_2)
        ImageView image2;
        @BindView(R.id.del_0)
        View del0;
        @BindView(R.id.del_1)
        View del1;
        @BindView(R.id.del_2)
        View del2;
        @BindView(R.id.tips)
        View tips;
        @BindView(R.id.horizontal_line)
        ImageView horizontalLine;

        PhotosHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_layout_homework_photos);
            // Hidden once here; this holder never shows the line again.
            horizontalLine.setVisibility(View.GONE);
        }

        @Override
        public void bind(Context context, android.support.v4.app.Fragment fragmentManager, PhotosItem item, final EditCallback callback) {
            List<ImageItem> images = new ArrayList<>();
            if (item.getImages() != null && !item.getImages().isEmpty()) {
                for (Image image : item.getImages()) {
                    images.add(new ImageItem(image));
                }
            }
            if (item.getImageUris() != null && !item.getImageUris().isEmpty()) {
                for (Uri uri : item.getImageUris()) {
                    images.add(new ImageItem(uri));
                }
            }

            // 图片1
            ImageItem imageItem = images.size() >= 1 ? images.get(0) : null;
            bindPhotoSlot(fragmentManager, imageArea0, image0, del0, imageItem, callback);
            // 图片2
            imageItem = images.size() >= 2 ? images.get(1) : null;
            bindPhotoSlot(fragmentManager, imageArea1, image1, del1, imageItem, callback);
            // 图片3
            imageItem = images.size() >= 3 ? images.get(2) : null;
            bindPhotoSlot(fragmentManager, imageArea2, image2, del2, imageItem, callback);

            // bindPhotoSlot hides each empty slot; this reveals the first hidden one as the add
            // button, with tips only when no photo exists. Example: one image leaves slot 1
            // visible as the upload icon and slot 2 hidden; three photos leave no add slot.
            tips.setVisibility(View.GONE);
            if (imageArea0.getVisibility() == View.GONE) {
                imageArea0.setVisibility(View.VISIBLE);
                tips.setVisibility(View.VISIBLE);
            } else if (imageArea1.getVisibility() == View.GONE) {
                imageArea1.setVisibility(View.VISIBLE);
            } else if (imageArea2.getVisibility() == View.GONE) {
                imageArea2.setVisibility(View.VISIBLE);
            }
        }

        /**
         * A slot with an Image loads its imageUrl and deletes through onImageRemoved; a slot with
         * a URI loads the URI and deletes through onPhotoRemoved; an empty slot shows the upload
         * icon, taps through onPhotoAdd, and is hidden.
         */
        private void bindPhotoSlot(android.support.v4.app.Fragment fragmentManager, View area, ImageView imageView, View deleteView, final ImageItem item, final EditCallback callback) {
            if (item != null && item.getImage() != null) {
                GlideApp.with(fragmentManager)
                        .load(item.getImage().imageUrl)
                        .placeholder(R.drawable.img_task_broken_figure)
                        .error(R.drawable.img_task_broken_figure)
                        .centerCrop()
                        .into(imageView);
                // Clears any add listener left from an earlier bind of this recycled slot.
                imageView.setOnClickListener(null);
                deleteView.setVisibility(View.VISIBLE);
                deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onImageRemoved(item.getImage());
                        }
                    }
                });
                area.setVisibility(View.VISIBLE);
            } else if (item != null && item.getImageUri() != null) {
                GlideApp.with(fragmentManager)
                        .load(item.getImageUri())
                        .placeholder(R.drawable.img_task_broken_figure)
                        .error(R.drawable.img_task_broken_figure)
                        .centerCrop()
                        .into(imageView);
                imageView.setOnClickListener(null);
                deleteView.setVisibility(View.VISIBLE);
                deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onPhotoRemoved(item.getImageUri());
                        }
                    }
                });
                area.setVisibility(View.VISIBLE);
            } else {
                GlideApp.with(fragmentManager)
                        .load(Integer.valueOf(R.drawable.icon_task_upload_selector))
                        .placeholder(R.drawable.icon_task_upload_selector)
                        .error(R.drawable.icon_task_upload_selector)
                        .into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onPhotoAdd();
                        }
                    }
                });
                deleteView.setVisibility(View.GONE);
                deleteView.setOnClickListener(null);
                // Hidden here; bind then decides whether this slot shows as the add button.
                area.setVisibility(View.GONE);
            }
        }

        /**
         * Holds either an Image or a URI, whichever constructor was used; bindPhotoSlot checks the
         * Image first.
         */
        private static class ImageItem {
            private Image image;
            private Uri imageUri;

            ImageItem(Image image) {
                this.image = image;
            }

            ImageItem(Uri imageUri) {
                this.imageUri = imageUri;
            }

            public Image getImage() {
                return image;
            }

            Uri getImageUri() {
                return imageUri;
            }
        }
    }

    /**
     * Receipt switch row; a toggle goes to onNeedReceiverChanged, which rebuilds the rows to add
     * or drop the time row.
     */
    public static class ReceiverSelectHolder extends BaseHolder<ReceiverSelectItem> {
        @BindView(R.id.more_select)
        CheckBox moreSelect;

        ReceiverSelectHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_messaging_receiver_select);
        }

        @Override
        public void bind(Context context, android.support.v4.app.Fragment fragmentManager, ReceiverSelectItem item, final EditCallback callback) {
            moreSelect.setChecked(item.isNeedReceiver);
            moreSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (callback != null) {
                        callback.onNeedReceiverChanged(isChecked);
                    }
                }
            });
        }
    }

    /**
     * Validity date row; shows the date as year, month and day joined by hyphens and opens a date
     * picker on tap.
     */
    public static class ReceiverTimeHolder extends BaseHolder<ReceiverTimeItem> {
        @BindView(R.id.time)
        TextView time;
        private DatePickerHelper picker;
        private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE);

        ReceiverTimeHolder(Context context, ViewGroup group) {
            super(context, group, R.layout.adapter_messaging_receiver_time);
        }

        @Override
        public void bind(final Context context, android.support.v4.app.Fragment fragmentManager, final ReceiverTimeItem item, final EditCallback callback) {
            long millis = item.timeMillis;
            // Zero or negative millis show empty text.
            String timeText = millis > 0 ? DATE_FORMAT.format(new Date(millis)) : null;
            time.setText(timeText);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker is built on the first tap and reused by later taps on this
                    // holder.
                    if (picker == null) {
                        picker = new DatePickerHelper(context);
                        picker.setListener(new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                String text = DATE_FORMAT.format(date);
                                long timeMillis = date.getTime();
                                // Writing back into the item lets the next tap open the picker at
                                // the chosen date; the callback then stores it as validityTime.
                                item.timeMillis = timeMillis;
                                time.setText(text);
                                if (callback != null) {
                                    callback.onValidityTimeChanged(timeMillis);
                                }
                            }
                        });
                    }
                    picker.setDate(item.timeMillis);
                    picker.show();
                }
            });
        }
    }

    /**
     * Receiver row; shows the joined names and passes the current list on tap so the listener can
     * open the choice with it.
     */
    public static class ReceiverUsersHolder extends BaseHolder<ReceiverUsersItem> {
        @BindView(R.id.users)
        TextView users;

        ReceiverUsersHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_messaging_receiver_user);
        }

        @Override
        public void bind(Context context, android.support.v4.app.Fragment fragmentManager, final ReceiverUsersItem item, final EditCallback callback) {
            this.users.setText(item.receiverNames);
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onReceiversSelected(item.list);
                    }
                }
            });
        }
    }

    /**
     * Wraps the adapter's own images and photoUris lists by reference, so the row reads their
     * current contents when bound.
     */
    public static class PhotosItem implements ItemType {
        private List<Image> images;
        private List<Uri> photoUris;

        PhotosItem(List<Image> images, List<Uri> photoUris) {
            this.images = images;
            this.photoUris = photoUris;
        }

        @Override
        public int getViewType() {
            return HolderType.TYPE_PHOTOS;
        }

        List<Image> getImages() {
            return images;
        }

        List<Uri> getImageUris() {
            return photoUris;
        }
    }

    public static class ReceiverTimeItem implements ItemType {
        /**
         * Mutable so the time holder can record a picked date on the item.
         */
        private long timeMillis;

        ReceiverTimeItem(long timeMillis) {
            this.timeMillis = timeMillis;
        }

        @Override
        public int getViewType() {
            return HolderType.TYPE_TIME;
        }
    }

    public static class ReceiverSelectItem implements ItemType {
        private boolean isNeedReceiver;

        ReceiverSelectItem(boolean isNeedReceiver) {
            this.isNeedReceiver = isNeedReceiver;
        }

        @Override
        public int getViewType() {
            return HolderType.TYPE_SELECT;
        }
    }

    public static class ReceiverUsersItem implements ItemType {
        private final List<MessagingForUser> list;
        private final String receiverNames;

        /**
         * Joins names with a comma and no trailing separator: names A, B, C give "A,B,C". An empty
         * list gives an empty string, and a null name is appended as the text null.
         */
        ReceiverUsersItem(List<MessagingForUser> list) {
            this.list = list;
            StringBuilder sb = new StringBuilder();
            if (!ListUtils.isNullOrEmpty(list)) {
                int count = list.size();
                int index = count - 1;
                for (int i = 0; i < count; i++) {
                    MessagingForUser user = list.get(i);
                    sb.append(user.name);
                    if (i != index) {
                        sb.append(",");
                    }
                }
            }
            receiverNames = sb.toString();
        }

        @Override
        public int getViewType() {
            return HolderType.TYPE_USERS;
        }
    }

    /**
     * title holds a string resource id for the label, text the field value at rebuild time.
     */
    public static class TitleInputItem implements ItemType {
        private int title;
        private CharSequence text;

        TitleInputItem(int title, CharSequence text) {
            this.title = title;
            this.text = text;
        }

        @Override
        public int getViewType() {
            return HolderType.TYPE_TITLE_INPUT;
        }

        public CharSequence getContent() {
            return text;
        }
    }

    public static class ContentInputItem implements ItemType {
        private int title;
        private CharSequence text;

        ContentInputItem(int title, CharSequence text) {
            this.title = title;
            this.text = text;
        }

        @Override
        public int getViewType() {
            return HolderType.TYPE_CONTENT_INPUT;
        }

        public CharSequence getContent() {
            return text;
        }
    }

    /**
     * Edits reported from row holders back to the adapter; the adapter's callback field is the one
     * implementation passed to every bind.
     */
    interface EditCallback {
        void onTitleChanged(CharSequence s);

        void onContentChanged(CharSequence s);

        void onPhotoAdd();

        /*
        图片
         */
        void onImageRemoved(Image image);

        /*
        图片
         */
        void onPhotoRemoved(Uri uri);

        void onNeedReceiverChanged(boolean needReceiver);

        void onValidityTimeChanged(long millis);

        void onReceiversSelected(List<MessagingForUser> userList);
    }

    /**
     * Hooks for the hosting screen; every call is skipped while no listener is set.
     */
    public interface Listener {

        void onValidityChanged(boolean validity);

        void onSendEnabledChanged(boolean enabled);

        /**
         * index is the scroll target, taken as the row count before the rows are rebuilt.
         */
        void scrollToReceivers(int index);

        void onReceiversSelected(List<MessagingForUser> userList);

        void onPhotoAdd();
    }

    public interface ItemType {
        int getViewType();
    }

    /**
     * Each holder's bind receives its row item, the fragment for image loading and the shared
     * callback.
     */
    public static abstract class BaseHolder<T extends ItemType> extends ItemHolder {
        BaseHolder(Context context, ViewGroup group, int layoutId) {
            super(context, group, layoutId);
        }

        public abstract void bind(Context context, android.support.v4.app.Fragment fragmentManager, T item, final EditCallback callback);
    }

    /**
     * View type values; each row item returns one and createHolder switches on it.
     */
    private static class HolderType {
        private static final int TYPE_TITLE_INPUT = 2;
        private static final int TYPE_CONTENT_INPUT = 3;
        private static final int TYPE_PHOTOS = 4;
        private static final int TYPE_USERS = 5;
        private static final int TYPE_SELECT = 6;
        private static final int TYPE_TIME = 7;
    }

    @Override
    public void destroy() {
        // After this, notifyDataSetChanged no longer rebuilds items, so the adapter reports zero
        // rows.
        unregisterAdapterDataObserver(dataObserver);
        items.clear();
    }
}
