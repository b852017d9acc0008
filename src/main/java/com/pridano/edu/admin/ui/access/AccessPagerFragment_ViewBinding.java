/*
 * Binds the fragment's refresh layout and recycler view fields to views found by id under the
 * given root, and clears both again on unbind.
 */
package com.pridano.edu.admin.ui.access;

import android.support.v7.widget.RecyclerView;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class AccessPagerFragment_ViewBinding implements Unbinder {
    private AccessPagerFragment target;

    public AccessPagerFragment_ViewBinding(AccessPagerFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, naming
        // the quoted field in its message.
        target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AccessPagerFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.multipleRefreshLayout = null;
        target.recyclerView = null;
    }
}
