/*
 * Looks up the toolbar, tab strip and view pager in AccessFragment's layout by id and type and
 * assigns them to its fields; unbind nulls them, and a second unbind throws IllegalStateException.
 */
package com.pridano.edu.admin.ui.access;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.ui.tab.LinearTabStrip;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class AccessFragment_ViewBinding implements Unbinder {

    private AccessFragment target;

    public AccessFragment_ViewBinding(AccessFragment target, View source) {
        this.target = target;

        // A missing or mistyped view fails here, and the quoted field name appears in the error
        // message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tab_strip, "field 'tabStrip'", LinearTabStrip.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        AccessFragment target = this.target;
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.toolbar = null;
        target.tabStrip = null;
        target.viewPager = null;
    }
}
