/*
 * Attaches the empty-state text view of the calendar adapter's empty row holder by id, and clears
 * it again on unbind.
 */
package com.pridano.edu.admin.ui.checkin.calendar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class AttendanceCalendarAdapter$EmptyHolder_ViewBinding implements Unbinder {
  private AttendanceCalendarAdapter.EmptyHolder target;

  public AttendanceCalendarAdapter$EmptyHolder_ViewBinding(AttendanceCalendarAdapter.EmptyHolder target,
      View source) {
    this.target = target;

    target.emptyContent = Utils.findRequiredViewAsType(source, R.id.empty_content, "field 'emptyContent'", TextView.class);
  }

  @Override
  public void unbind() {
    AttendanceCalendarAdapter.EmptyHolder target = this.target;
    // Calling unbind twice throws, since the first call nulls the stored holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyContent = null;
  }
}
