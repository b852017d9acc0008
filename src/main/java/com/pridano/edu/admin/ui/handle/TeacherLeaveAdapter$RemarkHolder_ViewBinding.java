package com.pridano.edu.admin.ui.handle;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

/**
 * Binds info and title by id. Either view missing or of the wrong type makes construction fail.
 */
public class TeacherLeaveAdapter$RemarkHolder_ViewBinding implements Unbinder {
  private TeacherLeaveAdapter.RemarkHolder target;

  public TeacherLeaveAdapter$RemarkHolder_ViewBinding(TeacherLeaveAdapter.RemarkHolder target,
      View source) {
    this.target = target;

    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  /**
   * Allowed only once, and a repeat call throws. Both view fields are nulled so the holder no
   * longer references them.
   */
  @Override
  public void unbind() {
    TeacherLeaveAdapter.RemarkHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.info = null;
    target.title = null;
  }
}
