/*
 * Item decoration that, in state 1 only, reserves a strip under rows of view types 1, 2, 3 and 5
 * as tall as the divider drawable and paints it. getItemOffsets sets the strip height, and onDraw
 * reuses that height. onDraw then picks the decor drawable when the next row continues the same
 * kind and the plain divider otherwise. In any other state there is no offset and nothing is
 * drawn.
 */
package com.pridano.edu.admin.ui.access.organization;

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

public class SelectDividerDecoration implements ItemDecoration {

    /**
     * Used under a type 3 row followed by another type 3 row, or under a type 2 or 5 row followed
     * by a type 2 row.
     */
    private final Drawable decorDrawable;
    private final Drawable dividerDrawable;

    public SelectDividerDecoration(Context context) {
        // Its intrinsic height sets the strip size for every decorated row, including those that
        // draw the decor drawable.
        dividerDrawable = context.getResources().getDrawable(R.drawable.icon_horizontal_line);
        decorDrawable = context.getResources().getDrawable(R.drawable.icon_character_decor);
    }

    @Override
    public void getItemOffsets(Rect outRect, RecyclerView parent, View view, ItemEdges edges, int state) {
        switch (state) {
            case 1: {
                int pos = parent.getChildAdapterPosition(view);
                int viewType = parent.getAdapter().getItemViewType(pos);
                // Rows of any other type get a zero offset, so nothing visible is drawn under
                // them.
                if (viewType == 3 || viewType == 1 || viewType == 2 || viewType == 5) {
                    outRect.set(0, 0, 0, dividerDrawable.getIntrinsicHeight());
                }
            }
            break;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, View view, ItemEdges edges, int state) {
        canvas.save();
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        Rect decorationRect = new Rect();
        // Recomputes the offset so the drawn strip has exactly the height reserved for this row;
        // the height is 0 outside state 1.
        getItemOffsets(decorationRect, parent, view, edges, state);

        // Below an item followed by one of the same kind the decor line is drawn, otherwise the plain divider.
        switch (state) {
            case 1: {
                int pos = parent.getChildAdapterPosition(view);
                int viewType = parent.getAdapter().getItemViewType(pos);

                if (viewType == 3) {
                    // -1 stands for no next row, so the last row always gets the plain divider.
                    int type = -1;
                    if (pos + 1 < parent.getAdapter().getItemCount()) {
                        type = parent.getAdapter().getItemViewType(pos + 1);
                    }

                    int left = view.getLeft();
                    int right = view.getRight();
                    // Starting from the bottom plus margin and the current translation keeps the
                    // line attached to a row while it animates.
                    int top = view.getBottom() + lp.bottomMargin + Math.round(ViewCompat.getTranslationY(view));
                    int bottom = top + decorationRect.bottom;
                    if (type == 3) {
                        decorDrawable.setBounds(left, top, right, bottom);
                        decorDrawable.draw(canvas);
                    } else {
                        dividerDrawable.setBounds(left, top, right, bottom);
                        dividerDrawable.draw(canvas);
                    }
                }
                // A type 5 row followed by a type 2 row also gets the decor line, since only the
                // next row's type is checked against 2.
                if (viewType == 2 || viewType == 5) {
                    int type = -1;
                    if (pos + 1 < parent.getAdapter().getItemCount()) {
                        type = parent.getAdapter().getItemViewType(pos + 1);
                    }

                    int left = view.getLeft();
                    int right = view.getRight();
                    int top = view.getBottom() + lp.bottomMargin + Math.round(ViewCompat.getTranslationY(view));
                    int bottom = top + decorationRect.bottom;
                    // Example: rows typed 2, 2, 1 draw decor under the first and the plain divider
                    // under the second.
                    if (type == 2) {
                        decorDrawable.setBounds(left, top, right, bottom);
                        decorDrawable.draw(canvas);
                    } else {
                        dividerDrawable.setBounds(left, top, right, bottom);
                        dividerDrawable.draw(canvas);
                    }
                }

                // Type 1 rows get the plain divider whatever follows them.
                if (viewType == 1) {
                    int left = view.getLeft();
                    int right = view.getRight();
                    int top = view.getBottom() + lp.bottomMargin + Math.round(ViewCompat.getTranslationY(view));
                    int bottom = top + decorationRect.bottom;
                    dividerDrawable.setBounds(left, top, right, bottom);
                    dividerDrawable.draw(canvas);
                }
            }
            break;
        }
        // Restores the canvas state saved at the start of onDraw.
        canvas.restore();
    }

    /**
     * Nothing is drawn over the rows.
     */
    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, View view, ItemEdges edges, int state) {
    }
}
