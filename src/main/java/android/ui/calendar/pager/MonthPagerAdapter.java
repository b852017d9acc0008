/*
 * Pages through weeks. Page 0 is the week containing minDate, counted from firstDayOfWeek, and
 * each later page is seven days on, up to the week holding maxDate. Position and date convert both
 * ways by counting whole days from that first week start, correcting for daylight-saving shifts.
 * minDate, maxDate, firstDayOfWeek and the pages cache come from the base adapter.
 */
package android.ui.calendar.pager;

import android.content.Context;
import android.ui.calendar.CalendarAdapter;
import android.ui.calendar.CalendarPager;
import android.ui.calendar.CalendarPagerAdapter;
import android.ui.calendar.CalendarView;
import android.ui.calendar.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MonthPagerAdapter extends CalendarPagerAdapter {

    public MonthPagerAdapter(Context context, CalendarPager<?> pager) {
        super(context, pager);
    }

    @Override
    protected int getDaysPerPage() {
        return 1;
    }

    @Override
    public Calendar getDateForPosition(int position) {
        // Adds position weeks of calendar days to the start of minDate's week, so a
        // daylight-saving change keeps the result at midnight.
        long date = CalendarUtils.getStartOfWeek(minDate, firstDayOfWeek).getTimeInMillis();

        // Only serves as a fresh instance; setTimeInMillis replaces all its fields on the next
        // line.
        Calendar cal = CalendarUtils.getFirstOfMonth();
        cal.setTimeInMillis(date);
        cal.add(Calendar.DAY_OF_MONTH, position * 7);
        return cal;
    }

    @Override
    protected Calendar getStartDate(int position) {
        return minDate;
    }

    @Override
    protected Calendar getEndDate(int position) {
        return maxDate;
    }

    @Override
    public int getPositionForDate(Calendar date) {
        Calendar firstOfWeek = CalendarUtils.getStartOfWeek(minDate, firstDayOfWeek);
        // Compensate for daylight saving shifts between the two dates
        long diff = date.getTimeInMillis() - firstOfWeek.getTimeInMillis() + date.get(Calendar.DST_OFFSET) - firstOfWeek.get(Calendar.DST_OFFSET);
        return (int) (TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) / 7);
    }

    @Override
    public int getCount() {
        Calendar firstOfWeek = CalendarUtils.getStartOfWeek(minDate, firstDayOfWeek);
        long diff = maxDate.getTimeInMillis() - firstOfWeek.getTimeInMillis() + maxDate.get(Calendar.DST_OFFSET) - firstOfWeek.get(Calendar.DST_OFFSET);
        // Example: minDate is a Wednesday with Sunday as firstDayOfWeek, so counting starts the
        // Sunday before. A maxDate ten days after that Sunday gives 10 / 7 = 1, plus 1, for 2
        // pages.
        return (int) (TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) / 7) + 1;
    }

    @Override
    public List<Calendar> getMarkedDates(int position) {
        List<Calendar> markedDates = new ArrayList<>();
        long firstMillis = CalendarUtils.getStartOfWeek(minDate, firstDayOfWeek).getTimeInMillis();
        for (int i = 0; i < 7; i++) {
            Calendar dateIterator;
            long dateMillis;
            dateIterator = CalendarUtils.getStartOfToday();
            dateMillis = firstMillis;
            dateIterator.setTimeInMillis(dateMillis);
            // Same days as getDateForPosition(position) plus i, each a separate instance: position
            // 2, i 3 is the week start plus 17 days.
            dateIterator.add(Calendar.DAY_OF_MONTH, position * 7 + i);
            markedDates.add(dateIterator);
        }

        return markedDates;
    }

    @Override
    protected void onDateSelected(Calendar selected) {
        // Rebinds every cell of each cached page whose days include one in the selected month,
        // skipping null entries and pages without a CalendarAdapter.
        for (int i = 0; i < pages.size(); i++) {
            int key = pages.keyAt(i);
            CalendarView pageHolder = pages.get(key);
            if (pageHolder != null) {
                CalendarAdapter adapter = pageHolder.getCalendarRendererAdapter();
                if (adapter != null && adapter.containsMonth(selected)) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
