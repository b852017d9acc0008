/*
 * Maps the months from minDate to maxDate onto pager positions, one page per month, with position
 * 0 being the month of minDate. Conversions in both directions use year*12+month arithmetic on the
 * zero-based Calendar.MONTH field. getMarkedDates yields a fixed six-week grid for a page, while
 * getStartDate and getEndDate clamp that month to minDate and maxDate. When a date is selected,
 * the renderer adapter of the page holding that date is told to redraw.
 */
package android.ui.calendar.month;

import android.content.Context;
import android.ui.calendar.CalendarAdapter;
import android.ui.calendar.CalendarPager;
import android.ui.calendar.CalendarPagerAdapter;
import android.ui.calendar.CalendarView;
import android.ui.calendar.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 月列表视图适配器.
 */
public class CalendarMonthAdapter extends CalendarPagerAdapter {

    public CalendarMonthAdapter(Context context, CalendarPager<?> calendarPager) {
        super(context, calendarPager);
    }

    @Override
    protected void onDateSelected(Calendar date) {
        // No pages may exist yet, for example before the pager has built any, so the lookup is
        // skipped.
        if (pages.size() > 0) {
            int position = getPositionForDate(date);
            CalendarView page = pages.get(position);
            if (page != null) {
                CalendarAdapter calendarRendererAdapter = page.getCalendarRendererAdapter();
                if (calendarRendererAdapter != null) {
                    calendarRendererAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public Calendar getDateForPosition(int position) {
        return getMonthStart(minDate, position);
    }

    @Override
    public int getPositionForDate(Calendar date) {
        // Difference in months from minDate's month; e.g. minDate March 2020 (MONTH 2) and date
        // January 2021 (MONTH 0) give 1*12 + (0-2) = 10.
        return (date.get(Calendar.YEAR) - minDate.get(Calendar.YEAR)) * 12 + (date.get(Calendar.MONTH) - minDate.get(Calendar.MONTH));
    }

    @Override
    public int getCount() {
        // Inclusive month span: the +1 makes a range whose min and max fall in the same month
        // yield one page.
        return (maxDate.get(Calendar.YEAR) - minDate.get(Calendar.YEAR)) * 12 + (maxDate.get(Calendar.MONTH) - minDate.get(Calendar.MONTH)) + 1;
    }

    @Override
    public List<Calendar> getMarkedDates(int position) {
        final List<Calendar> dates = new ArrayList<>();
        final Calendar startDate = getMonthStart(minDate, position);
        final Calendar startOfWeek = CalendarUtils.getStartOfWeek(startDate, firstDayOfWeek);
        final long milliseconds = startOfWeek.getTimeInMillis();
        // 42 days is six rows of seven, starting on the first day of the week that holds the 1st,
        // so the grid covers the whole month whatever weekday it starts on.
        for (int i = 0; i < 42; i++) {
            Calendar date = CalendarUtils.getStartOfToday();
            date.setTimeInMillis(milliseconds);
            date.add(Calendar.DAY_OF_MONTH, i);
            dates.add(date);
        }
        return dates;
    }

    @Override
    protected int getDaysPerPage() {
        return 2;
    }

    @Override
    protected Calendar getStartDate(int position) {
        final Calendar date = getMonthStart(minDate, position);
        // On the first page a mid-month minDate replaces the 1st, so the page range never starts
        // before minDate.
        if (minDate.getTimeInMillis() > date.getTimeInMillis())
            return minDate;
        return date;
    }

    @Override
    protected Calendar getEndDate(int position) {
        final Calendar date = getMonthEnd(minDate, position);
        // Likewise the last page ends at maxDate instead of the month's final day.
        if (maxDate.getTimeInMillis() < date.getTimeInMillis())
            return maxDate;
        return date;
    }

    /**
     * 获取日期月开始日期.
     */
    private Calendar getMonthStart(Calendar date, int position) {
        final Calendar monthStart = CalendarUtils.getStartOfToday();
        // Only year, month and day are set, so the time fields left by getStartOfToday are kept.
        monthStart.set(getYearForOffset(date, position), getMonthForOffset(date, position), 1);
        return monthStart;
    }

    /**
     * 获取日期月结束日期
     */
    private Calendar getMonthEnd(Calendar date, int position) {
        final Calendar monthEnd = CalendarUtils.getStartOfToday();
        final int year = getYearForOffset(date, position);
        final int month = getMonthForOffset(date, position);
        // The day is set to the month length, giving the last calendar day of that month.
        monthEnd.set(year, month, CalendarUtils.getDaysInMonth(year, month));
        return monthEnd;
    }

    /**
     * 获取日期年.
     */
    private int getYearForOffset(Calendar date, int position) {
        // Carries month overflow into the year; e.g. a November 2020 start (MONTH 10) and position
        // 3 give (10+3)/12 = 1, so 2021.
        return (date.get(Calendar.MONTH) + position) / 12 + date.get(Calendar.YEAR);
    }

    /**
     * 获取日期月.
     */
    private int getMonthForOffset(Calendar date, int position) {
        // Same example: (10+3) % 12 = 1, i.e. February, since Calendar.MONTH counts from 0.
        return (date.get(Calendar.MONTH) + position) % 12;
    }

}
