/*
 * Fills LeaveFragment's four @BindView fields from the inflated view through ButterKnife's
 * Utils.findRequiredViewAsType, which throws if an id is missing or has another type. unbind nulls
 * the same fields again.
 */
package com.pridano.edu.admin.ui.leave;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class LeaveFragment_ViewBinding implements Unbinder {
    private LeaveFragment target;

    public LeaveFragment_ViewBinding(LeaveFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
        target.leaveMrl = Utils.findRequiredViewAsType(source, R.id.leave_mrl, "field 'leaveMrl'", MultipleRefreshLayout.class);
        target.leaveRV = Utils.findRequiredViewAsType(source, R.id.leave_rv, "field 'leaveRV'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LeaveFragment target = this.target;
        // Unbinding works once. target is cleared before the fields, so a second call throws
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.multipleRefreshLayout = null;
        target.leaveMrl = null;
        target.leaveRV = null;
    }
}
