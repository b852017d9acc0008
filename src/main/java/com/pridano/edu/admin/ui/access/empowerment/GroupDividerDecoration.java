/*
 * Draws a divider under list rows, choosing between a decorative drawable and a plain line from
 * the view types of a row and the one after it. Only the index 1 case reserves space or draws:
 * getItemOffsets sets the bottom offset to the line drawable's intrinsic height, and onDraw reuses
 * that offset to size whatever it paints. The view type that can get the decor drawable is set
 * through setDividerViewType.
 */
package com.pridano.edu.admin.ui.access.empowerment;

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

public class GroupDividerDecoration implements ItemDecoration {
    private final Drawable lineDrawable;
    private final Drawable decorDrawable;

    /**
     * Defaults to -1; the fragment sets 2 before the decoration is used.
     */
    private int dividerViewType = -1;

    public GroupDividerDecoration(Context context) {
        lineDrawable = context.getResources().getDrawable(R.drawable.icon_horizontal_line);
        decorDrawable = context.getResources().getDrawable(R.drawable.icon_empowerment_decor);
    }

    public GroupDividerDecoration setDividerViewType(int viewType) {
        this.dividerViewType = viewType;
        return this;
    }

    /**
     * Returns the same instance, so the chained setter and build configure a single object.
     */
    public GroupDividerDecoration build() {
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, RecyclerView parent, View view, ItemEdges edges, int index) {
        switch (index) {
            case 1:
                outRect.set(0, 0, 0, lineDrawable.getIntrinsicHeight());
                break;

            default:
                break;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, View view, ItemEdges edges, int index) {
        c.save();

        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        Rect decorRect = new Rect();
        // Recomputes the offset so the drawn height equals the space reserved by getItemOffsets.
        getItemOffsets(decorRect, parent, view, edges, index);

        switch (index) {
            case 1: {
                int currentPosition = parent.getChildAdapterPosition(view);
                int currentViewType = parent.getAdapter().getItemViewType(currentPosition);

                int nextViewType = -1;
                int nextPosition = currentPosition + 1;
                // The next type is read only for rows of the divider type that have a following
                // row; the last row and rows of other types keep -1 and get the plain line.
                // Example, for rows reaching this case with types 1, 2, 2, 2 and divider type 2:
                // the header and the last row get the line, the two middle group rows the decor.
                if (currentViewType == dividerViewType && nextPosition < parent.getAdapter().getItemCount()) {
                    nextViewType = parent.getAdapter().getItemViewType(nextPosition);
                }

                int l = view.getLeft();
                int r = view.getRight();
                // Starts just below the row's bottom margin and adds its vertical translation, so
                // the divider moves with animated rows.
                int t = view.getBottom() + layoutParams.bottomMargin + Math.round(ViewCompat.getTranslationY(view));
                int b = t + decorRect.bottom;

                // Between two items of the divider view type the decor drawable is used, otherwise a plain line
                if (nextViewType == currentViewType) {
                    decorDrawable.setBounds(l, t, r, b);
                    decorDrawable.draw(c);
                } else {
                    lineDrawable.setBounds(l, t, r, b);
                    lineDrawable.draw(c);
                }
            }
            break;

            default:
                break;
        }

        c.restore();
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, View view, ItemEdges edges, int index) {

    }
}
