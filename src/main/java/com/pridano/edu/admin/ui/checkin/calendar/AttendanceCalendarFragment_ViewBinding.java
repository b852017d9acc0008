/*
 * Wires the fragment's seven view fields to the inflated layout and routes clicks on the time
 * label to ChangeTime. unbind reverses this once.
 */
package com.pridano.edu.admin.ui.checkin.calendar;

import android.support.v7.widget.RecyclerView;
import android.ui.calendar.CalendarDecorView;
import android.ui.calendar.design.CollapsingCalendarView;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class AttendanceCalendarFragment_ViewBinding implements Unbinder {
    private AttendanceCalendarFragment target;

    private View timeView;

    /**
     * Each lookup is required, so the layout must contain every id. The strings passed in only
     * label the field in lookup errors.
     */
    public AttendanceCalendarFragment_ViewBinding(final AttendanceCalendarFragment target, View source) {
        this.target = target;

        target.avatar = Utils.findRequiredViewAsType(source,
                R.id.avatar,
                "field 'avatar'",
                ImageView.class);

        target.name = Utils.findRequiredViewAsType(source,
                R.id.name,
                "field 'name'",
                TextView.class);

        // The time label is found once and used for both the field and the click target. That view
        // is kept in timeView so unbind can remove its listener.
        View view = Utils.findRequiredView(source, R.id.time, "field 'time' and method 'ChangeTime'");
        target.time = Utils.castView(view,
                R.id.time,
                "field 'time'",
                TextView.class);
        this.timeView = view;
        // The debouncing listener drops rapid repeat taps before calling ChangeTime.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ChangeTime();
            }
        });

        target.calendarDecorView = Utils.findRequiredViewAsType(source,
                R.id.calendar_decor_view,
                "field 'calendarDecorView'",
                CalendarDecorView.class);

        target.collapsingCalendarView = Utils.findRequiredViewAsType(source,
                R.id.collapsing_calendar_view,
                "field 'collapsingCalendarView'",
                CollapsingCalendarView.class);

        target.multipleRefreshLayout = Utils.findRequiredViewAsType(source,
                R.id.multiple_refresh_layout,
                "field 'multipleRefreshLayout'",
                MultipleRefreshLayout.class);

        target.recyclerView = Utils.findRequiredViewAsType(source,
                R.id.recycler_view,
                "field 'recyclerView'",
                RecyclerView.class);
    }

    @Override
    public void unbind() {
        AttendanceCalendarFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.avatar = null;
        target.name = null;
        target.time = null;
        target.calendarDecorView = null;
        target.collapsingCalendarView = null;
        target.multipleRefreshLayout = null;
        target.recyclerView = null;

        this.timeView.setOnClickListener(null);
        this.timeView = null;
    }
}
