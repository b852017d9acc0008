/*
 * Connects ApprovePagerFragment's refresh layout and recycler view fields to the views with
 * matching ids in its layout, checking each view's type. unbind clears both fields again.
 */
package com.pridano.edu.admin.ui.receiver.approve;

import android.support.v7.widget.RecyclerView;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class ApprovePagerFragment_ViewBinding implements Unbinder {
    private ApprovePagerFragment target;

    public ApprovePagerFragment_ViewBinding(ApprovePagerFragment target, View source) {
        this.target = target;

        target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ApprovePagerFragment target = this.target;
        // Unbinding twice throws, because the first call drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.multipleRefreshLayout = null;
        target.recyclerView = null;
    }
}
