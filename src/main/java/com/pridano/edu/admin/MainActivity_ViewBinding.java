/*
 * Binds MainActivity's two annotated fields from the source view with Butterknife helpers that
 * fail when a view is missing or has the wrong type. unbind clears both fields, and a second call
 * throws IllegalStateException.
 */
package com.pridano.edu.admin;

import android.ui.tab.LinearTabStrip;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {

    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.containerDivider = Utils.findRequiredView(source, R.id.container_divider, "field 'containerDivider'");
        target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tab_strip, "field 'tabStrip'", LinearTabStrip.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.containerDivider = null;
        target.tabStrip = null;
    }
}
