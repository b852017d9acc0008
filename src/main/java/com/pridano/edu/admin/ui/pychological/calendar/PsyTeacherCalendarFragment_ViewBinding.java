/*
 * Wires PsyTeacherCalendarFragment's annotated view fields and its today, up and down click
 * handlers to the inflated layout, in the Butter Knife style. The constructor resolves each id,
 * writes the view into the fragment, and attaches debouncing listeners that call the fragment's
 * methods. unbind reverses the wiring, nulling the fields and detaching the listeners. It must be
 * called at most once; a second call throws IllegalStateException.
 */
package com.pridano.edu.admin.ui.pychological.calendar;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.calendar.CalendarDecorView;
import android.ui.calendar.design.CollapsingCalendarView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class PsyTeacherCalendarFragment_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind, and used to tell whether the binding has already been released.
     */
    private PsyTeacherCalendarFragment target;

    /**
     * The button views are held only so their listeners can be removed in unbind.
     */
    private View todayButton;

    private View upButton;

    private View downButton;


    public PsyTeacherCalendarFragment_ViewBinding(PsyTeacherCalendarFragment target, View view) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.calendarDecorView = Utils.findRequiredViewAsType(view, R.id.calendar_decor_view, "field 'calendarDecorView'", CalendarDecorView.class);
        target.collapsingCalendarView = Utils.findRequiredViewAsType(view, R.id.collapsing_calendar_view, "field 'collapsingCalendarView'", CollapsingCalendarView.class);
        target.appBarCcv = Utils.findRequiredViewAsType(view, R.id.appbar_ccv, "field 'appBarCcv'", AppBarLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // A missing or wrongly typed view makes this throw, with the quoted field name in the
        // message, so the layout must contain every id bound here.
        target.time = Utils.findRequiredViewAsType(view, R.id.time, "field 'time'", TextView.class);

        View view1 = Utils.findRequiredView(view, R.id.today, "method 'today'");
        todayButton = view1;
        // Repeated taps arriving before the first is handled are ignored, so today() runs once per
        // tap burst.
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
        // Copied to a local before the field is cleared, so the remaining fields can still be
        // reset through it.
        PsyTeacherCalendarFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so any later unbind call fails at the check above.
        this.target = null;


        target.toolbar = null;
        target.calendarDecorView = null;
        target.collapsingCalendarView = null;
        target.appBarCcv = null;
        target.recyclerView = null;

        target.time = null;


        // Detaching the listeners breaks their link back to the fragment before the stored views
        // are dropped.
        todayButton.setOnClickListener(null);
        todayButton = null;
        upButton.setOnClickListener(null);
        upButton = null;
        downButton.setOnClickListener(null);
        downButton = null;
    }
}
