/*
 * Draws a horizontal divider under each visible title row of the review list, inset from the left.
 * onDrawOver runs after the children are drawn, so the line is painted on top of them, and rows
 * with other view holder types get no line.
 */
package com.pridano.edu.admin.ui.pychological.review;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * @name TitleDividerDecoration
 * @description 标题分割线（带有一定的左边距）
 */
public class TitleDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Its intrinsic height sets the divider's thickness.
     */
    private Drawable mDivider;
    private Context context;

    private int leftMargin;

    public TitleDividerDecoration(Context context, int divider, int leftDimenId) {
        this.context = context;
        mDivider = ContextCompat.getDrawable(context, divider);
        // getDimensionPixelOffset converts the dimension to whole pixels, truncating any fraction.
        leftMargin = context.getResources().getDimensionPixelOffset(leftDimenId);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // The divider spans the area inside the list's padding; its left end is then moved right
        // by leftMargin.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            if (parent.getChildViewHolder(child) instanceof ReviewAdapter.TitleHolder) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The top follows the child's bottom, its bottom margin and current translationY
                // so the line moves with animated rows; for example bottom 200, margin 0 and
                // translation 10.4 give top 210, and a divider 2 pixels high gives bottom 212.
                final int top = child.getBottom() + params.bottomMargin + Math.round(ViewCompat.getTranslationY(child));
                final int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left + leftMargin, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }
}
