/*
 * Draws a thin divider over the list between consecutive review rows. The drawable and its start
 * inset are resolved once in the constructor. onDrawOver walks the attached children in index
 * order, pairs each with the next one, and draws only when both are ReviewHolder rows.
 */
package com.pridano.edu.admin.ui.pychological.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pridano.edu.admin.ui.pychological.main.review.ReviewHolder;

/**
 * Review divider.
 */
public class ReviewDividerDecoration extends RecyclerView.ItemDecoration {
  private Drawable mDivider;
  private int startMargin;
  private Context context;

  public ReviewDividerDecoration(Context context, int resId, int leftId) {
    this.context = context;
    mDivider = ContextCompat.getDrawable(context, resId);
    // The margin is read as a pixel offset and only shifts the divider's left edge.
    startMargin = context.getResources().getDimensionPixelOffset(leftId);
  }

  @Override public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDrawOver(c, parent, state);
    // Left and right follow the list's padding. For example, width 1080, zero padding on each side
    // and a 32 pixel inset give a divider from 32 to 1080.
    int left = parent.getPaddingLeft();
    int right = parent.getWidth() - parent.getPaddingRight();

    int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = parent.getChildAt(i);

      // Current.
      RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);

      // Next.
      RecyclerView.ViewHolder nextHolder = null;
      int nextIndex = i + 1;
      // The last attached child has no next holder, so no divider is drawn below it.
      if (nextIndex < childCount) {
        nextHolder = parent.getChildViewHolder(parent.getChildAt(nextIndex));
      }

      // Draw a divider only between two adjacent review rows.
      if (holder instanceof ReviewHolder && nextHolder instanceof ReviewHolder) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        // For example, child bottom 200, bottom margin 4 and a rounded ViewCompat.getTranslationY(child) of 0 give top
        // 204. bottom is then 204 plus the drawable's intrinsic height.
        int top = child.getBottom() + params.bottomMargin + Math.round(ViewCompat.getTranslationY(child));
        int bottom = top + mDivider.getIntrinsicHeight();
        mDivider.setBounds(left + startMargin, top, right, bottom);
        mDivider.draw(c);
      }
    }
  }
}
