/*
 * Connects SplashFragment's coordinator and multipleRefreshLayout fields to views found by ID in
 * the given root, and clears them again on unbind.
 */
package com.pridano.edu.admin.ui.splash;

import android.support.design.widget.CoordinatorLayout;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class SplashFragment_ViewBinding implements Unbinder {
    private SplashFragment target;

    public SplashFragment_ViewBinding(SplashFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the ID is absent, naming the field in the message.
        target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
        target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    }

    @Override
    public void unbind() {
        SplashFragment target = this.target;
        // A second unbind fails fast instead of nulling fields of a target that is no longer held.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.coordinator = null;
        target.multipleRefreshLayout = null;
    }
}
