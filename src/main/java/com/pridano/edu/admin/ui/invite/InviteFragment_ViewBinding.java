/*
 * Looks up InviteFragment's refresh layout, recycler view and toolbar by id into its fields, and
 * clears them on unbind. Construction throws, naming the field, if a required id is missing or the
 * view has another type.
 */
package com.pridano.edu.admin.ui.invite;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class InviteFragment_ViewBinding implements Unbinder {

    private InviteFragment target;

    public InviteFragment_ViewBinding(InviteFragment target, View view) {
        this.target = target;

        target.multipleRefreshLayout = Utils.findRequiredViewAsType(view, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        InviteFragment target = this.target;
        // A repeated unbind throws, because the first one nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fields stops the fragment holding views from a layout that has been torn
        // down.
        target.multipleRefreshLayout = null;
        target.recyclerView = null;
        target.toolbar = null;
    }

}
