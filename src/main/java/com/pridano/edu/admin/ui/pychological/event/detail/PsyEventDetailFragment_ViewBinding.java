/*
 * Connects the fragment's three annotated view fields to views in the inflated layout and
 * disconnects them again. The constructor finds each view by id in source, and unbind sets the
 * fields back to null.
 */
package com.pridano.edu.admin.ui.pychological.event.detail;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class PsyEventDetailFragment_ViewBinding implements Unbinder {
    private PsyEventDetailFragment target;

    public PsyEventDetailFragment_ViewBinding(PsyEventDetailFragment target, View source) {
        this.target = target;

        // The lookup throws if the id is missing from source or the view has another type, so the
        // layout must contain all three views.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PsyEventDetailFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, the fragment's callbacks rely on their null checks.
        target.toolbar = null;
        target.multipleRefreshLayout = null;
        target.recyclerView = null;
    }
}
