/*
 * Finds the fragment's refresh layout and recycler view in the inflated view by ID and type and
 * assigns them to its fields, then sets both fields to null on unbind. unbind may run only once; a
 * second call throws IllegalStateException because the target reference has already been dropped.
 */
package com.pridano.edu.admin.ui.roster;

import android.support.v7.widget.RecyclerView;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;

import butterknife.Unbinder;

import com.pridano.edu.admin.R;

public class RosterPagerFragment_ViewBinding implements Unbinder {
    private RosterPagerFragment target;

    public RosterPagerFragment_ViewBinding(RosterPagerFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the ID is missing or the view has another type, and the
        // given field name appears in its message.
        target.multipleRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
        target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RosterPagerFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.multipleRefreshLayout = null;
        target.recyclerView = null;
    }
}
