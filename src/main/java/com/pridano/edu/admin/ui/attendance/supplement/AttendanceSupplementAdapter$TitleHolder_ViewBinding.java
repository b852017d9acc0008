/*
 * Binds the TitleHolder's name text view by id and clears it on unbind; binding fails at once if
 * the layout lacks that id.
 */
package com.pridano.edu.admin.ui.attendance.supplement;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class AttendanceSupplementAdapter$TitleHolder_ViewBinding implements Unbinder {
  private AttendanceSupplementAdapter.TitleHolder target;

  public AttendanceSupplementAdapter$TitleHolder_ViewBinding(AttendanceSupplementAdapter.TitleHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    AttendanceSupplementAdapter.TitleHolder target = this.target;
    // unbind may run only once; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
