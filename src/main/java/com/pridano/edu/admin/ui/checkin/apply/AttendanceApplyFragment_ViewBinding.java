/*
 * Binds the views of AttendanceApplyFragment by id, routes clicks on the time label to its time()
 * method, and clears all of it again in unbind.
 */
package com.pridano.edu.admin.ui.checkin.apply;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.ui.tab.LinearTabStrip;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class AttendanceApplyFragment_ViewBinding implements Unbinder {

    private AttendanceApplyFragment target;
    private View timeView;

    public AttendanceApplyFragment_ViewBinding(final AttendanceApplyFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, so the fragment's fields are never left null after binding.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.time, "field 'time' and method 'time'");
        target.time = Utils.castView(view, R.id.time, "field 'time'", TextView.class);
        // Kept so unbind can still detach the click listener after the fragment's fields are
        // nulled.
        timeView = view;
        // DebouncingOnClickListener drops a second click that comes before the first has been
        // handled, so one tap opens a single date dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.time();
            }
        });
        target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tab_strip, "field 'tabStrip'", LinearTabStrip.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        AttendanceApplyFragment target = this.target;
        // target is nulled on the first unbind, so a second call fails here instead of touching
        // the cleared fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.time = null;
        target.tabStrip = null;
        target.viewPager = null;

        timeView.setOnClickListener(null);
        timeView = null;
    }
}
