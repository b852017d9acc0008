/*
 * Wires the event row holder's icon, event name, event description and status views from the row's
 * view by id, and releases all four on unbind.
 */
package com.pridano.edu.admin.ui.checkin.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class AttendanceCalendarAdapter$StandardHolder_ViewBinding implements Unbinder {
  private AttendanceCalendarAdapter.StandardHolder target;

  public AttendanceCalendarAdapter$StandardHolder_ViewBinding(
      AttendanceCalendarAdapter.StandardHolder target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or holds a view of another class, so the row
    // layout must carry all four ids with these types.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.eventName = Utils.findRequiredViewAsType(source, R.id.eventName, "field 'eventName'", TextView.class);
    target.eventDesc = Utils.findRequiredViewAsType(source, R.id.eventDesc, "field 'eventDesc'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
  }

  @Override
  public void unbind() {
    AttendanceCalendarAdapter.StandardHolder target = this.target;
    // Unbinding a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.eventName = null;
    target.eventDesc = null;
    target.status = null;
  }
}
