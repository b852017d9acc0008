/*
 * Fills the fragment's annotated view fields with views found by id in the given layout, and sends
 * taps on the today button to the fragment's today() through a debouncing click listener. unbind
 * nulls each of those fields and removes that listener, which is why the fragment null-checks its
 * views in callbacks that can arrive later.
 */
package com.pridano.edu.admin.ui.record;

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

public class RecordCalendarFragment_ViewBinding implements Unbinder {
    private RecordCalendarFragment target;

    private View todayView;

    /**
     * findRequiredViewAsType throws if a view with the id is missing or has another type, so a
     * layout without one of these ids fails here.
     */
    public RecordCalendarFragment_ViewBinding(final RecordCalendarFragment target, View source) {
        this.target = target;
        target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout,
                "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
                Toolbar.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'",
                TextView.class);
        target.calendarDecorView = Utils.findRequiredViewAsType(source, R.id.calendar_decor_view, "field 'calendarDecorView'",
                CalendarDecorView.class);
        target.appBarCcv = Utils.findRequiredViewAsType(source, R.id.appbar_ccv, "field 'appBarCcv'",
                AppBarLayout.class);
        target.collapsingCalendarView = Utils.findRequiredViewAsType(source, R.id.collapsing_calendar_view, "field 'collapsingCalendarView'",
                CollapsingCalendarView.class);
        target.recordHistoryMrl = Utils.findRequiredViewAsType(source, R.id.record_history_mrl, "field 'recordHistoryMrl'",
                MultipleRefreshLayout.class);
        target.recordHistoryRV = Utils.findRequiredViewAsType(source, R.id.record_history_rv, "field 'recordHistoryRV'",
                RecyclerView.class);
        todayView = Utils.findRequiredView(source, R.id.today, "method 'today'");
        // The debouncing listener ignores a second tap that arrives before the first one's reset,
        // so a quick double tap runs today() once.
        todayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.today();
            }
        });
    }

    @Override
    public void unbind() {
        final RecordCalendarFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes a second unbind hit the exception above.
        this.target = null;

        target.multipleRefreshLayout = null;
        target.toolbar = null;
        target.title = null;
        target.calendarDecorView = null;
        target.appBarCcv = null;
        target.collapsingCalendarView = null;
        target.recordHistoryMrl = null;
        target.recordHistoryRV = null;

        // Removing the listener drops the button's reference to the fragment.
        todayView.setOnClickListener(null);
        todayView = null;
    }
}
