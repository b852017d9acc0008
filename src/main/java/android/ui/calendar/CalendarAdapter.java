/*
 * Holds the list of days for one grid of calendar cells and hands each cell, through a
 * DayRenderer, the adapter's shared dates: range, enabled range, selected date and today. Callers
 * chain the setters and then call apply(), which checks that a renderer and a non-empty day list
 * are present before attaching the adapter to its CalendarView. Cells are created and drawn by the
 * renderer, while DayViewHolder.bind decides which OnDayClickListener method a click reaches. The
 * query methods turn list positions into rows of seven and into the child views that are currently
 * attached.
 */
package android.ui.calendar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.ui.calendar.util.CalendarUtils;
import android.view.View;
import android.view.ViewGroup;

import java.security.InvalidParameterException;
import java.util.Calendar;
import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.DayViewHolder> {

    /**
     * Receives clicks on enabled days only; which method is called depends on the selection mode
     * and on the clicked day's month compared with the selected date, as decided in
     * DayViewHolder.bind.
     */
    public interface OnDayClickListener {
        void onDayClick(View view, Calendar date);

        void onTrailingDayClick(View view, Calendar date);

        void onLeadingDayClick(View view, Calendar date);
    }

    /**
     * Each date field is its own instance starting at midnight today. The setters overwrite only
     * year, month and day, so the time stays at midnight and later changes to the caller's
     * Calendar do not reach the adapter.
     */
    private final Calendar selectedDate = CalendarUtils.getStartOfToday();
    private final Calendar rangeStart = CalendarUtils.getStartOfToday();
    private final Calendar rangeEnd = CalendarUtils.getStartOfToday();
    private final Calendar enabledStart = CalendarUtils.getStartOfToday();
    private final Calendar enabledEnd = CalendarUtils.getStartOfToday();
    private final Calendar today = CalendarUtils.getStartOfToday();
    private Context context;
    private CalendarView calendarView;
    private CalendarView.DayRenderer renderer;
    /**
     * The code acts on 1 (every enabled click goes to onDayClick, and getSelectedPosition may move
     * to the next month's first entry) and 2 (clicks are split by month relative to the selected
     * date); with any other value, enabled days ignore clicks.
     */
    private int selectionMode;
    /**
     * Days in grid order, seven per row, so a list index is the adapter position and index / 7 is
     * its row.
     */
    private List<Calendar> calendars;
    private OnDayClickListener listener;

    public CalendarAdapter(Context context, CalendarView calendarView) {
        this.context = context;
        this.calendarView = calendarView;
    }

    public CalendarAdapter setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public CalendarAdapter setSelectedDate(Calendar selectedDate) {
        this.selectedDate.set(
                selectedDate.get(Calendar.YEAR),
                selectedDate.get(Calendar.MONTH),
                selectedDate.get(Calendar.DAY_OF_MONTH)
        );
        return this;
    }

    public CalendarAdapter setRange(Calendar rangeStart, Calendar rangeEnd) {
        this.rangeStart.set(
                rangeStart.get(Calendar.YEAR),
                rangeStart.get(Calendar.MONTH),
                rangeStart.get(Calendar.DAY_OF_MONTH)
        );

        this.rangeEnd.set(
                rangeEnd.get(Calendar.YEAR),
                rangeEnd.get(Calendar.MONTH),
                rangeEnd.get(Calendar.DAY_OF_MONTH)
        );
        return this;
    }

    public CalendarAdapter setEnabledRange(Calendar enabledStart, Calendar enabledEnd) {
        this.enabledStart.set(
                enabledStart.get(Calendar.YEAR),
                enabledStart.get(Calendar.MONTH),
                enabledStart.get(Calendar.DAY_OF_MONTH)
        );

        this.enabledEnd.set(
                enabledEnd.get(Calendar.YEAR),
                enabledEnd.get(Calendar.MONTH),
                enabledEnd.get(Calendar.DAY_OF_MONTH)
        );
        return this;
    }

    public CalendarAdapter setCalendars(List<Calendar> calendars) {
        this.calendars = calendars;
        return this;
    }

    public CalendarAdapter setToday(Calendar today) {
        this.today.set(
                today.get(Calendar.YEAR),
                today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH)
        );
        return this;
    }

    public CalendarAdapter setOnDayClickListener(OnDayClickListener listener) {
        this.listener = listener;
        return this;
    }

    public CalendarAdapter setRendererAdapter(CalendarView.DayRenderer renderer) {
        this.renderer = renderer;
        return this;
    }

    /**
     * Call after the setters. It throws InvalidParameterException when the renderer is missing or
     * the day list is null or empty, and attaches to the view only once both checks pass.
     */
    public void apply() {
        if (renderer == null) {
            throw new InvalidParameterException("The rendererAdapter is null");
        }

        if (calendars == null || calendars.isEmpty()) {
            throw new InvalidParameterException("The calendars is null or empty");
        }

        calendarView.setAdapter(this);
    }

    /**
     * Returns -1 when there are no days. Otherwise it picks today's index when today lies in the
     * range and is in the list, or else falls back to the rules below.
     */
    public int getSelectedPosition() {
        if (calendars == null || calendars.isEmpty()) {
            return -1;
        }
        int selectedPosition = -1;

        // indexOf relies on Calendar.equals, so today is found only if an entry holds the same
        // instant and calendar settings, such as another midnight Calendar built the same way.
        if (CalendarUtils.isWithinRange(rangeStart, rangeEnd, today)) selectedPosition = calendars.indexOf(today);

        if (selectedPosition < 0) {
            Calendar activeDate = null;
            for (Calendar calendar : calendars) {
                if (CalendarUtils.isWithinRange(rangeStart, rangeEnd, calendar)) {
                    activeDate = calendar;
                    break;
                }
            }

            if (activeDate == null) {
                activeDate = calendars.get(0);
            }

            // The position defaults to 0 whether the active date came from the range or from the
            // first entry; only the month-mode branch below moves it.
            selectedPosition = 0;

            // In month mode, skip ahead to the first day of the following month
            if (selectionMode == 1 && activeDate.get(Calendar.DAY_OF_MONTH) > 1) {
                // Example: the active date is the 29th of a month at index 0 and the next month's
                // 1st is at index 3, so the loop stops at 3. If no entry lies in a later month,
                // the position stays 0.
                for (int i = 0; i < calendars.size(); i++) {
                    Calendar calendar = calendars.get(i);

                    if (calendar.get(Calendar.YEAR) > activeDate.get(Calendar.YEAR) ||
                            (calendar.get(Calendar.YEAR) == activeDate.get(Calendar.YEAR) &&
                                    calendar.get(Calendar.MONTH) > activeDate.get(Calendar.MONTH))) {
                        selectedPosition = i;
                        break;
                    }
                }
            }
        }

        return selectedPosition;
    }

    public Calendar getSelectedCalendar() {
        int pos = getSelectedPosition();
        if (pos != -1) {
            return calendars.get(pos);
        }
        return null;
    }

    public int getSelectedRow() {
        // Integer division: position 15 gives row 2, and -1 truncates to row 0.
        return getSelectedPosition() / 7;
    }

    public View getSelectedView() {
        return getViewForPosition(getSelectedPosition());
    }

    public int getRowOf(Calendar date) {
        // A date missing from the list has index -1, which also gives row 0.
        return calendars.indexOf(date) / 7;
    }

    public View getViewForCalendar(Calendar date) {
        return getViewForPosition(calendars.indexOf(date));
    }

    /**
     * Maps an adapter position to an attached child, assuming children follow position order: with
     * the first visible position at 7, position 10 is child 3. Returns null for -1 or for a
     * position outside the attached children.
     */
    public View getViewForPosition(int pos) {
        if (pos != -1) {
            final int childCount = calendarView.getChildCount();
            if (childCount > 0) {
                final int firstPos = calendarView.getChildAdapterPosition(calendarView.getChildAt(0));
                final int lastPos = calendarView.getChildAdapterPosition(calendarView.getChildAt(childCount - 1));
                if (pos >= firstPos && pos <= lastPos) {
                    return calendarView.getChildAt(pos - firstPos);
                }
            }
        }
        return null;
    }

    /**
     * Builds a spare cell through the renderer, measures it against the view's size minus padding
     * and returns its measured height. The result is 0 when there is no layout manager or there
     * are no days; the spare cell is never attached.
     */
    public int getRowHeight() {
        int rowCount = 0;
        if (calendarView.getLayoutManager() != null && getItemCount() > 0) {
            DayViewHolder holder = createDayHolder(calendarView, getItemViewType(0));

            holder.itemView.measure(
                    calendarView.getWidth() - calendarView.getPaddingLeft() - calendarView.getPaddingRight(),
                    calendarView.getHeight() - calendarView.getPaddingTop() - calendarView.getPaddingBottom());
            rowCount = holder.itemView.getMeasuredHeight();
        }
        return rowCount;
    }

    /**
     * Matches on year and month only, ignoring the day.
     */
    public boolean containsMonth(Calendar month) {
        boolean contains = false;
        for (Calendar calendar : calendars) {
            if (calendar.get(Calendar.YEAR) == month.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    @Override
    public int getItemCount() {
        return calendars != null ? calendars.size() : 0;
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDayHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(DayViewHolder holder, int position) {
        bindDayHolder(holder, position);
    }

    /**
     * Every cell comes from the renderer, whatever the viewType.
     */
    public DayViewHolder createDayHolder(ViewGroup parent, int viewType) {
        return new DayViewHolder(context, renderer, parent);
    }

    public void bindDayHolder(DayViewHolder holder, int position) {
        // Reads the adapter's current fields at bind time, so setter changes show only in cells
        // that are bound again.
        holder.bind(renderer, rangeStart, rangeEnd, enabledStart, enabledEnd, selectedDate, today, calendars.get(position), selectionMode, listener);
    }

    public static class DayViewHolder extends RecyclerView.ViewHolder {

        public DayViewHolder(Context context, CalendarView.DayRenderer renderer, ViewGroup parent) {
            super(renderer.createDayView(context, parent));
        }

        /**
         * Lets the renderer draw the day against the range and today, then wires the click only
         * when the day is inside the enabled range. The range check is inclusive on both ends.
         */
        public void bind(final CalendarView.DayRenderer renderer, Calendar minDate, Calendar maxDate, Calendar enabledStartDate, Calendar enabledEndDate, final Calendar selected, Calendar today, final Calendar day, final int mode, final OnDayClickListener listener) {
            renderer.bindDay(itemView, minDate, maxDate, today, day);

            if (CalendarUtils.isWithinRange(enabledStartDate, enabledEndDate, day)) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mode == 2) {
                            // Compares months, not days: a day in an earlier month than the
                            // selected date calls onLeadingDayClick, a later month calls
                            // onTrailingDayClick, and the same month calls onDayClick.
                            if (isBefore(selected, day)) {
                                if (listener != null) listener.onLeadingDayClick(itemView, day);
                            } else if (isAfter(selected, day)) {
                                if (listener != null) listener.onTrailingDayClick(itemView, day);
                            } else {
                                if (listener != null) listener.onDayClick(itemView, day);
                            }
                        } else if (mode == 1) {
                            if (listener != null) listener.onDayClick(itemView, day);
                        }
                    }
                });
            } else {
                // Clearing matters because holders are recycled: without it, a disabled day would
                // keep the click handler of the day the view showed before.
                itemView.setOnClickListener(null);
            }
        }

        /**
         * True when compareWith's year and month come strictly before compareAgainst's. The day is
         * ignored, so the 31st of March against the 1st of April in the same year gives true,
         * while two April days give false.
         */
        private boolean isBefore(Calendar compareAgainst, Calendar compareWith) {
            int compareAgainstYear = compareAgainst.get(Calendar.YEAR);
            int compareAgainstMonth = compareAgainst.get(Calendar.MONTH);

            int compareWithYear = compareWith.get(Calendar.YEAR);
            int compareWithMonth = compareWith.get(Calendar.MONTH);

            boolean compareWithBefore = true;
            if (compareWithYear >= compareAgainstYear) {
                if (compareWithYear == compareAgainstYear) {
                    if (compareWithMonth >= compareAgainstMonth) {
                        compareWithBefore = false;
                    }
                } else {
                    compareWithBefore = false;
                }
            }

            return compareWithBefore;
        }

        /**
         * Mirror of isBefore: true only when compareWith's year and month are strictly later.
         */
        private boolean isAfter(Calendar compareAgainst, Calendar compareWith) {
            int compareAgainstYear = compareAgainst.get(Calendar.YEAR);
            int compareAgainstMonth = compareAgainst.get(Calendar.MONTH);

            int compareWithYear = compareWith.get(Calendar.YEAR);
            int compareWithMonth = compareWith.get(Calendar.MONTH);

            boolean compareWithAfter = true;
            if (compareWithYear <= compareAgainstYear) {
                if (compareWithYear == compareAgainstYear) {
                    if (compareWithMonth <= compareAgainstMonth) {
                        compareWithAfter = false;
                    }
                } else {
                    compareWithAfter = false;
                }
            }

            return compareWithAfter;
        }
    }
}
