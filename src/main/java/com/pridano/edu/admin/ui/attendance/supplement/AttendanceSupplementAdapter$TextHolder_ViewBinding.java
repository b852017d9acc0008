/*
 * Binds the TextHolder's title and check views by id with ButterKnife, and clears them again on
 * unbind. A missing id, or a view of another class, fails during construction rather than later.
 */
package com.pridano.edu.admin.ui.attendance.supplement;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class AttendanceSupplementAdapter$TextHolder_ViewBinding implements Unbinder {
  private AttendanceSupplementAdapter.TextHolder target;

  public AttendanceSupplementAdapter$TextHolder_ViewBinding(AttendanceSupplementAdapter.TextHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
  }

  @Override
  public void unbind() {
    AttendanceSupplementAdapter.TextHolder target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.check = null;
  }
}
