/*
 * Static date helpers that use the default time zone and locale: midnight today, the first of this
 * month, an inclusive range test, the start of a date's week and month lengths.
 */
package android.ui.calendar.util;

import java.util.Calendar;

public class CalendarUtils {

    public static Calendar getStartOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static Calendar getFirstOfMonth() {
        Calendar calendar = CalendarUtils.getStartOfToday();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar;
    }

    public static boolean isWithinRange(Calendar startDate, Calendar endDate, Calendar currentDate) {
        // Inclusive at both ends, by exact milliseconds.
        return currentDate.getTimeInMillis() >= startDate.getTimeInMillis() && currentDate.getTimeInMillis() <= endDate.getTimeInMillis();
    }

    public static Calendar getStartOfWeek(Calendar date, int firstDayOfWeek) {
        Calendar calendar = getStartOfToday();
        calendar.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));

        // firstDayOfWeek must be one of Calendar.SUNDAY to SATURDAY, since no other value ever
        // matches and the loop would not end. Example: a Thursday with MONDAY steps back three
        // days, crossing month or year borders as needed.
        while (calendar.get(Calendar.DAY_OF_WEEK) != firstDayOfWeek) {
            calendar.add(Calendar.DAY_OF_WEEK, -1);
        }

        return calendar;
    }

    public static int getDaysInMonth(int year, int month) {
        switch (month) {
            case Calendar.JANUARY:
            case Calendar.MARCH:
            case Calendar.MAY:
            case Calendar.JULY:
            case Calendar.AUGUST:
            case Calendar.OCTOBER:
            case Calendar.DECEMBER:
                return 31;
            case Calendar.APRIL:
            case Calendar.JUNE:
            case Calendar.SEPTEMBER:
            case Calendar.NOVEMBER:
                return 30;
            case Calendar.FEBRUARY:
                // Gregorian rule with months counted from 0: 1900 gets 28 days and 2000 gets 29.
                return ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) ? 29 : 28;
            default:
                throw new IllegalArgumentException("Invalid Month");
        }
    }
}
