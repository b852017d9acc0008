/*
 * Connects AboutFragment's annotated fields to views found in the inflated layout and wires the
 * update button to the fragment's update method. unbind reverses this exactly once, nulling the
 * fields and detaching the listener; a second call throws.
 */
package com.pridano.edu.admin.ui.about;

import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class AboutFragment_ViewBinding implements Unbinder {

    private AboutFragment target;

    private View updateView;

    public AboutFragment_ViewBinding(AboutFragment target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing or the view has another type, and the
        // quoted text names the field in the error.
        target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);

        this.updateView = Utils.findRequiredView(source, R.id.update, "method 'update'");
        // The debouncing listener ignores taps that come too close together, so a quick double tap
        // does not call update twice.
        this.updateView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View source) {
                target.update();
            }
        });
    }

    @Override
    public void unbind() {
        AboutFragment target = this.target;
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target first makes any later unbind hit the exception above.
        this.target = null;

        target.multipleRefreshLayout = null;
        target.toolbar = null;
        target.version = null;

        this.updateView.setOnClickListener(null);
        this.updateView = null;
    }
}
