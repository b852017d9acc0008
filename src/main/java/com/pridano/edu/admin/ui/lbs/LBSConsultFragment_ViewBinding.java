/*
 * Connects LBSConsultFragment to its layout. The constructor stores the map view in the fragment
 * and routes back-button clicks to backAction through a debouncing listener, which ignores a
 * second click arriving before the first is handled; unbind reverses both. Utils.findRequiredView
 * throws, naming the quoted member, when an id is missing from the layout.
 */
package com.pridano.edu.admin.ui.lbs;

import android.lbs.map.LBSMapView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class LBSConsultFragment_ViewBinding implements Unbinder {
    private LBSConsultFragment target;

    private View backView;

    public LBSConsultFragment_ViewBinding(final LBSConsultFragment target, View source) {
        this.target = target;

        target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", LBSMapView.class);
        source = Utils.findRequiredView(source, R.id.back, "method 'backAction'");
        backView = source;
        source.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.backAction();
            }
        });
    }

    @Override
    public void unbind() {
        LBSConsultFragment target = this.target;
        // Because target is cleared on the first call, a second unbind is rejected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mapView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
