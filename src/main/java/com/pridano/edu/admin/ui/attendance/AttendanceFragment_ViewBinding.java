/*
 * Binds the fragment's views by ID and sends clicks on the grade and class buttons to clickGrade
 * and clickClazz through debouncing listeners. The constructor fills the fragment's fields, and
 * Utils reports any required view that is missing. unbind reverses this: it nulls those fields,
 * detaches the two click listeners, and throws if it is called a second time.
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

public class AttendanceFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null target means the bindings have already been released.
   */
  private AttendanceFragment target;

  /**
   * Kept here so unbind can still detach the listener after it has nulled the fragment's own
   * field.
   */
  private View gradeView;

  private View clazzView;

  public AttendanceFragment_ViewBinding(final AttendanceFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.grade, "field 'grade' and method 'clickGrade'");
    target.grade = view;
    gradeView = view;
    // DebouncingOnClickListener ignores a click that comes right after another one, so a quick
    // double tap opens the popup only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickGrade();
      }
    });
    target.gradeName = Utils.findRequiredViewAsType(source, R.id.grade_name, "field 'gradeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clazz, "field 'clazz' and method 'clickClazz'");
    target.clazz = view;
    clazzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClazz();
      }
    });
    target.clazzName = Utils.findRequiredViewAsType(source, R.id.clazz_name, "field 'clazzName'", TextView.class);
    target.anchor = Utils.findRequiredView(source, R.id.anchor, "field 'anchor'");
    target.attendanceMrl = Utils.findRequiredViewAsType(source, R.id.attendance_mrl, "field 'attendanceMrl'", MultipleRefreshLayout.class);
    target.attendanceRV = Utils.findRequiredViewAsType(source, R.id.attendance_rv, "field 'attendanceRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AttendanceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.grade = null;
    target.gradeName = null;
    target.clazz = null;
    target.clazzName = null;
    target.anchor = null;
    target.attendanceMrl = null;
    target.attendanceRV = null;

    // Removing the listeners drops the fragment reference that the anonymous listeners capture
    // through target.
    gradeView.setOnClickListener(null);
    gradeView = null;
    clazzView.setOnClickListener(null);
    clazzView = null;
  }
}
