/*
 * Draws a line under rows of a RecyclerView list whose decoration type is 1. getItemOffsets
 * reserves a gap below rows of view type 1 or 2, as tall as the divider drawable's intrinsic
 * height. onDraw calls getItemOffsets again to learn that height, then paints into the gap. A
 * type-2 row that is followed by another type-2 row gets the character decor drawable, while other
 * type-2 rows and all type-1 rows get the plain divider. onDrawOver draws nothing.
 */
package com.pridano.edu.admin.ui.access.character;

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

public class CharacterItemDecoration implements ItemDecoration {
    /**
     * Plain line drawn under rows; its intrinsic height also sets the gap used for the character
     * decor drawable.
     */
    private final Drawable dividerDrawable;
    /**
     * Drawn in place of the divider between two consecutive rows of view type 2, stretched to the
     * divider's height.
     */
    private final Drawable characterDecorDrawable;

    /**
     * Both drawables are loaded once and reused for every row; each draw call moves them with
     * setBounds before drawing.
     */
    CharacterItemDecoration(Context context) {
        dividerDrawable = context.getResources().getDrawable(R.drawable.icon_horizontal_line);
        characterDecorDrawable = context.getResources().getDrawable(R.drawable.icon_character_decor);
    }

    @Override
    public void getItemOffsets(Rect outRect, RecyclerView parent, View view, ItemEdges edges, int type) {
        // Only decoration type 1 reserves space; for any other type outRect keeps whatever it
        // held, and onDraw passes a fresh all-zero Rect.
        switch (type) {
            case 1: {
                int position = parent.getChildAdapterPosition(view);
                int viewType = parent.getAdapter().getItemViewType(position);
                if (viewType == 2 || viewType == 1) {
                    // The gap goes only below the row. Example: a divider with intrinsic height 2
                    // gives outRect (0, 0, 0, 2), so the next row starts 2 px lower.
                    outRect.set(0, 0, 0, dividerDrawable.getIntrinsicHeight());
                }
            }
            break;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, View view, ItemEdges edges, int type) {
        // The canvas state is saved here and restored after the switch, around all drawing for
        // this row.
        c.save();
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        final Rect decorBounds = new Rect();
        // Reusing getItemOffsets keeps the drawn height equal to the reserved height:
        // decorBounds.bottom is the divider height for view types 1 and 2, and 0 otherwise.
        getItemOffsets(decorBounds, parent, view, edges, type);
        switch (type) {
            case 1: {
                int position = parent.getChildAdapterPosition(view);
                int viewType = parent.getAdapter().getItemViewType(position);
                int nextChildPosition = position + 1;
                if (viewType == 2) {
                    // -1 means there is no next row, which happens at the adapter's last position;
                    // it never equals view type 2, so the last row gets the plain divider.
                    int nextChildViewType = -1;
                    if (nextChildPosition < parent.getAdapter().getItemCount()) {
                        nextChildViewType = parent.getAdapter().getItemViewType(nextChildPosition);
                    }
                    int left = view.getLeft();
                    int right = view.getRight();
                    // The line starts below the view's bottom margin, shifted by the rounded value
                    // of ViewCompat.getTranslationY(view).
                    int top = view.getBottom() + params.bottomMargin + Math.round(ViewCompat.getTranslationY(view));
                    int bottom = top + decorBounds.bottom;
                    // Between two items of the same type the character decor is drawn instead of the plain divider
                    if (nextChildViewType == viewType) {
                        characterDecorDrawable.setBounds(left, top, right, bottom);
                        characterDecorDrawable.draw(c);
                    } else {
                        dividerDrawable.setBounds(left, top, right, bottom);
                        dividerDrawable.draw(c);
                    }
                }
                // Type-1 rows always get the plain divider, whatever row follows them.
                if (viewType == 1) {
                    int left = view.getLeft();
                    int right = view.getRight();
                    int top = view.getBottom() + params.bottomMargin + Math.round(ViewCompat.getTranslationY(view));
                    int bottom = top + decorBounds.bottom;
                    dividerDrawable.setBounds(left, top, right, bottom);
                    dividerDrawable.draw(c);
                }
            }
            break;
        }
        c.restore();
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, View child, ItemEdges edges, int type) {

    }
}
