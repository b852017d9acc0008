/*
 * Binds PsyCalendarFragment's fields and click handlers to the views of its inflated layout, in
 * the Butter Knife style. The constructor looks up each view by id, writes it into the fragment's
 * fields, and wires the today, up and down buttons to the matching fragment methods through
 * debouncing listeners. unbind undoes all of this, nulling the fields and detaching the listeners.
 * It may run only once per binding; a second call throws.
 */
package com.pridano.edu.admin.ui.pychological.calendar;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.calendar.CalendarDecorView;
import android.ui.calendar.design.CollapsingCalendarView;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class PsyCalendarFragment_ViewBinding implements Unbinder {

    private PsyCalendarFragment target;
    /**
     * Kept only so unbind can detach the click listeners from these views later.
     */
    private View todayButton;

    private View upButton;

    private View downButton;



    public PsyCalendarFragment_ViewBinding(PsyCalendarFragment target, View view) {
        this.target = target;

        // Throws if the id is absent or the view has the wrong type; the quoted string names the
        // field in that message.
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.calendarDecorView = Utils.findRequiredViewAsType(view, R.id.calendar_decor_view, "field 'calendarDecorView'", CalendarDecorView.class);
        target.collapsingCalendarView = Utils.findRequiredViewAsType(view, R.id.collapsing_calendar_view, "field 'collapsingCalendarView'", CollapsingCalendarView.class);
        target.appBarCcv = Utils.findRequiredViewAsType(view, R.id.appbar_ccv, "field 'appBarCcv'", AppBarLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.multipleRefreshLayout = Utils.findRequiredViewAsType(view, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);


        target.time = Utils.findRequiredViewAsType(view, R.id.time, "field 'time'", TextView.class);
        View view1 = Utils.findRequiredView(view, R.id.today, "method 'today'");
        todayButton = view1;
        // The debouncing listener ignores a repeat click that arrives before the previous one has
        // been handled, so today() is not run twice for a double tap.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.today();
            }
        });
        View view2 = Utils.findRequiredView(view, R.id.up, "method 'up'");
        upButton = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.up();
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.down, "method 'down'");
        downButton = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.down();
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy is taken so the fragment's fields can still be nulled after this.target is
        // cleared.
        PsyCalendarFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so a repeated unbind reaches the exception above.
        this.target = null;



        target.toolbar = null;


        target.calendarDecorView = null;


        target.collapsingCalendarView = null;


        target.appBarCcv = null;


        target.recyclerView = null;


        target.multipleRefreshLayout = null;


        target.time = null;

        // Removing each listener drops the anonymous listener's reference to the fragment along
        // with the stored view.
        this.todayButton.setOnClickListener(null);
        this.todayButton = null;
        this.upButton.setOnClickListener(null);
        this.upButton = null;
        this.downButton.setOnClickListener(null);
        this.downButton = null;
    }
}
