/*
 * Lays out an event detail page as a list of typed rows: a header with cover and status, four info
 * lines for time, cost, address and phone, an introduction between dividers, and an applicant
 * total with a nested avatar grid. The caller sets the event and then notifies, and the adapter's
 * own data observer rebuilds the rows from that event, leaving none when the event is null. Each
 * row item reports a view type that selects its holder class. Holders forward image, address and
 * phone taps to the ItemActionListener set by the caller.
 */
package com.pridano.edu.admin.ui.pychological.event.detail;

import android.content.Context;
import android.edu.admin.business.domain.psy.EventDetail;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attendance.EventCache;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;
import com.pridano.edu.admin.image.GlideApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PsyEventDetailAdapter extends ContextAdapter {
    private final List<EventItem> items;
    private EventDetail event;
    /**
     * Shared by every instance through the static field. It formats millisecond timestamps as
     * year-month-day followed by 24-hour hours and minutes.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.SIMPLIFIED_CHINESE);
    /**
     * May be null. Holders receive it at bind time, so set it before the rows are bound.
     */
    private ItemActionListener listener;
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();

            items.clear();
            // The order here is the on-screen order and fixes each row's position.
            if ( event != null ) {
                items.add(new HeaderItem(event));
                items.add(new StandardItem(R.drawable.icon_apply_time, context.getString(R.string.psy_from_to, dateFormat.format(new Date(event.beginTime)), dateFormat.format(new Date(event.endTime))), null, 0));
                // Only the exact texts "0" and "0.0" count as free. Any other value, such as
                // "12.5", is shown through the money string. cost must be non-null, since equals
                // is called on it.
                items.add(new StandardItem(R.drawable.icon_apply_cost, context.getString(R.string.psy_event_cost, event.cost.equals("0") || event.cost.equals("0.0") ? context.getString(R.string.psy_event_cost_free) : context.getString(R.string.psy_event_money, event.cost)), null, 0));
                // Only the address row carries the event, which its holder uses to report address
                // and coordinates on click.
                items.add(new StandardItem(R.drawable.icon_apply_address, event.address, event, 0));
                // Type 1 marks the phone row. Its content is the whole formatted contact string,
                // and that string is what onDial receives.
                items.add(new StandardItem(R.drawable.icon_apply_tel, context.getString(R.string.psy_event_contact_phone, event.linkPhone), null, 1));
                items.add(new DividerItem());
                items.add(new IntroItem(event.intro));
                items.add(new DividerItem());
                items.add(new TotalItem(event));
            }
        }
    };

    PsyEventDetailAdapter(Context context) {
        super(context);

        items = new ArrayList<>();

        registerAdapterDataObserver(dataObserver);
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the event without notifying. The rows change only when notifyDataSetChanged triggers
     * the observer.
     */
    void setEvent(EventDetail event) {
        this.event = event;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Returns null for a view type outside the five declared constants.
     */
    public EventBaseHolder createHolder(ViewGroup parent, int viewType) {
        EventBaseHolder holder = null;

        switch (viewType) {
            case EventItem.TYPE_HEADER: {
                holder = new HeaderHolder(context, parent);
                break;
            }
            case EventItem.TYPE_STANDARD: {
                holder = new StandardHolder(context, parent);
                break;
            }
            case EventItem.TYPE_BORDER: {
                holder = new BorderHolder(context, parent);
                break;
            }
            case EventItem.TYPE_INTRO: {
                holder = new IntroHolder(context, parent);
                break;
            }
            case EventItem.TYPE_TOTAL: {
                holder = new TotalHolder(context, parent);
                break;
            }
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((EventBaseHolder) holder, position);
    }

    public void bindHolder(EventBaseHolder holder, int position) {
        // The item comes from the same position that set the view type, so each holder gets the
        // item class it is declared for. The listener passed here is whatever setListener last
        // stored.
        holder.bind(context, items.get(position), listener);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void destroy() {
        super.destroy();

        // After this the count is zero, and later notifications no longer rebuild the rows.
        items.clear();
        unregisterAdapterDataObserver(dataObserver);
    }

    /**
     * Values 0 to 4 double as RecyclerView view types and must stay distinct for createHolder to
     * pick the right holder.
     */
    interface EventItem {
        int TYPE_HEADER = 0;
        int TYPE_INTRO = 1;
        int TYPE_TOTAL = 2;
        int TYPE_STANDARD = 3;
        int TYPE_BORDER = 4;

        int getViewType();
    }

    static class HeaderItem implements EventItem {
        private EventDetail event;

        HeaderItem(EventDetail event) {
            this.event = event;
        }

        @Override
        public int getViewType() {
            return TYPE_HEADER;
        }
    }

    static class IntroItem implements EventItem {
        private String intro;

        IntroItem(String intro) {
            this.intro = intro;
        }

        @Override
        public int getViewType() {
            return TYPE_INTRO;
        }
    }

    static class TotalItem implements EventItem {
        private EventDetail event;

        TotalItem(EventDetail event) {
            this.event = event;
        }

        @Override
        public int getViewType() {
            return TYPE_TOTAL;
        }
    }

    /**
     * iconRes is a drawable resource id. event is set only for the address row, and type is 1 only
     * for the phone row and 0 otherwise.
     */
    static class StandardItem implements EventItem {
        private int iconRes;
        private String content;
        private EventDetail event;
        private int type;

        public StandardItem(int iconRes, String content, EventDetail event, int type) {
            this.iconRes = iconRes;
            this.content = content;
            this.event = event;
            this.type = type;
        }

        @Override
        public int getViewType() {
            return TYPE_STANDARD;
        }
    }

    static class DividerItem implements EventItem {
        @Override
        public int getViewType() {
            return TYPE_BORDER;
        }
    }

    static class HeaderHolder extends EventBaseHolder<HeaderItem> {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.pic)
        ImageView pic;
        @BindView(R.id.status)
        TextView status;
        /**
         * Rebuilt on each bind with just the cover URL, so image taps always report index 0 of a
         * one-element list.
         */
        private List<String> coverUrls;
        private EventCache statusManager;

        @Override
        public void bind(Context context, HeaderItem item, final ItemActionListener listener) {
            super.bind(context, item, listener);

            final EventDetail detail = item.event;
            coverUrls = new ArrayList<>();
            coverUrls.add(detail.cover);
            // Looks up a status entry by the activity status. Its getEventId value is used as a
            // color resource id and its drawable as the status background, so the lookup must
            // return an entry.
            final com.pridano.edu.admin.attendance.EventItem eventItem = statusManager.getEvent(detail.activityStatus);

            GlideApp.with(context).load(detail.cover).error(R.drawable.img_place_chart).placeholder(R.drawable.img_place_chart).into(pic);
            title.setText(detail.title);
            status.setTextColor(context.getResources().getColor(eventItem.getEventId()));
            status.setText(detail.activityStatusName);
            android.support.v4.view.ViewCompat.setBackground(status, eventItem.getDrawable());

            pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ( listener != null ) {
                        listener.onImageClick(0, coverUrls);
                    }
                }
            });
        }

        HeaderHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_psy_event_detail_header);
            coverUrls = new ArrayList<String>();
            // Fetched once per holder in the constructor and reused across binds.
            statusManager = EventCache.getInstance(context);
        }
    }

    static class IntroHolder extends EventBaseHolder<IntroItem> {
        @BindView(R.id.introduction)
        TextView introduction;

        IntroHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_psy_event_detail_introduce);
        }

        @Override
        public void bind(Context context, IntroItem item, final ItemActionListener listener) {
            super.bind(context, item, listener);
            introduction.setText(item.intro);
        }
    }

    static class TotalHolder extends EventBaseHolder<TotalItem> {
        @BindView(R.id.limit)
        TextView limit;
        @BindView(R.id.number)
        TextView number;
        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;
        private PsyAvatarAdapter avatarAdapter;

        TotalHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_psy_event_detail_total);
        }

        @Override
        public void bind(Context context, TotalItem item, ItemActionListener listener) {
            super.bind(context, item, listener);

            final EventDetail detail = item.event;

            // A limitNum of 0 means no cap and shows the no-limit text. Any other value is
            // formatted into the limit string.
            limit.setText(detail.limitNum == 0 ? context.getString(R.string.psy_event_no_limit) : context.getString(R.string.psy_event_limit_number, detail.limitNum));
            number.setText(String.valueOf(detail.applyNum));
            // Each bind makes a fresh avatar adapter and a six-column grid. With more than 12
            // students the collapsed avatar list has 12 cells, filling exactly two rows.
            avatarAdapter = new PsyAvatarAdapter(context);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 6);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(avatarAdapter);

            // setStudents must come first, because notifyDataSetChanged is what makes the avatar
            // adapter's observer build its items from that list.
            avatarAdapter.setStudents(detail.students);
            avatarAdapter.notifyDataSetChanged();
        }
    }

    static class StandardHolder extends EventBaseHolder<StandardItem> {
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.content)
        TextView content;

        StandardHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_psy_event_detail_standard);
        }

        @Override
        public void bind(Context context, final StandardItem item, final ItemActionListener listener) {
            super.bind(context, item, listener);

            // The icon is a drawable resource id passed to Glide as an Integer so it loads as a
            // resource.
            GlideApp.with(context).load(Integer.valueOf(item.iconRes)).into(icon);
            content.setText(item.content);

            final EventDetail event = item.event;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the address row has a non-null event, so only it reports an address
                    // tap, with the event's longitude and latitude.
                    if ( event != null && listener != null ) {
                        listener.onAddressClick(event.address, event.coordinateLon, event.coordinateLat);
                    }

                    // The phone row forwards its full content text to onDial.
                    if ( item.type == 1 ) {
                        listener.onDial(item.content);
                    }
                }
            });
        }
    }

    static class BorderHolder extends EventBaseHolder<DividerItem> {
        BorderHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_developer_border);
        }
    }

    abstract static class EventBaseHolder<II extends EventItem> extends ItemHolder {
        public EventBaseHolder(Context context, ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
        }

        /**
         * No-op default. BorderHolder keeps it, since a divider row has nothing to fill.
         */
        public void bind(Context context, II item, final ItemActionListener listener) {
        }
    }

    /**
     * Callbacks for taps on the header cover, the address row and the phone row.
     */
    interface ItemActionListener {
        void onImageClick(int position, List<String> coverUrls);

        void onAddressClick(String address, double coordinateLon, double coordinateLat);

        void onDial(String content);
    }
}
