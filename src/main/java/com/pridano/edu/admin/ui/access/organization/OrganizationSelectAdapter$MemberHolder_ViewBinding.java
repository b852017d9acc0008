/*
 * Wires the member row's avatar, name and delete icon views into a MemberHolder's fields, and
 * unbind sets them back to null.
 */
package com.pridano.edu.admin.ui.access.organization;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class OrganizationSelectAdapter$MemberHolder_ViewBinding implements Unbinder {
  private OrganizationSelectAdapter.MemberHolder target;

  public OrganizationSelectAdapter$MemberHolder_ViewBinding(OrganizationSelectAdapter.MemberHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the layout lacks the id or the view has another type, so
    // the row layout must carry all three views.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
  }

  @Override
  public void unbind() {
    OrganizationSelectAdapter.MemberHolder target = this.target;
    // Because target is cleared on the first call, a second unbind fails loudly instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.delete = null;
  }
}
