/*
 * Draws a drawable divider to the right of or below an item and reserves matching space in the
 * item's offsets. The position argument picks the direction: 0 gives a vertical divider on the
 * right side, 1 a horizontal one at the bottom, and any other value reserves and draws nothing.
 * onDraw calls getItemOffsets itself, so the painted thickness always equals the reserved gap.
 * Instances are made through DividerBuilder, and when no drawable is given the constructor loads
 * the theme's list divider instead.
 */
package android.ui.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

public class DividerItemDecoration implements ItemDecoration {

    /**
     * obtainStyledAttributes expects a sorted attribute array, so the static block sorts it and
     * binarySearch later finds the divider attribute's index in it.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.divider
    };

    static {
        Arrays.sort(ATTRS);
    }

    private final Context context;

    private final Drawable divider;

    private final int insetStart;

    private final int insetEnd;

    /**
     * When false, an item on the right edge (position 0) or the bottom edge (position 1) gets no
     * divider and no gap.
     */
    private final boolean includeLastDivider;

    private DividerItemDecoration(Context context,
                                  Drawable divider,
                                  int insetStart,
                                  int insetEnd,
                                  boolean includeLastDivider) {
        this.context = context;
        // Only a null drawable triggers the theme lookup; a divider set through the builder is
        // used as given.
        if (divider == null) {
            // Fall back to the theme's list divider
            TypedArray a = context.obtainStyledAttributes(null, ATTRS,
                    android.R.attr.listViewStyle, 0);
            divider = a.getDrawable(Arrays.binarySearch(ATTRS, android.R.attr.divider));
            // The TypedArray must be recycled once it has been read.
            a.recycle();
        }
        this.divider = divider;
        this.insetStart = insetStart;
        this.insetEnd = insetEnd;
        this.includeLastDivider = includeLastDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, RecyclerView parent, View view, ItemEdges edges, int position) {
        switch (position) {
            case 0:
                outRect.set(0,
                        0,
                        (edges.isRight && !includeLastDivider) ? 0 : divider.getIntrinsicWidth(),
                        0);
                break;
            case 1:
                outRect.set(0,
                        0,
                        0,
                        (edges.isBottom && !includeLastDivider) ? 0 : divider.getIntrinsicHeight());
                break;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, View view, ItemEdges edges, int position) {
        // Saving and restoring around the draw keeps any canvas state change made for the divider
        // out of the rest of the RecyclerView's drawing.
        c.save();

        final ViewGroup.MarginLayoutParams attr =
                (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        Rect outRect = new Rect();
        // Reusing getItemOffsets gives a zero-thickness divider on a skipped last edge, so nothing
        // visible is drawn there.
        getItemOffsets(outRect, parent, view, edges, position);
        switch (position) {
            case 0:
                // The divider starts past the right margin and follows the X translation, so it
                // moves with animated items; e.g. right 300, margin 8 and translation 0 give left
                // 308, and right becomes 308 plus the intrinsic width.
                int left = view.getRight() + attr.rightMargin + Math.round(ViewCompat.getTranslationX(view));
                int top = view.getTop();
                int right = left + outRect.right;
                int bottom = view.getBottom();
                // insetStart and insetEnd shorten the vertical divider along its length, trimming
                // it from the top and the bottom.
                divider.setBounds(left, top + insetStart, right, bottom - insetEnd);
                divider.draw(c);
                break;
            case 1:
                left = view.getLeft();
                top = view.getBottom() + attr.bottomMargin + Math.round(ViewCompat.getTranslationY(view));
                right = view.getRight();
                bottom = top + outRect.bottom;
                // Here the insets trim the horizontal divider from the left and the right.
                divider.setBounds(left + insetStart, top, right - insetEnd, bottom);
                divider.draw(c);
                break;
        }

        c.restore();
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, View view, ItemEdges edges, int position) {

    }

    public static class DividerBuilder {

        private Context context;

        private Drawable divider;

        private int insetStart;

        private int insetEnd;

        /**
         * By default the divider is dropped on the last edge.
         */
        private boolean includeLastDivider = false;

        public DividerBuilder(Context context) {
            this.context = context;
        }

        public DividerBuilder setDivider(Drawable divider) {
            this.divider = divider;
            return this;
        }

        public DividerBuilder setDividerRes(int resId) {
            // The resource is resolved immediately through the builder's context.
            this.divider = context.getResources().getDrawable(resId);
            return this;
        }

        public DividerBuilder setInsetStart(final int insetStart) {
            this.insetStart = insetStart;
            return this;
        }

        public DividerBuilder setIncludeLastDivider(final boolean includeLastDivider) {
            this.includeLastDivider = includeLastDivider;
            return this;
        }

        /**
         * A divider that is still null here is replaced with the theme default by the constructor.
         */
        public DividerItemDecoration build() {
            return new DividerItemDecoration(context, divider, insetStart, insetEnd, includeLastDivider);
        }
    }
}
