/*
 * Binds a StudentHolder's avatar image and name text from its item view by id, then drops both
 * references on unbind.
 */
package com.pridano.edu.admin.ui.leave;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class LeaveAdapter$StudentHolder_ViewBinding implements Unbinder {
  private LeaveAdapter.StudentHolder target;

  public LeaveAdapter$StudentHolder_ViewBinding(LeaveAdapter.StudentHolder target, View source) {
    this.target = target;

    // The required lookups throw on a missing id or a view of another class, so source must
    // contain an ImageView avatar and a TextView name.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    LeaveAdapter.StudentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
  }
}
