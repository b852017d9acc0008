/*
 * A CalendarPager typed to MonthPagerAdapter. createAdapter builds an adapter tied to this pager
 * without attaching it, and getCalendarPagerAdapter returns the attached one, or null when none or
 * another type is set.
 */
package android.ui.calendar.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.ui.calendar.CalendarPager;

public class MonthPager extends CalendarPager<MonthPagerAdapter> {

    public MonthPager(Context context) {
        super(context);
    }

    public MonthPagerAdapter createAdapter() {
        return new MonthPagerAdapter(getContext(), this);
    }

    @Override
    public MonthPagerAdapter getCalendarPagerAdapter() {
        PagerAdapter adapter = getAdapter();
        return adapter != null && adapter instanceof MonthPagerAdapter ? (MonthPagerAdapter) adapter : null;
    }
}
