/*
 * Draws separators under rows of the organization list, choosing between a plain line and a decor
 * drawable by the row's view type and the type of the row after it. getItemOffsets reserves the
 * space, and onDraw calls getItemOffsets to get the height it paints, so the two always agree.
 * Work happens only when the position argument is 1: view types 1, 3 and 5 get a strip, and other
 * types get none.
 */
package com.pridano.edu.admin.ui.im.organization;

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

public class OrganizationItemDecoration implements ItemDecoration {

    /**
     * Its intrinsic height sets the reserved strip for every decorated row, whichever of the two
     * drawables is painted into it.
     */
    private final Drawable horizontalLine;
    private final Drawable decorDrawable;

    OrganizationItemDecoration(Context context) {
        horizontalLine = context.getResources().getDrawable(R.drawable.icon_horizontal_line);
        decorDrawable = context.getResources().getDrawable(R.drawable.icon_contact_organization_decor);
    }

    @Override
    public void getItemOffsets(final Rect outRect, final RecyclerView parent, final View view,
                               final ItemEdges type, final int position) {
        // The ItemEdges argument is unused; only a position value of 1 reserves space, and any
        // other value leaves outRect as passed in.
        switch (position) {
            case 1:
                final int pos = parent.getChildAdapterPosition(view);
                // The view type is read from the adapter at the child's adapter position, and rows
                // of type 3, 1 or 5 get a bottom gap one line high.
                final int viewType = parent.getAdapter().getItemViewType(pos);
                if (viewType == 3 ||
                        viewType == 1 ||
                        viewType == 5) {
                    outRect.set(0, 0, 0, horizontalLine.getIntrinsicHeight());
                }
                break;
        }
    }

    @Override
    public void onDrawOver(final Canvas canvas, final RecyclerView parent, final View view,
                           final ItemEdges type, final int position) {
        // Nothing to do
    }

    @Override
    public void onDraw(final Canvas canvas, final RecyclerView parent, final View view,
                       final ItemEdges type, final int position) {
        // save and restore bracket the drawing so that the canvas state is unchanged afterward.
        canvas.save();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        Rect offsets = new Rect();
        // Recomputing the offsets here keeps the painted strip the same height as the gap; for
        // types other than 1, 3 and 5, bottom stays 0.
        getItemOffsets(offsets, parent, view, type, position);
        switch (position) {
            case 1:
                final int pos = parent.getChildAdapterPosition(view);
                final int viewType = parent.getAdapter().getItemViewType(pos);
                if (viewType == 3) {
                    // -1 stands for no next row, so the last row of type 3 falls through to the
                    // plain line.
                    int nextViewType = -1;
                    final int nextIndex = pos + 1;
                    if (nextIndex < parent.getAdapter().getItemCount()) {
                        nextViewType = parent.getAdapter().getItemViewType(nextIndex);
                    }

                    int left = view.getLeft();
                    int right = view.getRight();
                    // Adding the bottom margin and the rounded translationY places the strip right
                    // under the row, even while the row is animated. Example: bottom 200, margin
                    // 0, translation 0 and a 2-pixel line give bounds from 200 to 202.
                    int top = view.getBottom() + params.bottomMargin +
                            Math.round(ViewCompat.getTranslationY(view));
                    int bottom = top + offsets.bottom;

                    // Consecutive type 3 rows are joined by the decor drawable, and the last row
                    // in the run gets the plain line.
                    if (nextViewType == 3) {
                        decorDrawable.setBounds(left, top, right, bottom);
                        decorDrawable.draw(canvas);
                    } else {
                        horizontalLine.setBounds(left, top, right, bottom);
                        horizontalLine.draw(canvas);
                    }
                }

                if (viewType == 5) {
                    int nextViewType = -1;
                    final int nextIndex = pos + 1;
                    if (nextIndex < parent.getAdapter().getItemCount()) {
                        nextViewType = parent.getAdapter().getItemViewType(nextIndex);
                    }

                    int left = view.getLeft();
                    int right = view.getRight();
                    int top = view.getBottom() + params.bottomMargin +
                            Math.round(ViewCompat.getTranslationY(view));
                    int bottom = top + offsets.bottom;

                    // Type 5 reverses the rule: the plain line goes between consecutive type 5
                    // rows, and the decor drawable goes after the last one or at the end of the
                    // list.
                    if (nextViewType == 5) {
                        horizontalLine.setBounds(left, top, right, bottom);
                        horizontalLine.draw(canvas);
                    } else {
                        decorDrawable.setBounds(left, top, right, bottom);
                        decorDrawable.draw(canvas);
                    }
                }

                // Type 1 rows always get the plain line, whatever follows them.
                if (viewType == 1) {
                    int left = view.getLeft();
                    int right = view.getRight();
                    int top = view.getBottom() + params.bottomMargin +
                            Math.round(ViewCompat.getTranslationY(view));
                    int bottom = top + offsets.bottom;

                    horizontalLine.setBounds(left, top, right, bottom);
                    horizontalLine.draw(canvas);
                }

                break;
        }
        canvas.restore();
    }
}
