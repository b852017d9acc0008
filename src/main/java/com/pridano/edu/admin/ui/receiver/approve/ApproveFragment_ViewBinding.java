/*
 * Connects ApproveFragment's five view fields to views in its inflated layout, and disconnects
 * them again. The constructor looks up each view by id with its expected type and assigns it to
 * the fragment. unbind nulls the same fields and drops the fragment reference.
 */
package com.pridano.edu.admin.ui.receiver.approve;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.tab.ThumbTabStrip;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class ApproveFragment_ViewBinding implements Unbinder {
    private ApproveFragment target;

    public ApproveFragment_ViewBinding(ApproveFragment target, View source) {
        this.target = target;

        target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tab_strip, "field 'tabStrip'", ThumbTabStrip.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ApproveFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding object can be
        // cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.multipleRefreshLayout = null;
        target.toolbar = null;
        target.title = null;
        target.tabStrip = null;
        target.viewPager = null;
    }
}
