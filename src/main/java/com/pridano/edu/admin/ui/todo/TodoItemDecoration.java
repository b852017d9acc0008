package com.pridano.edu.admin.ui.todo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pridano.edu.admin.R;

/**
 * 待办列表项的间距装饰。
 */
public class TodoItemDecoration extends RecyclerView.ItemDecoration {

    // 项目之间的间隔
    private int bottom;

    /**
     * 待办列表项目装饰器
     */
    public TodoItemDecoration(Context context) {
        bottom = context.getResources().getDimensionPixelOffset(R.dimen.todo_adapter_decor_bottom_margin);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // set replaces whatever the superclass wrote, so only this bottom gap applies, including
        // below the last item.
        outRect.set(0, 0, 0, bottom);
    }

}
