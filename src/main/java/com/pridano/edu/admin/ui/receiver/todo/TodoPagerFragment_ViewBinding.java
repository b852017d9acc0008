package com.pridano.edu.admin.ui.receiver.todo;

import android.support.v7.widget.RecyclerView;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class TodoPagerFragment_ViewBinding implements Unbinder {
    private TodoPagerFragment target;

    public TodoPagerFragment_ViewBinding(TodoPagerFragment target, View source) {
        this.target = target;

        // Each lookup throws with the field name if the id is missing or holds a view of another
        // type.
        target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TodoPagerFragment target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.multipleRefreshLayout = null;
        target.recyclerView = null;
    }
}
