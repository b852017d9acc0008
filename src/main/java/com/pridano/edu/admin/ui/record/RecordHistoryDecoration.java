/*
 * Decorates a vertical RecyclerView of record history rows with a divider under each row and a
 * vertical timeline linking neighbouring rows. getItemOffsets reserves room below each item for
 * the divider. onDraw reuses those offsets to place the divider under rows of view type 1, and to
 * place timeline segments above and below the row icon. Rows whose swipe menu is scrolled open get
 * no timeline. Horizontal layouts get no offsets and no drawing.
 */
package com.pridano.edu.admin.ui.record;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.ui.decoration.ItemDecoration;
import android.ui.decoration.ItemEdges;
import android.view.View;
import android.view.ViewGroup;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.pridano.edu.admin.R;

class RecordHistoryDecoration implements ItemDecoration {

  private Context context;

  /**
   * Left inset of the divider from the item's left edge. endOffset is the matching right inset and
   * is zero.
   */
  private int startOffset;
  private int endOffset;
  private boolean showHorizontal;
  /**
   * Horizontal distance from the item's left edge to the timeline.
   */
  private int timelineStartOffset;
  private Drawable horizontalLine;
  private Drawable verticalLine;

  public RecordHistoryDecoration(Context context) {
    this.context = context;

    this.startOffset = context.getResources().getDimensionPixelSize(R.dimen.record_history_decor_divider_start_border);
    this.endOffset = 0;
    this.showHorizontal = true;
    this.horizontalLine = context.getResources().getDrawable(R.drawable.icon_horizontal_line);
    this.verticalLine = context.getResources().getDrawable(R.drawable.icon_recording_vertical_line);
    this.timelineStartOffset = context.getResources().getDimensionPixelSize(R.dimen.record_history_decor_timeline_start_border);
  }

  @Override
  public void getItemOffsets(Rect outRect,
    RecyclerView recyclerView,
    View itemView,
    ItemEdges itemEdges,
    int layout) {

    switch (layout) {
      case GridLayoutManager.VERTICAL:
        // Only the bottom is reserved, sized to the divider's intrinsic height. It is zero only
        // for a bottom-edge item when showHorizontal is false, and the constructor sets
        // showHorizontal to true.
        outRect.set(
          // left
          0,
          // top
          0,
          // right
          0,
          // bottom
          itemEdges.isBottom && !showHorizontal ? 0 : horizontalLine.getIntrinsicHeight()
        );
        break;
      case GridLayoutManager.HORIZONTAL:

        break;
    }
  }

  @Override
  public void onDraw(Canvas canvas,
    RecyclerView recyclerView,
    View itemView,
    ItemEdges itemEdges,
    int orientation) {

    // This outer save is paired with the final restore at the end of the method.
    canvas.save();

    ViewGroup.MarginLayoutParams layoutParams =
      (ViewGroup.MarginLayoutParams)itemView.getLayoutParams();

    Rect itemBounds = new Rect();
    // Fills itemBounds with the same offsets given to the layout, so itemBounds.bottom is the
    // divider height and itemBounds.top is zero.
    getItemOffsets(itemBounds, recyclerView, itemView, itemEdges, orientation);
    switch (orientation) {
      case GridLayoutManager.VERTICAL:
        int position = recyclerView.getChildAdapterPosition(itemView);
        int viewType = recyclerView.getAdapter().getItemViewType(position);

        if (viewType == 1) {
          int lineLeft = itemView.getLeft();
          // The divider starts just below the item's bottom margin and follows any translationY.
          // For example, bottom 100, bottomMargin 4 and translationY 0.4 give lineTop 104, and
          // with a 2 px divider lineBottom is 106.
          int lineTop = itemView.getBottom() + layoutParams.bottomMargin + Math.round(ViewCompat.getTranslationY(itemView));
          int lineRight = itemView.getRight();
          int lineBottom = lineTop + itemBounds.bottom;

          horizontalLine.setBounds(
            // left
            lineLeft + startOffset,
            // top
            lineTop,
            // right
            lineRight - endOffset,
            // bottom
            lineBottom
          );
          horizontalLine.draw(canvas);
        }
        break;
      case GridLayoutManager.HORIZONTAL:

        break;
    }

    // the vertical timeline only connects neighbouring rows of the same type
    if (hasMultipleItems(recyclerView)) {
      canvas.save();
      int position = recyclerView.getChildAdapterPosition(itemView);
      int viewType = recyclerView.getAdapter().getItemViewType(position);
      switch (orientation) {
        case GridLayoutManager.VERTICAL:
          if (viewType == 1) {
            // Upper segment: drawn only when this item is not on the top edge and the row above is
            // also type 1.
            if (!itemEdges.isTop && (position > 0 &&
              recyclerView.getAdapter().getItemViewType(position - 1)
                == 1)) {

              SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout)itemView.findViewById(R.id.swipe_menu_layout);
              // Rows whose swipe menu is scrolled (scrollX not 0) get no segment. Rows without a
              // swipe layout always get one.
              if (swipeMenuLayout == null ||
                swipeMenuLayout != null && swipeMenuLayout.getScrollX() == 0) {

                int lineLeft = itemView.getLeft() + timelineStartOffset;
                // Since the top offset is zero, this starts at the item's own top.
                int lineTop = itemView.getTop() - itemBounds.top;
                int lineRight = lineLeft + verticalLine.getIntrinsicWidth();
                int lineBottom;

                View iconView = itemView.findViewById(R.id.icon);
                if (iconView != null) {
                  // Ends where the icon begins. For example, item top 200 and icon top 16 give
                  // lineBottom 216.
                  lineBottom = itemView.getTop() + iconView.getTop();
                } else {
                  // With no icon, the segment covers the whole row plus the divider gap.
                  lineBottom = itemView.getBottom() + itemBounds.bottom;
                }

                verticalLine.setBounds(
                  // left
                  lineLeft,
                  // top
                  lineTop,
                  // right
                  lineRight,
                  // bottom
                  lineBottom
                );
                verticalLine.draw(canvas);
              }
            }

            // Lower segment: drawn only when this item is not on the bottom edge, a next row
            // exists within the item count, and that row is type 1.
            if (!itemEdges.isBottom && (position + 1 <
              recyclerView.getAdapter().getItemCount()) &&
              recyclerView.getAdapter().getItemViewType(position + 1)
                == 1) {

              SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout)itemView.findViewById(R.id.swipe_menu_layout);
              if (swipeMenuLayout == null ||
                swipeMenuLayout != null && swipeMenuLayout.getScrollX() == 0) {

                int lineLeft = itemView.getLeft() + timelineStartOffset;
                int lineTop;
                int lineRight;
                int lineBottom;

                View iconView = itemView.findViewById(R.id.icon);
                if (iconView != null) {
                  // Starts below the icon and runs through the divider gap to meet the next row's
                  // upper segment.
                  lineTop = itemView.getTop() + iconView.getBottom();
                } else {
                  lineTop = itemView.getTop() - itemBounds.top;
                }
                lineRight = lineLeft + verticalLine.getIntrinsicWidth();
                lineBottom = itemView.getBottom() + itemBounds.bottom;

                verticalLine.setBounds(
                  // left
                  lineLeft,
                  // top
                  lineTop,
                  // right
                  lineRight,
                  // bottom
                  lineBottom
                );
                verticalLine.draw(canvas);
              }
            }
          }
          break;
        case GridLayoutManager.HORIZONTAL:
          break;
      }
      canvas.restore();
    }

    canvas.restore();
  }

  @Override
  public void onDrawOver(Canvas canvas,
    RecyclerView recyclerView,
    View itemView,
    ItemEdges itemEdges,
    int orientation) {

  }

  /**
   * The timeline needs at least two items. It is also off when the RecyclerView or its adapter is
   * missing.
   */
  private boolean hasMultipleItems(RecyclerView recyclerView) {
    return recyclerView != null &&
      recyclerView.getAdapter() != null &&
        recyclerView.getAdapter().getItemCount() > 1;
  }
}
