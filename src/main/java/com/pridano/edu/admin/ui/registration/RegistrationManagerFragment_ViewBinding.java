/*
 * Connects the fragment's bound fields and click handlers to views in the inflated layout. The
 * constructor finds each required view by id and stores it on the target. It also gives the grade,
 * class and notify views debouncing click listeners that call clickGrade, clickClazz and
 * clickNotify. unbind reverses this by nulling the target's fields and detaching the three
 * listeners, and it may run only once.
 */
package com.pridano.edu.admin.ui.registration;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class RegistrationManagerFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which makes a second unbind throw.
     */
    private RegistrationManagerFragment target;

    /**
     * The clickable views are kept here so unbind can still detach their listeners after the
     * target's fields have been nulled.
     */
    private View gradeView;
    private View clazzView;
    private View notifyView;

    public RegistrationManagerFragment_ViewBinding(final RegistrationManagerFragment target, View source) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws when the id is missing or the view has
        // another type, and the quoted text names the field in that error.
        target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
        target.contentRefreshLayout = Utils.findRequiredViewAsType(source, R.id.content_refresh_layout, "field 'contentRefreshLayout'", MultipleRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View grade = Utils.findRequiredView(source, R.id.grade, "field 'grade' and method 'clickGrade'");
        target.grade = grade;
        gradeView = grade;
        // The debouncing listener drops repeated clicks that arrive in quick succession, so one
        // double tap does not open the popup twice.
        grade.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickGrade();
            }
        });
        target.gradeName = Utils.findRequiredViewAsType(source, R.id.grade_name, "field 'gradeName'", TextView.class);
        View clazz = Utils.findRequiredView(source, R.id.clazz, "field 'clazz' and method 'clickClazz'");
        target.clazz = clazz;
        clazzView = clazz;
        clazz.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickClazz();
            }
        });
        target.clazzName = Utils.findRequiredViewAsType(source, R.id.clazz_name, "field 'clazzName'", TextView.class);
        target.anchor = Utils.findRequiredView(source, R.id.anchor, "field 'anchor'");
        target.classGroup = Utils.findRequiredView(source, R.id.class_group, "field 'classGroup'");
        View notify = Utils.findRequiredView(source, R.id.notify, "field 'notify' and method 'clickNotify'");
        target.notify = notify;
        notifyView = notify;
        notify.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickNotify();
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        RegistrationManagerFragment target = this.target;
        // Clearing target first means any later call fails here instead of nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.multipleRefreshLayout = null;
        target.contentRefreshLayout = null;
        target.recyclerView = null;
        target.toolbar = null;
        target.grade = null;
        target.gradeName = null;
        target.clazz = null;
        target.clazzName = null;
        target.anchor = null;
        target.classGroup = null;
        target.notify = null;
        target.title = null;

        // Detaching the listeners stops the unbound fragment from being called by clicks on views
        // that are still alive.
        gradeView.setOnClickListener(null);
        gradeView = null;
        clazzView.setOnClickListener(null);
        clazzView = null;
        notifyView.setOnClickListener(null);
        notifyView = null;
    }
}
