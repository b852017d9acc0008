/*
 * Extends the pull-to-refresh container with exclusive content, empty and error states, a full
 * loading view and a load-more footer. Every public state change sets state, loading,
 * loadingOverlay or loadingMore and then calls updateViews. updateViews first runs
 * ensureStateViews, which sorts the children into state views and content, and then sets each
 * child's visibility. The footer is reported as a fixed child, so the pull does not move it. Only
 * content children count as the scroll target, so both the pull and load-more are judged by the
 * content's scroll position.
 */
package android.ui.multiple;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.ui.refresh.ScrollSupport;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A pull-to-refresh container that shows one of four states over its content: the content itself,
 * an empty view, an error view, or a loading view. It also shows a load-more footer when the user
 * drags past the end of the content and load-more is enabled.
 *
 * <p>Children declared in XML are the content, except those tagged {@code android:tag="empty"},
 * {@code "error"} or {@code "loading"}, which become the state views ({@code "empty|error"} serves
 * as both the empty and the error view, e.g. one with a reload button). State views not declared
 * get plain defaults; {@link #setEmptyLayoutId(int)} and {@link #setLoadingLayoutId(int)} replace
 * them with a layout.</p>
 */
public class MultipleRefreshLayout extends ScrollSupport {

    /**
     * Matched with equals against each child's tag; "empty|error" lets one child stand for both
     * states.
     */
    public static final String TAG_EMPTY = "empty";
    public static final String TAG_ERROR = "error";
    public static final String TAG_LOADING = "loading";
    public static final String TAG_EMPTY_ERROR = "empty|error";

    /**
     * Values of state; the full loading view is tracked separately by loading, so it can sit over
     * any of them.
     */
    private static final int STATE_CONTENT = 0;
    private static final int STATE_EMPTY = 1;
    private static final int STATE_ERROR = 2;

    /**
     * Found among the children or created once by ensureStateViews; emptyView and errorView may be
     * the same view.
     */
    private View emptyView;
    private View errorView;
    private View loadingView;
    /**
     * Footer progress bar, and also the sign that ensureStateViews has already run, because it is
     * assigned last.
     */
    private View loadMoreView;

    private int state = STATE_CONTENT;
    private boolean loading;
    /**
     * Read only while loading is true: whether the content, empty or error view stays visible
     * under the loading view.
     */
    private boolean loadingOverlay;

    private boolean loadMoreEnabled;
    private boolean loadingMore;

    /**
     * Y of the last ACTION_DOWN, compared with each move to detect an upward drag.
     */
    private float downY;

    public MultipleRefreshLayout(Context context) {
        this(context, null);
    }

    public MultipleRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The XML children are in place by now, so the tagged views are found here; this first
        // call also adds defaults and hides whatever the current state does not show.
        updateViews();
    }

    /**
     * Picks the tagged state views among the children and adds defaults for the missing ones.
     */
    private void ensureStateViews() {
        // A non-null footer means the scan and the defaults are already done, so the many callers
        // can run this cheaply.
        if (loadMoreView != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Object tag = child.getTag();
            // The first child with each tag wins, and a later duplicate is treated as content. A
            // combined child met after an "empty" child only fills the error slot.
            if (TAG_EMPTY_ERROR.equals(tag)) {
                if (emptyView == null) {
                    emptyView = child;
                }
                if (errorView == null) {
                    errorView = child;
                }
            } else if (emptyView == null && TAG_EMPTY.equals(tag)) {
                emptyView = child;
            } else if (errorView == null && TAG_ERROR.equals(tag)) {
                errorView = child;
            } else if (loadingView == null && TAG_LOADING.equals(tag)) {
                loadingView = child;
            }
        }
        // Defaults are appended after the content, so they draw above it; each starts GONE until
        // updateViews shows it.
        if (emptyView == null) {
            emptyView = addStateView(createTextView("\u6682\u65e0\u6570\u636e"));
        }
        if (errorView == null) {
            errorView = addStateView(createTextView("\u52a0\u8f7d\u5931\u8d25"));
        }
        if (loadingView == null) {
            loadingView = addStateView(createProgressBar());
        }
        if (loadMoreView == null) {
            // Not full size like the state views: it sits at the bottom centre over the content.
            loadMoreView = createProgressBar();
            addView(loadMoreView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            loadMoreView.setVisibility(GONE);
        }
    }

    private View addStateView(View view) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        view.setVisibility(GONE);
        return view;
    }

    private TextView createTextView(String text) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        return textView;
    }

    private ProgressBar createProgressBar() {
        ProgressBar progressBar = new ProgressBar(getContext());
        progressBar.setIndeterminate(true);
        return progressBar;
    }

    /**
     * Replaces the empty view by the given layout.
     */
    public void setEmptyLayoutId(@LayoutRes int layoutId) {
        // Runs first so the old empty view is known and the replacement can take its child index.
        ensureStateViews();
        View old = emptyView;
        emptyView = inflateStateView(old, layoutId);
        // If the old view was the combined empty and error view, it stays in the layout as the
        // error view.
        removeIfUnused(old);
        updateViews();
    }

    /**
     * Replaces the loading view by the given layout.
     */
    public void setLoadingLayoutId(@LayoutRes int layoutId) {
        ensureStateViews();
        View old = loadingView;
        loadingView = inflateStateView(old, layoutId);
        removeIfUnused(old);
        updateViews();
    }

    /**
     * Inflates the layout and adds it where the old view is.
     */
    private View inflateStateView(View old, int layoutId) {
        // Inflated against this layout, so the view keeps the layout params its XML declares.
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        // Taking the old view's index keeps its drawing order among siblings; -1 appends when the
        // old view is not a child.
        int index = indexOfChild(old);
        addView(view, index >= 0 ? index : -1);
        // Matches the offset the other children already have from a pull or a running refresh.
        view.setTranslationY(getPullDistance());
        return view;
    }

    /**
     * Removes a replaced state view unless it still serves as another state view.
     */
    private void removeIfUnused(View view) {
        // A view still held by another slot is kept, such as the combined empty and error view.
        if (view != null && view != emptyView && view != errorView && view != loadingView) {
            removeView(view);
        }
    }

    public View getEmptyView() {
        // Makes sure the views exist even before inflation finishes, for example when the layout
        // is built in code.
        ensureStateViews();
        return emptyView;
    }

    public View getErrorView() {
        ensureStateViews();
        return errorView;
    }

    public View getLoadingView() {
        ensureStateViews();
        return loadingView;
    }

    // ---- content / empty / error ----

    public void showContent() {
        setState(STATE_CONTENT);
    }

    public void showEmpty() {
        setState(STATE_EMPTY);
    }

    public void showError() {
        setState(STATE_ERROR);
    }

    public boolean isEmpty() {
        return state == STATE_EMPTY;
    }

    public boolean isError() {
        return state == STATE_ERROR;
    }

    /**
     * The four states are exclusive: showing content, empty or error ends a full loading view.
     */
    private void setState(int state) {
        this.state = state;
        loading = false;
        updateViews();
    }

    // ---- full loading view ----

    /**
     * Shows the loading view.
     *
     * @param overlay true to keep the current content, empty or error view visible under the
     *                loading view; false to show the loading view alone
     */
    public void showLoading(boolean overlay) {
        // Leaves state untouched, so hideLoading returns to whatever content, empty or error view
        // was last set.
        loading = true;
        loadingOverlay = overlay;
        updateViews();
    }

    public void hideLoading() {
        loading = false;
        updateViews();
    }

    public boolean isLoading() {
        return loading;
    }

    // ---- load more ----

    /**
     * When enabled, dragging up at the end of the content shows the load-more footer until
     * {@link #finishLoadMore()}. Disabled by default.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (!enabled) {
            // Drops a footer that is already showing, so it does not stay visible with load-more
            // off.
            finishLoadMore();
        }
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void finishLoadMore() {
        // No visibility pass when nothing was loading more.
        if (loadingMore) {
            loadingMore = false;
            updateViews();
        }
    }

    private void startLoadMore() {
        loadingMore = true;
        updateViews();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded in dispatch rather than in intercept, so every event is seen even when
                // a child consumes it.
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging up while the content cannot scroll further down.
                if (loadMoreEnabled && !loadingMore && !loading && !isRefreshing() && state == STATE_CONTENT
                        && downY - ev.getY() > 0 && !canChildScrollDown()) {
                    // Blocked during a full loading view, a pull refresh or a non-content state.
                    // Any upward move counts, with no slop: down at y=500 and a move to 499 gives
                    // 1 > 0. loadingMore turns true at once, so later moves of the same drag do
                    // not restart it.
                    startLoadMore();
                }
                break;
        }
        // The event always goes on to the pull handling and the children, whether load-more
        // started or not.
        return super.dispatchTouchEvent(ev);
    }

    private boolean canChildScrollDown() {
        View target = getScrollTarget();
        // With no visible content child there is nothing to scroll, so load-more may start.
        return target != null && target.canScrollVertically(1);
    }

    /**
     * Content is every child except the state views, the footer and the pull header's view.
     */
    private boolean isContentView(View child) {
        // Calls super.isScrollTarget, not the override below, because the override calls back
        // here. The super version skips the fixed footer and any child with a negative top margin,
        // which is the header's view.
        return child != emptyView && child != errorView && child != loadingView && child != loadMoreView
                && super.isScrollTarget(child);
    }

    @Override
    protected boolean isFixedChild(View child) {
        // Keeps the footer still while the pull translates every other child.
        return child == loadMoreView;
    }

    @Override
    protected boolean isScrollTarget(View child) {
        return isContentView(child);
    }

    @Override
    protected boolean canPull() {
        // No pull while the full loading view is shown.
        return super.canPull() && !loading;
    }

    /**
     * Applies the visibility of each view from the current state.
     */
    private void updateViews() {
        ensureStateViews();
        // With loading and no overlay, every content, empty and error view is hidden and only the
        // loading view remains. Example: showLoading(true) in the empty state leaves the empty
        // view visible under the loading view.
        boolean showUnder = !loading || loadingOverlay;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isContentView(child)) {
                child.setVisibility(showUnder && state == STATE_CONTENT ? VISIBLE : GONE);
            }
        }
        boolean emptyShown = showUnder && state == STATE_EMPTY;
        boolean errorShown = showUnder && state == STATE_ERROR;
        // One view may serve as both the empty and the error view.
        emptyView.setVisibility(emptyShown || (errorShown && errorView == emptyView) ? VISIBLE : GONE);
        // A shared view was already set just above; setting it again here would hide it in the
        // error state.
        if (errorView != emptyView) {
            errorView.setVisibility(errorShown ? VISIBLE : GONE);
        }
        loadingView.setVisibility(loading ? VISIBLE : GONE);
        loadMoreView.setVisibility(loadingMore ? VISIBLE : GONE);
        if (loading) {
            // Moves the loading view last among the children so it draws over the view beneath it;
            // the footer, when shown, is then moved above it.
            loadingView.bringToFront();
        }
        if (loadingMore) {
            loadMoreView.bringToFront();
        }
    }

}
