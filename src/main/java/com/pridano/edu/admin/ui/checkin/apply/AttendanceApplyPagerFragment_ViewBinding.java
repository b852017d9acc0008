/*
 * Takes the pager fragment's recycler view and refresh layout from its inflated view by id and
 * assigns them to the fragment's fields, then releases those references on unbind.
 */
package com.pridano.edu.admin.ui.checkin.apply;

import android.support.v7.widget.RecyclerView;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class AttendanceApplyPagerFragment_ViewBinding implements Unbinder {
    private AttendanceApplyPagerFragment fragment;

    public AttendanceApplyPagerFragment_ViewBinding(AttendanceApplyPagerFragment fragment, View view) {
        this.fragment = fragment;
        // findRequiredViewAsType throws if the id is absent or the view is of another class, so a
        // layout without these ids fails here.
        fragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        fragment.multipleRefreshLayout = Utils.findRequiredViewAsType(view, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    }

    @Override
    public void unbind() {
        AttendanceApplyPagerFragment fragment = this.fragment;
        // A second unbind throws, because the first one has already nulled the stored fragment.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;
        fragment.recyclerView = null;
        fragment.multipleRefreshLayout = null;
    }
}
