/*
 * Month-paging calendar pager bound to CalendarMonthAdapter: createAdapter builds an adapter tied
 * to this pager, and getCalendarPagerAdapter hands back whatever adapter is installed, typed as
 * the month adapter.
 */
package android.ui.calendar.month;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.ui.calendar.CalendarPager;
import android.util.AttributeSet;

/**
 * 月列表视图.
 */
public class CalendarMonthViewPager extends CalendarPager<CalendarMonthAdapter> {

    public CalendarMonthViewPager(Context context) {
        super(context);
    }

    public CalendarMonthViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarMonthAdapter createAdapter() {
        return new CalendarMonthAdapter(getContext(), this);
    }

    @Override
    public CalendarMonthAdapter getCalendarPagerAdapter() {
        final PagerAdapter adapter = getAdapter();
        // Returns null when no adapter is set or one of another type was installed, so callers
        // must check the result.
        if (adapter != null && adapter instanceof CalendarMonthAdapter) {
            return (CalendarMonthAdapter) adapter;
        }
        return null;
    }

}
