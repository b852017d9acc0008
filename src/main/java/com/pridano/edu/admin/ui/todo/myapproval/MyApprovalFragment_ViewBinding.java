/*
 * Binds MyApprovalFragment's four annotated view fields from the inflated layout, looking each one
 * up by id and type. unbind nulls those fields and drops the target, so it may be called only once
 * per binding.
 */
package com.pridano.edu.admin.ui.todo.myapproval;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.ui.tab.LinearTabStrip;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class MyApprovalFragment_ViewBinding implements Unbinder {
    private MyApprovalFragment target;

    public MyApprovalFragment_ViewBinding(MyApprovalFragment target, View source) {
        this.target = target;

        // Butter Knife's required lookup throws if a view with this id is missing or is not the
        // expected type; the quoted field name appears in that error.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tab_strip, "field 'tabStrip'", LinearTabStrip.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MyApprovalFragment target = this.target;
        // A second unbind fails here because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.toolbar = null;
        target.tabStrip = null;
        target.viewPager = null;
    }
}
