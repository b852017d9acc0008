/*
 * Draws a status drawable over every visible UserHolder row, pinned at a fixed left offset. The
 * image sits just above the row's bottom edge. Drawing happens in onDrawOver, so the image appears
 * on top of the rows themselves.
 */
package com.pridano.edu.admin.ui.flow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pridano.edu.admin.R;

public class StatusImageDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    private Context context;

    public StatusImageDecoration(Context context, int drawableResId) {
        this.context = context;
        mDivider = ContextCompat.getDrawable(context, drawableResId);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // 计算位置
        int childCount = parent.getChildCount();
        for (int fIndex = 0; fIndex < childCount; fIndex++) {
            View child = parent.getChildAt(fIndex);

            RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
            // Other holder types are skipped, so only UserHolder rows get the image.
            if (holder instanceof UserHolder) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The top edge is the child's bottom plus its bottom margin and current Y
                // translation, raised by the margin-top dimension. For example, bottom 300, margin
                // 0, translation 0 and a dimension of 20 px give top 280. Including the
                // translation keeps the image with the row while it animates.
                int top = child.getBottom() + layoutParams.bottomMargin + Math.round(ViewCompat.getTranslationY(child)) -
                        context.getResources().getDimensionPixelOffset(R.dimen.flow_status_image_margin_top);
                // The drawable is drawn at its intrinsic size, so its bounds are its intrinsic
                // width and height from the computed corner.
                int bottom = top + mDivider.getIntrinsicHeight();
                int left = context.getResources().getDimensionPixelOffset(R.dimen.flow_status_image_margin_left);
                int right = left + mDivider.getIntrinsicWidth();

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

}
