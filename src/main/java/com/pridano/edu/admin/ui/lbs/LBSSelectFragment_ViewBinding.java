/*
 * Connects LBSSelectFragment to its layout. The constructor finds the map view, confirm view,
 * refresh layout and recycler view and stores them in the fragment. It then finds the back and
 * search buttons and attaches debouncing click listeners that call backAction and searchAction.
 * unbind nulls the four fields and detaches both listeners. Utils.findRequiredView throws with the
 * quoted member description when an id is missing from the layout.
 */
package com.pridano.edu.admin.ui.lbs;

import android.lbs.map.LBSMapView;
import android.support.v7.widget.RecyclerView;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class LBSSelectFragment_ViewBinding implements Unbinder {
    private LBSSelectFragment target;

    private View backView;
    private View searchView;

    public LBSSelectFragment_ViewBinding(final LBSSelectFragment target, View source) {
        this.target = target;

        target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", LBSMapView.class);
        target.confirm = Utils.findRequiredView(source, R.id.confirm, "field 'confirm'");
        target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // The back and search buttons are only click targets, so they are kept in this object
        // rather than in the fragment, letting unbind reach them.
        View view;
        view = Utils.findRequiredView(source, R.id.back, "method 'backAction'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.backAction();
            }
        });
        view = Utils.findRequiredView(source, R.id.search, "method 'searchAction'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.searchAction();
            }
        });
    }

    @Override
    public void unbind() {
        LBSSelectFragment target = this.target;
        // Clearing target first makes any later unbind call fail with this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mapView = null;
        target.confirm = null;
        target.multipleRefreshLayout = null;
        target.recyclerView = null;

        backView.setOnClickListener(null);
        backView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
