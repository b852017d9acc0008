/*
 * Binds the name TextView and the check ImageView of ClassroomAdapter.ClassroomHolder from an
 * inflated row and clears both in unbind.
 */
package com.pridano.edu.admin.ui.access.classroom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class ClassroomAdapter$ClassroomHolder_ViewBinding implements Unbinder {
  private ClassroomAdapter.ClassroomHolder target;

  public ClassroomAdapter$ClassroomHolder_ViewBinding(ClassroomAdapter.ClassroomHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at construction if the row lacks the id or the view has another type; the
    // quoted text names the field in that error.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
  }

  @Override
  public void unbind() {
    ClassroomAdapter.ClassroomHolder target = this.target;
    // A second unbind throws, because the target reference is dropped before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.check = null;
  }
}
