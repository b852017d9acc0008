/*
 * Looks up the header row's date and status text views by id, assigns them to the holder, and
 * nulls them on unbind.
 */
package com.pridano.edu.admin.ui.checkin.calendar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class AttendanceCalendarAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private AttendanceCalendarAdapter.HeaderHolder target;

  public AttendanceCalendarAdapter$HeaderHolder_ViewBinding(AttendanceCalendarAdapter.HeaderHolder target,
      View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
  }

  @Override
  public void unbind() {
    AttendanceCalendarAdapter.HeaderHolder target = this.target;
    // The stored holder is nulled before its fields, so a repeat call hits this null check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.status = null;
  }
}
