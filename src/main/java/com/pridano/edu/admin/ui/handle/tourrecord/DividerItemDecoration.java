/*
 * Draws a drawable divider after each item of a linear list: along the item's right edge in
 * horizontal mode, or below it in vertical mode. It works through ItemDecoration hooks that
 * receive each child view, its ItemEdges and the orientation mode. getItemOffsets reserves a gap
 * equal to the divider's intrinsic width or height. onDraw calls getItemOffsets again to size the
 * drawn rectangle, so the drawn bar and the reserved gap always match. The divider comes from the
 * theme's list view style unless the Builder supplies one from a resource. Start and end offsets
 * shorten the drawn bar without changing the gap.
 */
package com.pridano.edu.admin.ui.handle.tourrecord;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.ui.decoration.ItemDecoration;
import android.ui.decoration.ItemEdges;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

public class DividerItemDecoration implements ItemDecoration {

    /**
     * Sorted once in the static block because the constructor finds the attribute's index with
     * Arrays.binarySearch, which needs sorted input.
     */
    private static final int[] ATTRS = new int[] {
            android.R.attr.divider
    };

    static {
        Arrays.sort(ATTRS);
    }

    private Context context;

    private Drawable divider;

    private int startOffset;

    private int endOffset;

    // default is false; when true, the last item gets a divider as well
    private boolean skipLast;

    private DividerItemDecoration(Context context, int startOffset, int endOffset, boolean skipLast) {
        this.context = context;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.skipLast = skipLast;
        // Reads the divider from the listViewStyle theme default. The TypedArray is recycled right
        // after the read, so it must not be used past that point.
        TypedArray ta = context.obtainStyledAttributes(null, ATTRS, android.R.attr.listViewStyle, 0);
        this.divider = ta.getDrawable(Arrays.binarySearch(ATTRS, android.R.attr.divider));
        ta.recycle();
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, RecyclerView parent, View view, ItemEdges edges, int mode) {
        switch (mode) {
            case LinearLayoutManager.HORIZONTAL: {
                // For example, with a 2px-wide divider, an item on the right edge gets 0 when
                // skipLast is false and 2 otherwise; all other items always get 2. A mode other
                // than the two cases leaves outRect unchanged.
                outRect.set(0, 0, (edges.isRight && !skipLast) ? 0 : divider.getIntrinsicWidth(), 0);
                break;
            }
            case LinearLayoutManager.VERTICAL: {
                outRect.set(0, 0, 0, (edges.isBottom && !skipLast) ? 0 : divider.getIntrinsicHeight());
                break;
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, View view, ItemEdges edges, int mode) {
        int left, right, top, bottom;
        canvas.save();
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        Rect bounds = new Rect();
        // Reuses the layout offsets so the drawn length equals the reserved gap. A last item with
        // skipLast false gets bounds.bottom 0, so its divider is zero-sized and invisible.
        getItemOffsets(bounds, parent, view, edges, mode);
        switch (mode) {
            case LinearLayoutManager.HORIZONTAL: {
                // Begins just past the item's right margin and follows the view's current X
                // translation, so the divider moves with animated items.
                left = view.getRight() + params.rightMargin + Math.round(ViewCompat.getTranslationX(view));
                right = left + bounds.right;
                top = view.getTop();
                bottom = view.getBottom();
                // In this mode startOffset and endOffset inset the bar from its top and bottom. In
                // vertical mode they inset it from the left and right instead.
                divider.setBounds(left, top + startOffset, right, bottom - endOffset);
                divider.draw(canvas);
                break;
            }
            case LinearLayoutManager.VERTICAL: {
                left = view.getLeft();
                top = view.getBottom() + params.bottomMargin + Math.round(ViewCompat.getTranslationY(view));
                bottom = top + bounds.bottom;
                right = view.getRight();
                // Only items that are not on the bottom edge and whose view type is neither 1 nor
                // 4 get their left end moved in by startOffset. The end is moved in by endOffset
                // for every item.
                if (!shouldDrawDivider(parent, view, edges)) {
                    left = left + startOffset;
                }
                divider.setBounds(left, top, right - endOffset, bottom);
                divider.draw(canvas);
                break;
            }
        }
        canvas.restore();
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, View view, ItemEdges edges, int mode) { }

    // true when the divider should start at the item's left edge instead of being inset
    private boolean shouldDrawDivider(RecyclerView parent, View view, ItemEdges edges) {
        // The holder is looked up by the child's adapter position. When no holder is found, only
        // edges.isBottom decides the result.
        RecyclerView.ViewHolder holder = parent.findViewHolderForAdapterPosition(parent.getChildAdapterPosition(view));
        return (edges.isBottom
                || (holder != null && holder.getItemViewType() == 1)
                || (holder != null && holder.getItemViewType() == 4));
    }

    public static class Builder {

        private Context context;

        private Drawable divider;

        private int startOffset;

        private int endOffset;

        private boolean skipLast = false;

        /**
         * Fields left unset keep their defaults: both offsets 0, skipLast false and no divider.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder skipLast(boolean skipLast) {
            this.skipLast = skipLast;
            return this;
        }

        public Builder dividerRes(int res) {
            this.divider = context.getResources().getDrawable(res);
            return this;
        }

        /**
         * When dividerRes was never called, divider stays null, so the theme divider read in the
         * constructor is kept.
         */
        public DividerItemDecoration build() {
            DividerItemDecoration itemDecoration = new DividerItemDecoration(context, startOffset, endOffset, skipLast);
            if (divider != null) {
                itemDecoration.setDivider(divider);
            }
            return itemDecoration;
        }

    }

}
