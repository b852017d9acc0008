/*
 * Turns one day's schedule entries into RecyclerView rows: a date header first, then a referral
 * row or a time-slot row per entry, or an empty row when there are none. setSchedules only stores
 * the list and date; the registered observer rebuilds the row list when notifyDataSetChanged is
 * called, and getItemViewType, createHolder and bindHolder then read that list by position.
 * Holders pass clicks back through the ScheduleListener, either to open a referral by id or to
 * report a slot choice with its adapter position, date and time id. destroy clears the rows and
 * the stored schedule list and detaches the observer.
 */
package com.pridano.edu.admin.ui.pychological.calendar;

import android.content.Context;
import android.content.DialogInterface;
import android.edu.admin.business.domain.psy.Refer;
import android.edu.admin.business.domain.psy.ReferSchedule;
import android.edu.admin.business.domain.psy.Time;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridano.edu.admin.R;
import android.ui.adapter.BaseViewHolder;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.util.ListUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PsyCalendarAdapter extends ContextAdapter {
    /**
     * Rows shown by the list, rebuilt in full on each data-set change; an index here equals the
     * adapter position.
     */
    private final List<AdapterItem> items = new ArrayList<>();
    private List<ReferSchedule> schedules;
    private long selectedDate;
    private ScheduleListener listener;

    /**
     * Runs on notifyDataSetChanged: the header is always row 0, null entries and entries whose
     * refer or time is null are skipped, and the empty row is added only when the list itself is
     * null or empty, so a list holding only nulls leaves just the header. Example: one refer entry
     * then one time entry give header, referral row, slot row in that order.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            items.clear();

            items.add(new HeaderItem(selectedDate));
            if (!ListUtils.isNullOrEmpty(schedules)) {
                for (ReferSchedule schedule : schedules) {
                    if (schedule != null) {
                        if (schedule.isRefer) {
                            if (schedule.refer != null) {
                                items.add(new ReferItem(schedule.refer));
                            }
                        } else {
                            if (schedule.time != null) {
                                items.add(new TimeItem(schedule.time, selectedDate));
                            }
                        }
                    }
                }
            } else {
                items.add(new EmptyItem());
            }
        }
    };

    /**
     * Registering in the constructor means every notifyDataSetChanged call from the first one
     * onward rebuilds the rows.
     */
    PsyCalendarAdapter(Context context) {
        super(context);
        registerAdapterDataObserver(dataObserver);
    }

    /**
     * Only stores the values; nothing changes on screen until the caller calls
     * notifyDataSetChanged. The list reference is kept, and destroy clears that same list.
     */
    public void setSchedules(List<ReferSchedule> schedules, long selectedDate) {
        this.schedules = schedules;
        this.selectedDate = selectedDate;
    }

    public void setListener(ScheduleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder(((ItemHolder) holder), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * VT_REFER rows use StandardHolder and VT_TIME rows use ReverseHolder; an unknown view type
     * leaves the holder null.
     */
    public ItemHolder createHolder(ViewGroup parent, int viewType) {
        ItemHolder holder = null;

        switch (viewType) {
            case AdapterItem.VT_HEADER:
                holder = new HeaderHolder(context, parent);
                break;
            case AdapterItem.VT_REFER:
                holder = new StandardHolder(context, parent);
                break;
            case AdapterItem.VT_TIME:
                holder = new ReverseHolder(context, parent);
                break;
            case AdapterItem.VT_EMPTY:
                holder = new EmptyHolder(context, parent);
                break;
            default:
                break;
        }

        return holder;
    }

    public void bindHolder(ItemHolder holder, int position) {
        // The holder and the item come from the same list position through getItemViewType, so the
        // raw call hands each holder the item class it expects.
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
        items.clear();
        // Detaching the observer stops later notifications from rebuilding rows after teardown.
        unregisterAdapterDataObserver(dataObserver);

        // This clears the caller's own list, since only its reference was stored.
        if (schedules != null) {
            schedules.clear();
        }
    }

    /**
     * Implemented by the fragment; enable is true after a confirmed pick of a free slot and false
     * for a taken slot that may still be handled.
     */
    interface ScheduleListener {
        void onScheduleSelected(int pos, long datetime, boolean enable, String timeId);

        void onReferOpen(String id);
    }

    /**
     * Base for every row holder; II ties each holder to the item class it renders.
     */
    abstract static class ItemHolder<II extends AdapterItem> extends BaseViewHolder {
        public ItemHolder(Context context, ViewGroup parent, int layout) {
            super(context, parent, layout);
            // Runs the matching _ViewBinding class for the concrete holder, filling its @BindView
            // fields from itemView.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Does nothing by default, so EmptyHolder shows its layout unchanged.
         */
        public void bind(Context context, II item, ScheduleListener listener) {
        }
    }

    static class HeaderHolder extends ItemHolder<HeaderItem> {
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.day)
        TextView day;

        /**
         * Formats the header date as four-digit year, two-digit month and two-digit day, each
         * followed by its Chinese unit character.
         */
        private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.SIMPLIFIED_CHINESE);

        HeaderHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_psy_calendar_header);
        }

        @Override
        public void bind(Context context, HeaderItem item, ScheduleListener listener) {
            super.bind(context, item, listener);

            long displayDate = item.date;

            time.setText(context.getString(R.string.psy_calendar_date, dateFormat.format(displayDate)));
            day.setText(getDayLabel(context, displayDate));
        }

        /**
         * A positive day count picks the after string, a negative one the before string with the
         * sign dropped, and zero the same-day string.
         */
        private String getDayLabel(Context context, long displayDate) {
            int numberOfDaysFromToday = daysFromToday(displayDate);
            String dayLabel = numberOfDaysFromToday > 0
                    ? context.getString(R.string.psy_calendar_after, numberOfDaysFromToday)
                    : numberOfDaysFromToday < 0
                    ? context.getString(R.string.psy_calendar_before, Math.abs(numberOfDaysFromToday))
                    : context.getString(R.string.psy_calendar_day);
            return dayLabel;
        }

        /**
         * Whole days between now and the given time: a past time is moved to the start of its day
         * and a future one to the start of the next day, then the millisecond gap is divided by
         * 86,400,000 and truncated toward zero. Example at 10:00: today's midnight gives about -10
         * h, so 0; tomorrow's midnight moves one day on, 38 h, so 1.
         */
        private int daysFromToday(long datetime) {
            Date date = new Date(datetime);
            long todayTime = System.currentTimeMillis();

            if (todayTime > date.getTime()) {
                date.setHours(0);
            } else {
                date.setHours(24);
            }

            return (int) ((date.getTime() - todayTime) / (1000 * 60 * 60 * 24));
        }
    }

    static class EmptyHolder extends ItemHolder<EmptyItem> {
        EmptyHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_psy_calendar_empty);
        }
    }


    /**
     * Row for a booked referral; tapping anywhere on it opens that referral by its id.
     */
    static class StandardHolder extends ItemHolder<ReferItem> {
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.duration)
        TextView duration;
        @BindView(R.id.class_name)
        TextView className;
        @BindView(R.id.type_name)
        TextView typeName;

        StandardHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_psy_calendar_standard);
        }

        @Override
        public void bind(Context context, ReferItem item, ScheduleListener listener) {
            super.bind(context, item, listener);
            Refer refer = item.refer;
            time.setText(refer.timeTitle);
            name.setText(refer.studentName);
            duration.setText(refer.timeRange);
            className.setText(refer.className);
            typeName.setText(refer.typeName);

            // Set on every bind so a recycled view opens the referral it now shows, not the one it
            // held before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onReferOpen(refer.id);
                    }
                }
            });
        }
    }

    /**
     * Row for a bookable or already reserved time slot; both the choose button and the whole row
     * go through handleClick.
     */
    static class ReverseHolder extends ItemHolder<TimeItem> {
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.choose_box)
        Button chooseBox;
        @BindView(R.id.rl_reverse)
        RelativeLayout rlReverse;
        @BindView(R.id.reserve)
        TextView reserve;

        ReverseHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_psy_calendar_reverse);
        }

        @Override
        public void bind(Context context, TimeItem item, ScheduleListener listener) {
            super.bind(context, item, listener);
            Time slot = item.time;

            time.setText(slot.timeTitle);

            // The button's enabled state comes from handleEnable, and the disable flag drives the
            // selected state set below.
            chooseBox.setEnabled(slot.handleEnable);
            setDisabled(slot.disable, slot);

            chooseBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleClick(context, slot, item.selectedDate, listener);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleClick(context, slot, item.selectedDate, listener);
                }
            });
        }

        /**
         * Three cases: a free slot asks for confirmation first; a taken slot that cannot be
         * handled only shows a toast; a taken slot that can be handled reports enable false at
         * once. getAdapterPosition is read at click time, so it follows any moves since binding.
         */
        private void handleClick(Context context, Time slot, long date, ScheduleListener listener) {
            if (!slot.disable) {
                showConfirmDialog(context, date, slot, listener);
            } else {
                if (!slot.handleEnable) {
                    Toast.makeText(context, context.getString(R.string.psy_calendar_handler), Toast.LENGTH_SHORT).show();
                } else {
                    if (listener != null) {
                        listener.onScheduleSelected(getAdapterPosition(), date, false, slot.timeId);
                    }
                }
            }
        }

        /**
         * Writes the flag back onto the slot and mirrors it in the selected state of both the
         * choose button and the reserve label.
         */
        private void setDisabled(boolean disabled, Time slot) {
            slot.disable = disabled;
            chooseBox.setSelected(disabled);
            reserve.setSelected(disabled);
        }

        /**
         * 显示确定Dialog
         *
         * @param date 当前日期
         */
        private void showConfirmDialog(Context context, long date, Time slot, ScheduleListener listener) {
            // The listener gets enable true only when the positive button is pressed, and the
            // position is read at that moment; cancel only closes the dialog, and touches outside
            // it do not close it.
            new AlertDialog.Builder(context).setTitle(R.string.tips_title)
                    .setMessage(context.getString(R.string.psy_calendar_tips, slot.timeTitle))
                    .setPositiveButton(R.string.opt_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (listener != null) {
                                listener.onScheduleSelected(getAdapterPosition(), date, true, slot.timeId);
                            }
                        }
                    }).setNegativeButton(R.string.opt_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show().setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Placeholder row used when the day's schedule list is null or empty.
     */
    private static class EmptyItem implements AdapterItem {

        @Override
        public int getViewType() {
            return VT_EMPTY;
        }
    }

    /**
     * Carries the day whose formatted date and distance from today the header shows.
     */
    private static class HeaderItem implements AdapterItem {
        private long date;

        HeaderItem(long date) {
            this.date = date;
        }

        @Override
        public int getViewType() {
            return VT_HEADER;
        }
    }


    /**
     * Wraps one booked referral for StandardHolder.
     */
    private static class ReferItem implements AdapterItem {
        private Refer refer;

        public ReferItem(Refer refer) {
            this.refer = refer;
        }

        @Override
        public int getViewType() {
            return VT_REFER;
        }
    }

    /**
     * Keeps the selected day alongside the slot so a click reports the date that was shown when
     * the rows were built.
     */
    private static class TimeItem implements AdapterItem {
        private Time time;
        private long selectedDate;

        TimeItem(Time time, long selectedDate) {
            this.time = time;
            this.selectedDate = selectedDate;
        }

        @Override
        public int getViewType() {
            return VT_TIME;
        }
    }

    /**
     * View type ids returned by getViewType and switched on in createHolder; each item class
     * returns exactly one of them.
     */
    interface AdapterItem {
        int VT_HEADER = 0;
        int VT_REFER = 1;
        int VT_TIME = 2;
        int VT_EMPTY = 3;

        int getViewType();
    }
}
