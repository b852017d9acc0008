package com.pridano.edu.admin.ui.handle;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

/**
 * Binds title to R.id.title. A missing view or a non-TextView there fails on construction.
 */
public class TeacherLeaveAdapter$TitleHolder_ViewBinding implements Unbinder {
  private TeacherLeaveAdapter.TitleHolder target;

  public TeacherLeaveAdapter$TitleHolder_ViewBinding(TeacherLeaveAdapter.TitleHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  /**
   * A second unbind throws. Nulling title drops the holder's reference to the view.
   */
  @Override
  public void unbind() {
    TeacherLeaveAdapter.TitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
