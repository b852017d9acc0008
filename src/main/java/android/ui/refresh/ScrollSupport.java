/*
 * Implements pull-to-refresh on a FrameLayout by translating the children down instead of
 * scrolling them. onInterceptTouchEvent claims a downward drag once it passes the touch slop while
 * the scroll target cannot scroll up. onTouchEvent then turns finger travel into a pull distance
 * and a header state. setPullDistance and setHeaderState are the only writers of pullDistance and
 * headerState, and both forward changes to the RefreshHeader. A refresh holds the pull at the
 * refresh height until finishRefresh; subclasses decide which children are fixed, which is the
 * scroll target and when a pull may start.
 */
package android.ui.refresh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.ui.scroll.DefaultScrollChecker;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh container. Its children are stacked like in a FrameLayout; pulling down while the
 * content is at its top moves them down and reveals the {@link RefreshHeader}'s view, which sits
 * above the top edge. Releasing past the header's height starts a refresh and calls the
 * {@link RefreshListener}.
 */
public class ScrollSupport extends FrameLayout {

    /** Header states passed to {@link RefreshHeader#onStateChanged(int)}. */
    public static final int STATE_IDLE = 0;
    public static final int STATE_PULL = 1;
    public static final int STATE_RELEASE = 2;
    public static final int STATE_REFRESHING = 3;

    /**
     * Pull distance is half the finger's travel.
     */
    private static final float PULL_RESISTANCE = 0.5f;

    /**
     * Refresh distance used when no header is set, in dp.
     */
    private static final int DEFAULT_REFRESH_HEIGHT_DP = 64;

    /**
     * Called when a refresh starts by a pull, or by {@link #autoRefresh(boolean)} with true.
     */
    public interface RefreshListener {
        void onRefresh();
    }

    /**
     * Decides whether the content can still scroll up; a pull starts only when it cannot.
     */
    public interface ScrollChecker {
        /**
         * Asked first with the scroll target, which may be null; false counts as being at the top
         * and lets the pull start.
         */
        boolean hasView(View target);

        /**
         * True when the content can still scroll up, which blocks the pull.
         */
        boolean canScrollVertically(ViewGroup parent, View scroll);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, int gravity) {
            super(width, height, gravity);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /**
     * The pull header. A subclass adds its own view to the layout (at the top, with a negative top
     * margin equal to {@link #getRefreshHeight()}) and reacts to the pull distance and state.
     */
    public static abstract class RefreshHeader {

        private final Context context;
        private final ScrollSupport refreshView;

        public RefreshHeader(@NonNull Context context, @NonNull ScrollSupport refreshView) {
            this.context = context;
            this.refreshView = refreshView;
        }

        public Context getContext() {
            return context;
        }

        public ScrollSupport getRefreshView() {
            return refreshView;
        }

        /**
         * @return the pull distance that starts a refresh, also the offset kept while refreshing
         */
        public abstract int getRefreshHeight();

        public abstract void onPullDistanceChanged(int distance);

        /**
         * @param state one of {@link #STATE_IDLE}, {@link #STATE_PULL}, {@link #STATE_RELEASE},
         *              {@link #STATE_REFRESHING}
         */
        public abstract void onStateChanged(int state);

        /**
         * Measures a view that has no parent yet, so that getMeasuredHeight() is known.
         */
        protected void measureView(View view) {
            // A view with no params is measured as full width and wrap content.
            ViewGroup.LayoutParams p = view.getLayoutParams();
            if (p == null) {
                p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // With a zero parent spec, a fixed width is measured exactly, while match or wrap
            // content leaves the width unspecified.
            int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
            // A positive height is forced exactly; otherwise the height is unconstrained, which
            // gives the view's natural height.
            int heightSpec = p.height > 0
                    ? MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, heightSpec);
        }
    }

    /**
     * Minimum downward travel, in pixels, before a move counts as a pull.
     */
    private final int touchSlop;
    private final int defaultRefreshHeight;

    private RefreshHeader refreshHeader;
    private RefreshListener refreshListener;
    /**
     * Never null: setRefreshFilter falls back to a new default checker.
     */
    private ScrollChecker scrollChecker = new DefaultScrollChecker();

    /**
     * True from startRefreshing until finishRefresh; while set, canPull refuses new pulls.
     */
    private boolean refreshing;
    private int headerState = STATE_IDLE;
    /**
     * Current offset of every non-fixed child, in pixels.
     */
    private int pullDistance;

    /**
     * Start of the pull; moved forward by the touch slop once a drag begins, so the pull grows
     * from zero instead of jumping.
     */
    private float initialY;
    private boolean beingDragged;

    public ScrollSupport(Context context) {
        this(context, null);
    }

    public ScrollSupport(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollSupport(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 64 dp in pixels, rounded: at density 2.0 this is (int) 128.5 = 128.
        defaultRefreshHeight = (int) (DEFAULT_REFRESH_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Sets the header shown while pulling and refreshing. Its view was already added by the header.
     */
    public void setRefreshWizard(RefreshHeader header) {
        this.refreshHeader = header;
        if (header != null) {
            // Brings a header set mid-refresh in line with the current state; it gets no pull
            // distance until that next changes.
            header.onStateChanged(refreshing ? STATE_REFRESHING : STATE_IDLE);
        }
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Sets what decides whether the content is at its top. Null restores the default check.
     */
    public void setRefreshFilter(ScrollChecker checker) {
        this.scrollChecker = checker != null ? checker : new DefaultScrollChecker();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Shows the header in its refreshing state as if the user had pulled. Does nothing while a
     * refresh runs.
     *
     * @param notify true to call the refresh listener, false when the caller loads by itself
     */
    public void autoRefresh(boolean notify) {
        if (refreshing) {
            return;
        }
        startRefreshing(notify);
    }

    /**
     * Ends the refresh and hides the header. Does nothing when no refresh runs.
     */
    public void finishRefresh() {
        if (!refreshing) {
            return;
        }
        // Cleared first so canPull allows pulling again; the children slide back to 0 and the
        // header returns to idle.
        refreshing = false;
        setPullDistance(0);
        setHeaderState(STATE_IDLE);
    }

    private void startRefreshing(boolean notify) {
        refreshing = true;
        // Ends any drag; with refreshing set, canPull turns false and the rest of the gesture is
        // ignored.
        beingDragged = false;
        // Holds the children at the refresh height so the header stays fully shown.
        setPullDistance(getRefreshHeight());
        setHeaderState(STATE_REFRESHING);
        if (notify && refreshListener != null) {
            // Runs after the header shows its refreshing state; with notify false no callback
            // runs.
            refreshListener.onRefresh();
        }
    }

    protected int getRefreshHeight() {
        int height = refreshHeader != null ? refreshHeader.getRefreshHeight() : 0;
        // No header, or a header height of zero or less, falls back to the default.
        return height > 0 ? height : defaultRefreshHeight;
    }

    /**
     * @return the view whose scroll position decides whether a pull may start
     */
    protected View getScrollTarget() {
        // Child order decides: the first visible child that passes isScrollTarget is used and
        // later ones are ignored.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && isScrollTarget(child)) {
                return child;
            }
        }
        return null;
    }

    /**
     * Children that never move with the pull and never act as the scroll target, e.g. a footer.
     */
    protected boolean isFixedChild(View child) {
        return false;
    }

    /**
     * @return true for a child that can be the scroll target; the header's view sits above the top
     * and is skipped
     */
    protected boolean isScrollTarget(View child) {
        if (isFixedChild(child)) {
            return false;
        }
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        // The header's view is recognised only by its negative top margin, so content children
        // must not use one.
        return !(lp instanceof MarginLayoutParams && ((MarginLayoutParams) lp).topMargin < 0);
    }

    protected boolean canChildScrollUp() {
        View target = getScrollTarget();
        // A missing target, or one the checker does not handle, counts as at the top, so a pull
        // may start.
        if (!scrollChecker.hasView(target)) {
            return false;
        }
        return scrollChecker.canScrollVertically(this, target);
    }

    /**
     * Whether a pull may start now.
     */
    protected boolean canPull() {
        return isEnabled() && !refreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Resets the drag so a disabled or refreshing layout never claims the gesture.
        if (!canPull()) {
            beingDragged = false;
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move beyond the slop starts a pull. Example: slop 8, down at
                // y=100, move to y=110: dy 10 > 8, so initialY becomes 108.
                if (!beingDragged && ev.getY() - initialY > touchSlop && !canChildScrollUp()) {
                    beingDragged = true;
                    initialY += touchSlop;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        // Returning true takes the rest of the gesture from the children, which then receive
        // ACTION_CANCEL.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            beingDragged = false;
            // Reached for gestures on a disabled or refreshing layout, which are handled as in a
            // plain FrameLayout.
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                beingDragged = false;
                // Claims the gesture when no child took the down, so later moves arrive here.
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - initialY;
                if (!beingDragged) {
                    if (dy > touchSlop && !canChildScrollUp()) {
                        beingDragged = true;
                        initialY += touchSlop;
                        dy -= touchSlop;
                    } else {
                        // Keeps the gesture while waiting for the slop or for the content to reach
                        // its top.
                        return true;
                    }
                }
                // Clamped at 0, so dragging back above the start shows no negative pull. Example:
                // dy 260 gives 130 px; with a refresh height of 128 that is STATE_RELEASE.
                int distance = Math.max(0, (int) (dy * PULL_RESISTANCE));
                setPullDistance(distance);
                setHeaderState(distance == 0 ? STATE_IDLE : distance >= getRefreshHeight() ? STATE_RELEASE : STATE_PULL);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // A refresh starts only on ACTION_UP past the refresh height; a cancel, or an up
                // in STATE_PULL, slides the children back to 0.
                boolean release = beingDragged && headerState == STATE_RELEASE && ev.getActionMasked() == MotionEvent.ACTION_UP;
                beingDragged = false;
                if (release) {
                    startRefreshing(true);
                } else {
                    setPullDistance(0);
                    setHeaderState(STATE_IDLE);
                }
                return true;
            }
        }
        // Other actions, such as a second finger, are consumed without effect.
        return true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A pull in progress is dropped when pulling gets disabled.
        if (!enabled && beingDragged) {
            beingDragged = false;
            // A running refresh keeps its held distance and state.
            if (!refreshing) {
                setPullDistance(0);
                setHeaderState(STATE_IDLE);
            }
        }
    }

    /**
     * Moves every child that follows the pull down by the distance.
     */
    private void setPullDistance(int distance) {
        // Skips the per-child translation and the header callback when nothing moved.
        if (distance == pullDistance) {
            return;
        }
        pullDistance = distance;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isFixedChild(child)) {
                // Translation leaves the layout untouched; the header's view above the top slides
                // into sight together with the content.
                child.setTranslationY(distance);
            }
        }
        if (refreshHeader != null) {
            refreshHeader.onPullDistanceChanged(distance);
        }
    }

    public int getPullDistance() {
        return pullDistance;
    }

    private void setHeaderState(int state) {
        // Each state change reaches the header only once.
        if (state == headerState) {
            return;
        }
        headerState = state;
        if (refreshHeader != null) {
            refreshHeader.onStateChanged(state);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Accepts any FrameLayout.LayoutParams, so children declared with plain FrameLayout params
        // are kept as they are.
        return p instanceof FrameLayout.LayoutParams;
    }
}
