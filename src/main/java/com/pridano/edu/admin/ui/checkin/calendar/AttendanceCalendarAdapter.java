/*
 * Shows one day's check-in detail as a header row with the date and overview message, then one row
 * per non-null event, or one empty-state row when there are none. updateData only stores the day
 * and detail. The items list is rebuilt by an observer the adapter registers on itself, so a
 * caller calls updateData and then notifyDataSetChanged. Each item's view type picks its holder in
 * createHolder, and status clicks on events go to the ActionListener.
 */
package com.pridano.edu.admin.ui.checkin.calendar;

import android.content.Context;
import android.edu.admin.business.domain.attendance.CheckinDetail;
import android.edu.admin.business.domain.attendance.CheckinEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attendance.TeacherAttendanceStyle;
import com.pridano.edu.admin.attendance.TeacherAttendanceStyleCache;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;
import com.pridano.edu.admin.util.ListUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AttendanceCalendarAdapter extends ContextAdapter {
    interface CalendarItem {
        int getViewType();
    }

    static class HeaderItem implements CalendarItem {
        private String overviewMsg;
        private Calendar calendar;
        HeaderItem(Calendar calendar, String overviewMsg) {
            this.overviewMsg = overviewMsg;
            this.calendar = calendar;
        }

        @Override
        public int getViewType() {
            return 0;
        }
    }

    private static class EmptyItem implements CalendarItem {
        private Calendar calendar;
        EmptyItem(Calendar calendar) {
            this.calendar = calendar;
        }

        @Override
        public int getViewType() {
            return 2;
        }
    }

    static class EventItem implements CalendarItem {
        private CheckinEvent event;
        EventItem(CheckinEvent event) {
            this.event = event;
        }

        @Override
        public int getViewType() {
            return 1;
        }
    }

    /**
     * Ties each holder to the item class it renders; the base bind is empty and each subclass
     * overrides it.
     */
    static abstract class CalendarHolder<T extends CalendarItem> extends ItemHolder {
        public CalendarHolder(Context context, ViewGroup parent, int layoutRes) {
            super(context, parent, layoutRes);
        }

        public void bind(Context context, T item, ActionListener listener) {}
    }

    static class HeaderHolder extends CalendarHolder<HeaderItem> {
        @BindView(R.id.time)
        TextView time;

        @BindView(R.id.status)
        TextView status;

        /**
         * Formats the day as a four-digit year, two-digit month and two-digit day, each followed
         * by its Chinese unit character; each holder keeps its own formatter.
         */
        private final SimpleDateFormat dateFormat =
                new SimpleDateFormat("yyyy年MM月dd日", Locale.SIMPLIFIED_CHINESE);
        public HeaderHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_attendance_calendar_header);
        }

        @Override
        public void bind(Context context, HeaderItem item, ActionListener listener) {
            super.bind(context, item, listener);
            Calendar calendar = item.calendar;
            time.setText(dateFormat.format(new Date(calendar.getTimeInMillis())));
            status.setText(item.overviewMsg);
        }
    }

    static class EmptyHolder extends CalendarHolder<EmptyItem> {
        @BindView(R.id.empty_content)
        TextView emptyContent;
        EmptyHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_attendance_calendar_empty);
        }

        @Override
        public void bind(Context context, EmptyItem item, ActionListener listener) {
            super.bind(context, item, listener);
            // A day at or before the current moment counts as past: a calendar set to an hour ago
            // picks the before text, one set an hour ahead picks the after text.
            boolean isBefore = item.calendar.getTimeInMillis() <= System.currentTimeMillis();
            emptyContent.setText(context.getString(isBefore ? R.string.attendance_calendar_empty_before : R.string.attendance_calendar_empty_after));
        }
    }

    static class StandardHolder extends CalendarHolder<EventItem> {
        @BindView(R.id.icon)
        ImageView icon;

        @BindView(R.id.eventName)
        TextView eventName;

        @BindView(R.id.eventDesc)
        TextView eventDesc;

        @BindView(R.id.status)
        TextView status;

        public StandardHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_attendance_calendar_standard);
        }

        @Override
        public void bind(Context context, final EventItem item, final ActionListener listener) {
            super.bind(context, item, listener);

            final CheckinEvent event = item.event;
            eventName.setText(event.eventName);
            eventDesc.setText(event.eventDesc);
            // Status 5 alone gets the event-end color for the description; every other status
            // keeps the primary text color.
            eventDesc.setTextColor(context.getResources().getColor(event.eventStatus == 5 ? R.color.psy_event_end : R.color.palette_primary_text_color));

            // The icon, and by default the status color and background, come from the style cached
            // for this status.
            TeacherAttendanceStyle style = TeacherAttendanceStyleCache.getInstance(context).getStyle(event.eventStatus);
            icon.setImageResource(style.getSecondaryRes());
            status.setText(event.eventStatusName);
            // A status 4 event that is still awaiting approval replaces the style's color and
            // background with a fixed color and the see-detail background.
            if (event.eventStatus == 4 && event.isWaitingApproval) {
                status.setTextColor(context.getResources().getColor(R.color.color_268ef3));
                status.setBackgroundResource(R.drawable.btn_see_detail_selector);
            } else {
                status.setTextColor(style.getColor());
                status.setBackgroundResource(style.getPrimaryRes());
            }
            status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (event.eventStatus == 4 && listener != null) {
                        if (event.isWaitingApproval) {
                            listener.onApprovalClick(getAdapterPosition(), event.flowID, event.todoID);
                        } else {
                            listener.onSupplementClick(getAdapterPosition(), event.supplementUrl);
                        }
                    }
                }
            });
        }
    }

    interface ActionListener {
        void onSupplementClick(int position, String supplementUrl);
        void onApprovalClick(int position, String flowID, String todoID);
    }

    private Calendar calendar;
    private CheckinDetail detail;
    /**
     * getItemCount, getItemViewType and bindHolder read this list; only the observer and destroy
     * change it.
     */
    private final List<CalendarItem> items = new ArrayList<>();
    private ActionListener actionListener;

    AttendanceCalendarAdapter(Context context) {
        super(context);
        // The observer field's initializer runs before this constructor body, so a non-null
        // observer is registered even though it is declared below.
        registerAdapterDataObserver(observer);
    }

    private RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // The header is always added first, even when detail is null, in which case its
            // overview message is null.
            items.clear();
            items.add(new HeaderItem(calendar, detail != null ? detail.overviewMsg : null));

            List<CheckinEvent> events = detail != null ? detail.events : null;
            // Null entries are skipped in the loop, and the empty row is added only in the else
            // branch, so a list that ListUtils counts as non-empty but that holds only nulls
            // leaves the header alone.
            if (ListUtils.isNotEmpty(events)) {
                for (CheckinEvent event : events) {
                    if (event != null) {
                        items.add(new EventItem(event));
                    }
                }
            } else {
                items.add(new EmptyItem(calendar));
            }
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CalendarHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Only stores the inputs; rows change when the caller next notifies a data change.
     */
    void updateData(Calendar calendar, CheckinDetail detail) {
        this.detail = detail;
        this.calendar = calendar;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public CalendarHolder createHolder(ViewGroup parent, int viewType) {
        CalendarHolder holder = null;
        // Cases 0, 1 and 2 match the header, event and empty items, the only view types the items
        // report; any other value returns null.
        switch (viewType) {
            case 0:
                holder = new HeaderHolder(context, parent);
                break;
            case 1:
                holder = new StandardHolder(context, parent);
                break;
            case 2:
                holder = new EmptyHolder(context, parent);
                break;
        }
        return holder;
    }

    public void bindHolder(CalendarHolder holder, int position) {
        // The call uses raw types, so the holder picked for this position's view type must accept
        // this item's class, or bind throws ClassCastException.
        holder.bind(context, items.get(position), actionListener);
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
        // Unregistering stops later notifications from rebuilding items, and clearing leaves
        // getItemCount at zero.
        unregisterAdapterDataObserver(observer);
        items.clear();
    }
}
