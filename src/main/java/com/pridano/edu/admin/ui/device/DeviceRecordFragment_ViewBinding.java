/*
 * Connects DeviceRecordFragment's annotated fields to views in its inflated layout and routes
 * clicks on four views to its methods. The constructor looks up each view by ID, casts it to the
 * field's type and assigns it; unbind later nulls every field and detaches the click listeners.
 * The description strings name the field and method and appear in the error raised when a required
 * view is missing or has the wrong type.
 */
package com.pridano.edu.admin.ui.device;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.calendar.CalendarDecorView;
import android.ui.calendar.design.CollapsingCalendarView;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class DeviceRecordFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private DeviceRecordFragment target;

    /**
     * The four clickable views are kept so unbind can remove their listeners after the fragment's
     * fields are nulled.
     */
    private View classGroupView;
    private View weekView;
    private View commitView;
    private View saveDraftView;

    public DeviceRecordFragment_ViewBinding(DeviceRecordFragment source, View root) {
        this.target = source;

        source.toolbar = Utils.findRequiredViewAsType(root, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        source.calendarDecorView = Utils.findRequiredViewAsType(root, R.id.calendar_decor_view, "field 'calendarDecorView'", CalendarDecorView.class);
        source.collapsingCalendarView = Utils.findRequiredViewAsType(root, R.id.collapsing_calendar_view, "field 'collapsingCalendarView'", CollapsingCalendarView.class);
        source.appBarCcv = Utils.findRequiredViewAsType(root, R.id.appbar_ccv, "field 'appBarCcv'", AppBarLayout.class);
        source.recyclerView = Utils.findRequiredViewAsType(root, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        source.multipleRefreshLayout = Utils.findRequiredViewAsType(root, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
        source.time = Utils.findRequiredViewAsType(root, R.id.time, "field 'time'", TextView.class);
        // Found as a plain View first because it backs both a field and a click handler; castView
        // then checks that it is a LinearLayout.
        View classGroup = Utils.findRequiredView(root, R.id.class_group, "field 'classGroup' and method 'classGroup'");
        source.classGroup = Utils.castView(classGroup, R.id.class_group, "field 'classGroup'", LinearLayout.class);
        classGroupView = classGroup;
        // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap opens the
        // class dialog once.
        classGroup.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                source.classGroup();
            }
        });
        source.className = Utils.findRequiredViewAsType(root, R.id.class_name, "field 'className'", TextView.class);
        View week = Utils.findRequiredView(root, R.id.week, "field 'week' and method 'week'");
        source.week = Utils.castView(week, R.id.week, "field 'week'", TextView.class);
        weekView = week;
        week.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                source.week();
            }
        });
        View commit = Utils.findRequiredView(root, R.id.btn_commit, "field 'btnCommit' and method 'commit'");
        source.btnCommit = Utils.castView(commit, R.id.btn_commit, "field 'btnCommit'", Button.class);
        commitView = commit;
        // Tapping the commit button calls commit(), which sends the current week value through the
        // presenter.
        commit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                source.commit();
            }
        });
        source.isCommit = Utils.findRequiredViewAsType(root, R.id.isCommit, "field 'isCommit'", TextView.class);
        // Assigned as a plain View, so no type check or cast is needed.
        source.bottomLayout = Utils.findRequiredView(root, R.id.bottom_layout, "field 'bottomLayout'");
        View saveDraft = Utils.findRequiredView(root, R.id.save_draft, "field 'btnSaveDraft' and method 'saveDraft'");
        source.btnSaveDraft = Utils.castView(saveDraft, R.id.save_draft, "field 'btnSaveDraft'", Button.class);
        saveDraftView = saveDraft;
        saveDraft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                source.saveDraft();
            }
        });
    }

    @Override
    public void unbind() {
        final DeviceRecordFragment source = this.target;

        // A second unbind throws IllegalStateException instead of touching a fragment that was
        // already released.
        if (source == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        source.toolbar = null;
        source.calendarDecorView = null;
        source.collapsingCalendarView = null;
        source.appBarCcv = null;
        source.recyclerView = null;
        source.multipleRefreshLayout = null;
        source.time = null;
        source.classGroup = null;
        source.className = null;
        source.week = null;
        source.btnCommit = null;
        source.isCommit = null;
        source.bottomLayout = null;
        source.btnSaveDraft = null;

        // The anonymous listeners capture the fragment, so removing them keeps the views from
        // holding it after unbinding.
        classGroupView.setOnClickListener(null);
        classGroupView = null;
        weekView.setOnClickListener(null);
        weekView = null;
        commitView.setOnClickListener(null);
        commitView = null;
        saveDraftView.setOnClickListener(null);
        saveDraftView = null;
    }
}
