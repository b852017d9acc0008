/*
 * Holds a fixed item threshold for paged-list scroll listeners. Both callbacks only pass through
 * to RecyclerView.OnScrollListener, so subclasses supply the paging logic and read the threshold
 * with getThreshold.
 */
package android.ui.recycler;

import android.support.v7.widget.RecyclerView;

/**
 * Base scroll listener for paged lists. Subclasses override {@link #onScrolled} (calling super)
 * to ask for the next page; the threshold is how many items before the end that should happen.
 */
public abstract class ScrollListener extends RecyclerView.OnScrollListener {

    private final int threshold;

    public ScrollListener() {
        this(0);
    }

    public ScrollListener(int threshold) {
        // Set once and fixed for the life of the listener.
        this.threshold = threshold;
    }

    public int getThreshold() {
        return threshold;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
