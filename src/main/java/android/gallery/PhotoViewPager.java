/*
 * Both touch entry points get the same guard: ViewPager's own handling runs unchanged, and only
 * when it throws IllegalArgumentException is the event reported as neither intercepted nor
 * handled.
 */
package android.gallery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The photo viewer's pager. A zoomed photo can hand the pager a touch stream whose pointers the
 * pager no longer tracks; ViewPager then throws IllegalArgumentException, which is swallowed here
 * so that the gesture simply ends.
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // False leaves the stream with the child, so the zoomed photo keeps getting the
            // gesture.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // False reports this event as not consumed.
            return false;
        }
    }
}
