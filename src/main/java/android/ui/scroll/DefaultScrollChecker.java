/*
 * Implements ScrollSupport's checks for whether a target view exists and whether it can still
 * scroll toward its top.
 */
package android.ui.scroll;

import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.ui.refresh.ScrollSupport;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

public class DefaultScrollChecker implements ScrollSupport.ScrollChecker {
    @Override
    public boolean hasView(View target) {
        return target != null;
    }

    /**
     * Returns whether the given view can still scroll up.
     */
    @Override
    public boolean canScrollVertically(ViewGroup parent, View scroll) {
        // A null view reports true.
        boolean result = true;
        if (scroll != null) {
            // Before API 14, a list counts as not scrollable when it has no children or its first
            // item sits at the top within the padding; other views also need scrollY at or below
            // 0. From API 14 the framework's upward check alone decides.
            if (Build.VERSION.SDK_INT < 14) {
                if (!(scroll instanceof AbsListView)) {
                    if (!ViewCompat.canScrollVertically(scroll, -1) && scroll.getScrollY() <= 0) {
                        result = false;
                    }
                } else if (((AbsListView) scroll).getChildCount() <= 0 || ((AbsListView) scroll).getFirstVisiblePosition() <= 0 && ((AbsListView) scroll).getChildAt(0).getTop() >= ((AbsListView) scroll).getPaddingTop()) {
                    result = false;
                }
            } else {
                result = ViewCompat.canScrollVertically(scroll, -1);
            }
        }
        return result;
    }
}
