/*
 * Finds the fragment's two refresh layouts and its recycler view by id and assigns them to its
 * fields. It also attaches debounced click listeners to the agree and close views, which call
 * clickAgree and clickClose. unbind reverses each step: it nulls the fields and removes both
 * listeners. The two view fields exist only so that unbind can reach those listeners.
 */
package com.pridano.edu.admin.ui.handle.tourrecord;

import android.support.v7.widget.RecyclerView;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class TourRecordFragment_ViewBinding implements Unbinder {

    private TourRecordFragment target;

    /**
     * Kept only so unbind can remove the click listener from this view.
     */
    private View agreeView;

    private View closeView;

    public TourRecordFragment_ViewBinding(final TourRecordFragment target, View source) {
        this.target = target;
        View view;
        target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
        target.multipleContent = Utils.findRequiredViewAsType(source, R.id.multiple_content, "field 'multipleContent'", MultipleRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.agree, "method 'clickAgree'");
        agreeView = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before the main thread runs
        // again, so a fast double tap calls clickAgree only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAgree();
            }
        });
        view = Utils.findRequiredView(source, R.id.close, "method 'clickClose'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickClose();
            }
        });
    }

    @Override
    public void unbind() {
        TourRecordFragment target = this.target;
        // unbind works only once; a second call throws, because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.multipleRefreshLayout = null;
        target.multipleContent = null;
        target.recyclerView = null;
        // Removing the listeners stops these views from keeping a reference to the fragment after
        // unbind.
        agreeView.setOnClickListener(null);
        agreeView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }

}
