/*
 * Draws the separators below rows of the classroom list. getItemOffsets reserves a bottom band for
 * view types 1 and 2, and onDraw paints into that same band. Type 1 rows always get a plain line.
 * A type 2 row gets the decor drawable when the next row is also type 2, and the line otherwise.
 * Only orientation 1 is handled, and other values add no space and draw nothing.
 */
package com.pridano.edu.admin.ui.access.classroom;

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

public class ClassroomItemDecoration implements ItemDecoration {
    /**
     * 水平分割线
     */
    private final Drawable horizontalLineDrawable;
    /**
     * 装饰符
     */
    private final Drawable decorDrawable;

    /**
     * Both drawables are loaded once and reused for every row, and only their bounds change on
     * each draw.
     */
    public ClassroomItemDecoration(Context context) {
        horizontalLineDrawable = context.getResources().getDrawable(R.drawable.icon_horizontal_line);
        decorDrawable = context.getResources().getDrawable(R.drawable.icon_classroom_decor);
    }

    @Override
    public void getItemOffsets(Rect outRect, RecyclerView parent, View view, ItemEdges itemEdges, int orientation) {
        switch (orientation) {
            case 1:
                int position = parent.getChildAdapterPosition(view);
                int viewType = parent.getAdapter().getItemViewType(position);

                if (viewType == 2) {
                    // Both types take their band height from the line drawable, so the decor
                    // drawable is drawn at that height too.
                    outRect.set(0, 0, 0, horizontalLineDrawable.getIntrinsicHeight());
                } else if (viewType == 1) {
                    outRect.set(0, 0, 0, horizontalLineDrawable.getIntrinsicHeight());
                }
                break;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, View view, ItemEdges itemEdges, int orientation) {
        // save and restore bracket the drawing so that later drawing sees the canvas unchanged.
        c.save();
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        final Rect offsets = new Rect();
        // Reusing getItemOffsets keeps the drawn height equal to the reserved space, and types
        // with no offset leave this fresh Rect at zero height.
        getItemOffsets(offsets, parent, view, itemEdges, orientation);

        switch (orientation) {
            case 1:
                int position = parent.getChildAdapterPosition(view);
                int viewType = parent.getAdapter().getItemViewType(position);
                int viewTypeNext = 0;

                // The last row has no next item, so -1 makes a type 2 row at the end draw the
                // line.
                if (position + 1 < parent.getAdapter().getItemCount()) {
                    viewTypeNext = parent.getAdapter().getItemViewType(position + 1);
                } else {
                    viewTypeNext = -1;
                }

                if (viewType == 2) {
                    int left = view.getLeft();
                    int right = view.getRight();
                    // Adding translationY lets the separator move with the row during item
                    // animations. For example, bottom 100, margin 0, translation 0 and a 2 px line
                    // give a band from 100 to 102.
                    int top = view.getBottom() + layoutParams.bottomMargin
                            + Math.round(ViewCompat.getTranslationY(view));
                    int bottom = top + offsets.bottom;

                    // 下一项同类型时绘制装饰符，否则绘制分割线
                    if (viewTypeNext == viewType) {
                        decorDrawable.setBounds(left, top, right, bottom);
                        decorDrawable.draw(c);
                    } else {
                        horizontalLineDrawable.setBounds(left, top, right, bottom);
                        horizontalLineDrawable.draw(c);
                    }
                }
                if (viewType == 1) {
                    int left = view.getLeft();
                    int right = view.getRight();
                    int top = view.getBottom() + layoutParams.bottomMargin
                            + Math.round(ViewCompat.getTranslationY(view));
                    int bottom = top + offsets.bottom;
                    horizontalLineDrawable.setBounds(left, top, right, bottom);
                    horizontalLineDrawable.draw(c);
                }
                break;
        }
        c.restore();
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, View view, ItemEdges itemEdges, int orientation) {
    }
}
