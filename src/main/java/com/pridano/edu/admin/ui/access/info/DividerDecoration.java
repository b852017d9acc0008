/*
 * Reserves and paints a bottom strip under certain RecyclerView rows through the library's
 * ItemDecoration callbacks. getItemOffsets reserves a bottom inset as tall as the divider
 * drawable's intrinsic height, for view types 0 and 1 when the edge type is 1. onDraw asks
 * getItemOffsets for that same inset and paints into it just below the child, following its bottom
 * margin and vertical translation. A type 0 row gets the decor drawable when the next row has the
 * same view type and the divider otherwise; a type 1 row always gets the divider.
 */
package com.pridano.edu.admin.ui.access.info;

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

import com.pridano.edu.admin.R;

public class DividerDecoration implements ItemDecoration {

    private final Drawable dividerDrawable;
    private final Drawable decorDrawable;

    /**
     * 分割线装饰
     */
    DividerDecoration(Context context) {
        // Both drawables are loaded once and shared by every row, which is why onDraw calls
        // setBounds right before each draw.
        dividerDrawable = context.getResources().getDrawable(R.drawable.icon_horizontal_line);
        decorDrawable = context.getResources().getDrawable(R.drawable.icon_access_info_decor);
    }

    @Override
    public void getItemOffsets(Rect outRect, RecyclerView parent, View view, ItemEdges itemEdges, int itemEdgesType) {
        switch (itemEdgesType) {
            case 1: {
                int position = parent.getChildAdapterPosition(view);
                int viewType = parent.getAdapter().getItemViewType(position);

                if (viewType == 1 || viewType == 0) {
                    // Only the bottom is inset: with a 2px divider the rect becomes (0,0,0,2), and
                    // onDraw paints whichever drawable it picks inside that 2px band.
                    outRect.set(0,0,0,dividerDrawable.getIntrinsicHeight());
                    return;
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, View view, ItemEdges itemEdges, int itemEdgesType) {

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, View view, ItemEdges itemEdges, int itemEdgesType) {
        c.save();

        // The cast holds for RecyclerView children because RecyclerView.LayoutParams extends
        // MarginLayoutParams.
        ViewGroup.MarginLayoutParams params =  (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Rounding the translation lets the strip move with a row while it animates, for example
        // 3.6 becomes 4.
        int value =  Math.round(ViewCompat.getTranslationY(view));

        Rect outRect = new Rect();
        // Reusing the offset logic keeps the painted band exactly as tall as the reserved gap; for
        // other edge types the rect stays zero.
        getItemOffsets(outRect, parent, view, itemEdges, itemEdgesType);

        switch (itemEdgesType) {
            case 1: {
                int position = parent.getChildAdapterPosition(view);
                int viewType = parent.getAdapter().getItemViewType(position);
                int nextPosition = position + 1;

                if (viewType == 0) {

                    int nextViewType = -1;
                    // On the last row there is no next item, so nextViewType stays -1 and the
                    // divider is drawn.
                    if (nextPosition < parent.getAdapter().getItemCount()) {
                        nextViewType = parent.getAdapter().getItemViewType(nextPosition);
                    }

                    int left = view.getLeft();
                    int right = view.getRight();
                    // Example: bottom 200, bottom margin 8 and translation 0 give top 208, and
                    // bottom becomes 208 plus the reserved height.
                    int top = view.getBottom() + params.bottomMargin + value;
                    int bottom = top + outRect.bottom;

                    /** 下一项同类型时绘制装饰，否则绘制分割线 */
                    if (nextViewType == viewType) {
                        decorDrawable.setBounds(left, top, right, bottom);
                        decorDrawable.draw(c);
                    } else {
                        dividerDrawable.setBounds(left, top, right, bottom);
                        dividerDrawable.draw(c);
                    }

                }

                if (viewType == 1) {
                    int left = view.getLeft();
                    int right = view.getRight();
                    int top = view.getBottom() + params.bottomMargin + value;
                    int bottom = top + outRect.bottom;

                    dividerDrawable.setBounds(left, top, right, bottom);
                    dividerDrawable.draw(c);
                }
                break;
            }
            default:
                break;
        }

        c.restore();
    }
}
