/*
 * Finds the title and five count views of a per-class row, assigns them to the StandardHolder's
 * fields, and nulls them again on unbind. Every lookup is required, so a layout missing one of
 * these ids fails when the binding is built.
 */
package com.pridano.edu.admin.ui.attendance;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class AttendanceAdapter$StandardHolder_ViewBinding implements Unbinder {
  private AttendanceAdapter.StandardHolder holder;

  public AttendanceAdapter$StandardHolder_ViewBinding(AttendanceAdapter.StandardHolder holder, View source) {
    this.holder = holder;

    // These ids match the @BindView ids on StandardHolder, so renaming one in the layout or in the
    // holder needs the same change here.
    holder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    holder.lateNum = Utils.findRequiredViewAsType(source, R.id.late_num, "field 'lateNum'", TextView.class);
    holder.leaveNum = Utils.findRequiredViewAsType(source, R.id.leave_num, "field 'leaveNum'", TextView.class);
    holder.leaveEarlyNum = Utils.findRequiredViewAsType(source, R.id.leave_early_num, "field 'leaveEarlyNum'", TextView.class);
    holder.absenceNum = Utils.findRequiredViewAsType(source, R.id.absence_num, "field 'absenceNum'", TextView.class);
    holder.unAttendanceNum = Utils.findRequiredViewAsType(source, R.id.un_attendance_num, "field 'unAttendanceNum'", TextView.class);
  }

  @Override
  public void unbind() {
    AttendanceAdapter.StandardHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated unbind hits the check above.
    this.holder = null;

    holder.title = null;
    holder.lateNum = null;
    holder.leaveNum = null;
    holder.leaveEarlyNum = null;
    holder.absenceNum = null;
    holder.unAttendanceNum = null;
  }
}
