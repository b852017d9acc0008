/*
 * Adds empty space around each item without drawing anything. Sides where ItemEdges reports an
 * edge get their own amount (top, bottom, left or right). Interior sides get half of the vertical
 * or horizontal gap, so two neighbours together form the full gap. Values are set through
 * SpacingBuilder, which scales each one by a density factor, and values left unset are 0.
 */
package android.ui.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration implements ItemDecoration {

    private final int vertical;

    private final int top;

    private final int bottom;

    private final int horizontal;

    private final int left;

    private final int right;

    private SpacingItemDecoration(int vertical,
                                  int top,
                                  int bottom,
                                  int horizontal,
                                  int left,
                                  int right) {
        this.vertical = vertical;
        this.top = top;
        this.bottom = bottom;
        this.horizontal = horizontal;
        this.left = left;
        this.right = right;
    }

    @Override
    public void getItemOffsets(Rect outRect, RecyclerView parent, View view, ItemEdges edges, int position) {
        // Example: horizontal 16 gives 8 on each inner side, so neighbours sit 16 apart; an odd 15
        // truncates to 7 on each side, leaving 14. An item flagged on both left and right gets
        // left and right and no half gap.
        outRect.set(edges.isLeft ? left : horizontal / 2,
                edges.isTop ? top : vertical / 2,
                edges.isRight ? right : horizontal / 2,
                edges.isBottom ? bottom : vertical / 2);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, View view, ItemEdges edges, int position) {

    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, View view, ItemEdges edges, int position) {

    }

    public static class SpacingBuilder {

        /**
         * The context is used only to resolve dimension resources in the Res setters.
         */
        private Context context;

        private int vertical;

        private int top;

        private int bottom;

        private int horizontal;

        private int left;

        private int right;

        public SpacingBuilder(Context context) {
            this.context = context;
        }

        /**
         * The value is multiplied by density and truncated toward zero: 10 at density 2.625 is
         * 26.25, stored as 26.
         */
        public SpacingBuilder setVertical(int vertical, float density) {
            this.vertical = (int) (vertical * density);
            return this;
        }

        /**
         * getDimensionPixelOffset already returns pixels, and setVertical then multiplies that
         * value by density as well; the other Res setters follow the same path.
         */
        public SpacingBuilder setVerticalRes(int verticalRes, float density) {
            return this.setVertical(context.getResources().getDimensionPixelOffset(verticalRes), density);
        }

        public SpacingBuilder setTop(int top, float density) {
            this.top = (int) (top * density);
            return this;
        }

        public SpacingBuilder setTopRes(int topRes, float density) {
            return this.setTop(context.getResources().getDimensionPixelOffset(topRes), density);
        }

        public SpacingBuilder setBottom(int bottom, float density) {
            this.bottom = (int) (bottom * density);
            return this;
        }

        public SpacingBuilder setBottomRes(int bottomRes, float density) {
            return this.setBottom(context.getResources().getDimensionPixelOffset(bottomRes), density);
        }

        public SpacingBuilder setHorizontal(int horizontal, float density) {
            this.horizontal = (int) (horizontal * density);
            return this;
        }

        public SpacingBuilder setHorizontalRes(int horizontalRes, float density) {
            return this.setHorizontal(context.getResources().getDimensionPixelOffset(horizontalRes), density);
        }

        public SpacingBuilder setLeft(int left, float density) {
            this.left = (int) (left * density);
            return this;
        }

        public SpacingBuilder setLeftRes(int leftRes, float density) {
            return this.setLeft(context.getResources().getDimensionPixelOffset(leftRes), density);
        }

        public SpacingBuilder setRight(int right, float density) {
            this.right = (int) (right * density);
            return this;
        }

        public SpacingBuilder setRightRes(int rightRes, float density) {
            return this.setRight(context.getResources().getDimensionPixelOffset(rightRes), density);
        }

        /**
         * Fields that were never set stay 0, so those sides get no space.
         */
        public SpacingItemDecoration build() {
            return new SpacingItemDecoration(vertical, top, bottom, horizontal, left, right);
        }
    }
}
