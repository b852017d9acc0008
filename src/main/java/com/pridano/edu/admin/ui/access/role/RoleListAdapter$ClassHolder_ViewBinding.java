/*
 * Butterknife binding for RoleListAdapter.ClassHolder: the constructor looks up the required
 * standard_layout view in the row's root view and stores it in the holder.
 */
package com.pridano.edu.admin.ui.access.role;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class RoleListAdapter$ClassHolder_ViewBinding implements Unbinder {
  private RoleListAdapter.ClassHolder target;

  public RoleListAdapter$ClassHolder_ViewBinding(RoleListAdapter.ClassHolder target,
      View source) {
    this.target = target;

    target.standardLayout = Utils.findRequiredViewAsType(source, R.id.standard_layout, "field 'standardLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RoleListAdapter.ClassHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the view reference so the holder no longer keeps the row's layout alive.
    target.standardLayout = null;
  }
}
