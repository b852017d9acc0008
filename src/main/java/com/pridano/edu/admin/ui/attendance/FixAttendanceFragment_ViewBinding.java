/*
 * Connects FixAttendanceFragment to its layout. The constructor looks up each view by ID and
 * assigns it to the fragment's field. It also wires the grade, class and statistics views to
 * clickGrade, clickClazz and onStatistics through debouncing listeners. Those three clickable
 * views are kept here, so unbind can remove their listeners after nulling the fragment's fields.
 * unbind may run only once; a second call throws.
 */
package com.pridano.edu.admin.ui.attendance;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class FixAttendanceFragment_ViewBinding implements Unbinder {
    private FixAttendanceFragment target;

    private View gradeView;
    private View clazzView;
    private View statisticsView;

    /**
     * Each lookup throws when the ID is absent from source, and the quoted text names the field or
     * method in that failure's message.
     */
    public FixAttendanceFragment_ViewBinding(final FixAttendanceFragment fragment, View source) {
        this.target = fragment;

        fragment.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        fragment.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout,
                "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
        fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);

        View grade = Utils.findRequiredView(source, R.id.grade, "field 'grade' and method 'clickGrade'");
        fragment.grade = grade;
        this.gradeView = grade;
        // DebouncingOnClickListener ignores clicks that arrive too close to a previous one, so a
        // double tap does not run clickGrade twice.
        grade.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                fragment.clickGrade();
            }
        });

        fragment.gradeName = Utils.findRequiredViewAsType(source, R.id.grade_name, "field 'gradeName'", TextView.class);

        View clazz = Utils.findRequiredView(source, R.id.clazz, "field 'clazz' and method 'clickClazz'");
        fragment.clazz = clazz;
        this.clazzView = clazz;
        clazz.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                fragment.clickClazz();
            }
        });

        fragment.clazzName = Utils.findRequiredViewAsType(source, R.id.clazz_name, "field 'clazzName'", TextView.class);
        fragment.anchor = Utils.findRequiredView(source, R.id.anchor, "field 'anchor'");

        // Statistics has only a method binding, so no fragment field is set; the view is kept
        // solely so unbind can detach its listener.
        View statistics = Utils.findRequiredView(source, R.id.statistics, "method 'onStatistics'");
        this.statisticsView = statistics;
        statistics.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                fragment.onStatistics();
            }
        });
    }

    @Override
    public void unbind() {
        FixAttendanceFragment fragment = this.target;
        // target is cleared before anything else, so a repeated unbind throws instead of touching
        // the views again.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        fragment.title = null;
        fragment.toolbar = null;
        fragment.multipleRefreshLayout = null;
        fragment.recyclerView = null;
        fragment.grade = null;
        fragment.gradeName = null;
        fragment.clazz = null;
        fragment.clazzName = null;
        fragment.anchor = null;

        // Listeners are removed through the references kept here, because the fragment's fields
        // are already null at this point.
        this.gradeView.setOnClickListener(null);
        this.gradeView = null;
        this.clazzView.setOnClickListener(null);
        this.clazzView = null;
        this.statisticsView.setOnClickListener(null);
        this.statisticsView = null;
    }
}
