/*
 * Attaches the name, check and icon views of one role row to the RoleHolder fields, and detaches
 * them again on unbind; each lookup throws when the row layout lacks that id or holds a view of
 * another type.
 */
package com.pridano.edu.admin.ui.roles;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class RolesAdapter$RoleHolder_ViewBinding implements Unbinder {
  private RolesAdapter.RoleHolder target;

  public RolesAdapter$RoleHolder_ViewBinding(RolesAdapter.RoleHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    RolesAdapter.RoleHolder target = this.target;
    // Clearing target first makes a second unbind fail at once instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.check = null;
    target.icon = null;
  }
}
