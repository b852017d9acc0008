package com.pridano.edu.admin.ui.handle;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class TeacherLeaveAdapter$StandardHolder_ViewBinding implements Unbinder {
  private TeacherLeaveAdapter.StandardHolder target;

  public TeacherLeaveAdapter$StandardHolder_ViewBinding(TeacherLeaveAdapter.StandardHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacherLeaveAdapter.StandardHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a repeated unbind throws instead of succeeding
    // silently.
    this.target = null;

    target.title = null;
    target.desc = null;
  }
}
