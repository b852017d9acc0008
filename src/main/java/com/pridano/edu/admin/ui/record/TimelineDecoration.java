/*
 * Paints the decoration for a vertical RecyclerView list: a horizontal divider in the gap below
 * rows, and a vertical timeline line that links neighbouring rows of view type 4. getItemOffsets
 * reserves the divider's intrinsic height under every row except types 5 and 6. onDraw calls
 * getItemOffsets again to learn that gap, so the divider and the timeline use the same height.
 * Each type-4 row gets a timeline part above its icon and a part below it, and the parts of
 * consecutive rows meet across the divider gap. For any which other than VERTICAL, getItemOffsets
 * leaves outRect untouched and onDraw draws nothing.
 */
package com.pridano.edu.admin.ui.record;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.ui.decoration.ItemDecoration;
import android.ui.decoration.ItemEdges;
import android.view.View;
import android.view.ViewGroup;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.pridano.edu.admin.R;

/**
 * Draws the dividers below the items and the vertical timeline segments
 * that connect consecutive timeline rows.
 */
class TimelineDecoration implements ItemDecoration {

    private Context context;

    /**
     * Set to true in the constructor, so the bottom row also keeps its divider gap.
     */
    private boolean showFirstDivider;

    /**
     * Left inset in pixels, applied to type-4 dividers only; dividerEndInset does the same on the
     * right and is zero.
     */
    private int dividerStartInset;

    private int dividerEndInset;

    private Drawable horizontalLine;

    private Drawable timelineLine;

    /**
     * Distance from a row's left edge to the left edge of the timeline line.
     */
    private int timelineStartInset;

    public TimelineDecoration(Context context) {
        this.context = context;

        this.dividerStartInset = context.getResources().getDimensionPixelSize(R.dimen.record_history_decor_divider_start_border);
        this.dividerEndInset = 0;
        this.showFirstDivider = true;
        this.horizontalLine = context.getResources().getDrawable(R.drawable.icon_horizontal_line);

        this.timelineLine = context.getResources().getDrawable(R.drawable.icon_recording_vertical_line);
        this.timelineStartInset = context.getResources().getDimensionPixelSize(R.dimen.record_history_decor_timeline_start_border);

    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, View child, ItemEdges ies, int which) {
        // none.
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, View child, ItemEdges ies, int which) {
        // Balanced by the restore at the end of the method; the inner save/restore pair around the
        // timeline nests inside it.
        c.save();

        ViewGroup.MarginLayoutParams childLayoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();

        Rect bounds = new Rect();
        // bounds.top is always 0, and bounds.bottom becomes the divider height (0 for types 5 and
        // 6), so each divider fills exactly the gap that getItemOffsets reserved.
        getItemOffsets(bounds, parent, child, ies, which);
        switch (which) {
            case RecyclerView.VERTICAL: {
                int pos = parent.getChildAdapterPosition(child);
                int viewType = parent.getAdapter().getItemViewType(pos);

                // Type-4 dividers are shortened on the left by dividerStartInset; rows of types 5
                // and 6 get no divider, and every other type gets a full-width one.
                if (viewType == 4) {
                    int left = child.getLeft();
                    // The divider starts below the child's bottom margin, shifted by the rounded
                    // ViewCompat.getTranslationY(child) value.
                    int top = child.getBottom() + childLayoutParams.bottomMargin + Math.round(ViewCompat.getTranslationY(child));
                    int right = child.getRight();
                    // For example, child bottom 180, bottomMargin 0, no translation and a 2 px
                    // line give a divider from 180 to 182.
                    int bottom = top + bounds.bottom;
                    horizontalLine.setBounds(left + dividerStartInset, top, right - dividerEndInset, bottom);
                    horizontalLine.draw(c);

                } else if (viewType == 5 || viewType == 6) {
                    // none.

                } else {
                    int left = child.getLeft();
                    int top = child.getBottom() + childLayoutParams.bottomMargin + Math.round(ViewCompat.getTranslationY(child));
                    int right = child.getRight();
                    int bottom = top + bounds.bottom;
                    horizontalLine.setBounds(left, top, right, bottom);
                    horizontalLine.draw(c);
                }
            }
            break;
        }

        // With one adapter item or none, no timeline is drawn.
        if (hasMultipleItems(parent)) {
            c.save();

            int pos = parent.getChildAdapterPosition(child);
            int viewType = parent.getAdapter().getItemViewType(pos);
            switch (which) {
                case RecyclerView.VERTICAL: {
                    if (viewType == 4) {
                        // top.
                        if (!ies.isTop && (pos > 0) && (parent.getAdapter().getItemViewType(pos - 1) == 4)) {

                            // The part above the icon is drawn only when this row is not at the
                            // top edge and the previous adapter row is also type 4. It is skipped
                            // while the row's swipe menu is scrolled (scrollX not 0); a row
                            // without that layout always draws it.
                            SwipeMenuLayout mLayout = (SwipeMenuLayout) child.findViewById(R.id.swipe_menu_layout);
                            if ((mLayout == null) || (mLayout.getScrollX() == 0)) {
                                // 左对齐.
                                int left = child.getLeft() + timelineStartInset;
                                int top = child.getTop() - bounds.top;
                                int right = left + timelineLine.getIntrinsicWidth();

                                View timelineIcon = child.findViewById(R.id.icon);
                                // Ends at the icon's top in parent coordinates. Without an icon it
                                // runs through the whole row and its divider gap. For example,
                                // child top 100 and icon top 20 give a line from 100 to 120.
                                int bottom = timelineIcon != null ? (child.getTop() + timelineIcon.getTop()) : (child.getBottom() + bounds.bottom);
                                timelineLine.setBounds(left, top, right, bottom);
                                timelineLine.draw(c);
                            }
                        }

                        // bottom.
                        if (!ies.isBottom && (pos + 1 < parent.getAdapter().getItemCount()) && (parent.getAdapter().getItemViewType(pos + 1) == 4)) {

                            SwipeMenuLayout mLayout = (SwipeMenuLayout) child.findViewById(R.id.swipe_menu_layout);
                            if ((mLayout == null) || (mLayout.getScrollX() == 0)) {
                                // 左对齐.
                                int left = child.getLeft() + timelineStartInset;

                                // starts below the timeline dot.
                                View timelineIcon = child.findViewById(R.id.icon);
                                int top = timelineIcon != null ? (child.getTop() + timelineIcon.getBottom()) : (child.getTop() - bounds.top);

                                int right = left + timelineLine.getIntrinsicWidth();
                                // Runs through the divider gap to the next row's top, where that
                                // row's upper part starts. For example, child top 100, icon bottom
                                // 44, child bottom 180 and a 2 px divider give a line from 144 to
                                // 182.
                                int bottom = child.getBottom() + bounds.bottom;
                                timelineLine.setBounds(left, top, right, bottom);
                                timelineLine.draw(c);
                            }
                        }
                    }
                }
                break;
            }
            c.restore();
        }

        c.restore();
    }

    private boolean hasMultipleItems(RecyclerView parent) {
        // False for a null parent, a null adapter, or an adapter with at most one item.
        return (parent != null) && (parent.getAdapter() != null) && (parent.getAdapter().getItemCount() > 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, RecyclerView parent, View child, ItemEdges ies, int which) {
        switch (which) {
            case RecyclerView.VERTICAL: {
                int pos = parent.getChildAdapterPosition(child);
                int viewType = parent.getAdapter().getItemViewType(pos);

                if (viewType == 5 || viewType == 6) {
                    // none.

                } else {
                    // The bottom offset is the line's intrinsic height; it is zero only for the
                    // bottom row when showFirstDivider is false.
                    outRect.set(0, 0, 0, (ies.isBottom && !showFirstDivider) ? 0 : horizontalLine.getIntrinsicHeight());
                }
            }
            break;
        }
    }
}
