/*
 * ViewPager whose swiping is off by default. While canScroll is false both touch handlers return
 * false, so the pager neither intercepts nor consumes drags, and pages change only through
 * setCurrentItem. The two-argument setCurrentItem always drops the smooth flag, so a requested
 * animation becomes an instant switch.
 */
package com.pridano.edu.admin.ui.checkin;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {
    /**
     * Starts false, so swiping stays off until setCanScroll(true).
     */
    private boolean canScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置其是否可以滑动
     * @param canScroll true 可以滑动
     *                  false 不可以滑动
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // For example, AttendanceFragment's setCurrentItem(position, true) switches pages without
        // animation.
        super.setCurrentItem(item, false);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canScroll) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false lets touches pass through to the current page's children instead of
        // starting a drag.
        if (canScroll) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }

    }
}
