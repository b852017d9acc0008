/*
 * Connects the statistics screen's fields to the views in its layout and routes clicks on the time
 * label to the fragment's time method; unbind undoes both. Each required lookup throws an
 * exception naming the field when the id is missing or the view has the wrong type. unbind may run
 * only once: a second call finds target null and throws.
 */
package com.pridano.edu.admin.ui.checkin.statistics;

import android.support.v7.widget.RecyclerView;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class AttendanceStatisticsFragment_ViewBinding implements Unbinder {
    private AttendanceStatisticsFragment target;

    private View timeView;

    public AttendanceStatisticsFragment_ViewBinding(final AttendanceStatisticsFragment target, View source) {
        this.target = target;

        target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'",
                MultipleRefreshLayout.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        // The time view is fetched once, then cast for the field and kept in timeView so unbind
        // can remove the click listener attached here. The description string names both the field
        // and the method, so a failed lookup reports both.
        View view = Utils.findRequiredView(source, R.id.time, "field 'time' and method 'time'");
        target.time = Utils.castView(view, R.id.time, "field 'time'", TextView.class);
        timeView = view;
        // The debouncing listener ignores repeated clicks fired in quick succession, so rapid taps
        // open a single date dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.time();
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'",
                RecyclerView.class);
    }

    @Override
    public void unbind() {
        AttendanceStatisticsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.multipleRefreshLayout = null;
        target.name = null;
        target.avatar = null;
        target.time = null;
        target.recyclerView = null;

        // Removing the listener drops the click closure, which holds a reference to the fragment.
        timeView.setOnClickListener(null);
        timeView = null;
    }
}
