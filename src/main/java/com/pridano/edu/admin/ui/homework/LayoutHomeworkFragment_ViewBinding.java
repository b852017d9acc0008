/*
 * Connects a LayoutHomeworkFragment to its inflated layout. The constructor looks up each required
 * view by ID, stores it in the fragment's package-visible fields, and wires the commit view to the
 * fragment's commit method. unbind reverses this by clearing every field and the click listener,
 * and it may run only once per binding.
 */
package com.pridano.edu.admin.ui.homework;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class LayoutHomeworkFragment_ViewBinding implements Unbinder {
    private LayoutHomeworkFragment target;

    /**
     * Kept separately so unbind can still detach the click listener after the fragment's field has
     * been cleared.
     */
    private View commitView;

    public LayoutHomeworkFragment_ViewBinding(final LayoutHomeworkFragment target, View source) {
        this.target = target;

        target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.layoutHomeMrl = Utils.findRequiredViewAsType(source, R.id.layout_homework_mrl, "field 'layoutHomeMrl'", MultipleRefreshLayout.class);
        target.layoutHomeRV = Utils.findRequiredViewAsType(source, R.id.layout_homework_rv, "field 'layoutHomeRV'", RecyclerView.class);
        target.bottomPanel = Utils.findRequiredView(source, R.id.bottom_panel, "field 'bottomPanel'");
        View view;
        view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'commit'");
        target.commit = view;
        commitView = view;
        // Clicks reach commit through butterknife's debouncing listener rather than a plain click
        // listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commit();
            }
        });
    }

    @Override
    public void unbind() {
        LayoutHomeworkFragment target = this.target;
        // A second call finds the target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.multipleRefreshLayout = null;
        target.toolbar = null;
        target.layoutHomeMrl = null;
        target.layoutHomeRV = null;
        target.bottomPanel = null;
        target.commit = null;

        commitView.setOnClickListener(null);
        commitView = null;
    }
}
