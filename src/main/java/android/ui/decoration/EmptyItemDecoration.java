/*
 * Decoration that leaves offsets untouched and draws nothing, so an item it is applied to looks
 * undecorated.
 */
package android.ui.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EmptyItemDecoration implements ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, RecyclerView parent, View view, ItemEdges edges, int position) {

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, View view, ItemEdges edges, int position) {

    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, View view, ItemEdges edges, int position) {

    }
}
