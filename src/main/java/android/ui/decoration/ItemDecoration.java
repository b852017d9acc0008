/*
 * Per-item decoration contract: each method receives one item view, its position and, through
 * ItemEdges, the sides on which the item lies.
 */
package android.ui.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface ItemDecoration {

    void onDraw(Canvas c, RecyclerView parent, View view, ItemEdges edges, int position);

    void getItemOffsets(Rect outRect, RecyclerView parent, View view, ItemEdges edges, int position);

    void onDrawOver(Canvas c, RecyclerView parent, View view, ItemEdges edges, int position);
}
