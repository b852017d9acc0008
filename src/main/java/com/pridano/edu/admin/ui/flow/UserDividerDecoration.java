/*
 * Draws a horizontal divider between adjacent visible rows that are both
 * FlowOrSignAdapter.UserHolder instances. The divider spans the RecyclerView's inner width,
 * shifted right by a left inset read once from a dimension resource. It sits at the upper row's
 * bottom edge, including margin and Y translation.
 */
package com.pridano.edu.admin.ui.flow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class UserDividerDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;
    private int insetLeft;
    private Context context;

    public UserDividerDecoration(Context context, int drawableResId, int insetLeftResId) {
        this.context = context;
        mDivider = ContextCompat.getDrawable(context, drawableResId);
        insetLeft = context.getResources().getDimensionPixelOffset(insetLeftResId);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // Left and right come from the parent's padding and are the same for every divider drawn
        // in this pass.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        // 计算位置
        int childCount = parent.getChildCount();
        for (int fIndex = 0; fIndex < childCount; fIndex++) {
            View child = parent.getChildAt(fIndex);

            RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
            RecyclerView.ViewHolder nextHolder = null;
            // The last visible child has no next holder, so no divider is drawn below it.
            if (fIndex + 1 < childCount) {
                nextHolder = parent.getChildViewHolder(parent.getChildAt(fIndex + 1));
            }

            // Both rows must be user rows. For example, a user row followed by a header row gets
            // no divider.
            if (holder instanceof FlowOrSignAdapter.UserHolder && nextHolder instanceof FlowOrSignAdapter.UserHolder) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

                // Adding the translation keeps the divider attached to the row during item
                // animations.
                int top = child.getBottom() + layoutParams.bottomMargin + Math.round(ViewCompat.getTranslationY(child));
                int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left + insetLeft, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }
}
