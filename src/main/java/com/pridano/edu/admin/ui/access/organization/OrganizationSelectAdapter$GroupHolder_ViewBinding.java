/*
 * Wires the group row's title, delete icon and count views into a GroupHolder's fields, and unbind
 * sets them back to null.
 */
package com.pridano.edu.admin.ui.access.organization;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class OrganizationSelectAdapter$GroupHolder_ViewBinding implements Unbinder {
  private OrganizationSelectAdapter.GroupHolder target;

  public OrganizationSelectAdapter$GroupHolder_ViewBinding(OrganizationSelectAdapter.GroupHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the layout lacks the id or the view has another type, so
    // the row layout must carry all three views.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
  }

  @Override
  public void unbind() {
    OrganizationSelectAdapter.GroupHolder target = this.target;
    // Because target is cleared on the first call, a second unbind fails loudly instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.delete = null;
    target.number = null;
  }
}
