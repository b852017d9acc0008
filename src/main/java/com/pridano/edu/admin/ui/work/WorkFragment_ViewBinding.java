/*
 * Wires the four views of the work fragment layout, namely the toolbar, title, refresh layout and
 * recycler view, into the fragment's fields, and nulls them on unbind so the fragment stops
 * referencing views that were destroyed.
 */
package com.pridano.edu.admin.ui.work;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class WorkFragment_ViewBinding implements Unbinder {
    private WorkFragment target;

    /**
     * Each lookup is required and typed, so the layout must contain all four ids with views of
     * these classes.
     */
    public WorkFragment_ViewBinding(WorkFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'",
                MultipleRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        WorkFragment target = this.target;
        // Unbinding twice is rejected, since the target was nulled on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.title = null;
        target.multipleRefreshLayout = null;
        target.recyclerView = null;
    }
}
