/*
 * A ViewPager of calendar pages whose subclass supplies its typed adapter through
 * getCalendarPagerAdapter. It adds page stepping that stays within the adapter's page count, and
 * it records in a flag that a measure pass has run.
 */
package android.ui.calendar;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class CalendarPager<CPA extends CalendarPagerAdapter> extends ViewPager {

    private final AtomicBoolean measured = new AtomicBoolean(false);

    public CalendarPager(Context context) {
        super(context);
    }

    public CalendarPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract CPA getCalendarPagerAdapter();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measured.set(true);
    }

    /**
     * Does nothing when there is no adapter or the pager is on the last page; previousPage
     * likewise stops at page 0.
     */
    public void nextPage(boolean smoothScroll) {
        if (getAdapter() == null) return;

        int currentPos = getCurrentItem();
        if (currentPos < getAdapter().getCount() - 1) {
            setCurrentItem(currentPos + 1, smoothScroll);
        }
    }

    public void previousPage(boolean smoothScroll) {
        if (getAdapter() == null) return;

        int currentPos = getCurrentItem();
        if (currentPos > 0) {
            setCurrentItem(currentPos - 1, smoothScroll);
        }
    }
}
