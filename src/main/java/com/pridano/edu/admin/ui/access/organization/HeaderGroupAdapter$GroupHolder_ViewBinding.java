/*
 * Binds and releases the group-name TextView of a GroupHolder: the constructor looks it up in the
 * holder's item view by ID, and unbind clears that field again.
 */
package com.pridano.edu.admin.ui.access.organization;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class HeaderGroupAdapter$GroupHolder_ViewBinding implements Unbinder {
  private HeaderGroupAdapter.GroupHolder target;

  public HeaderGroupAdapter$GroupHolder_ViewBinding(HeaderGroupAdapter.GroupHolder target,
      View source) {
    this.target = target;

    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
  }

  @Override
  public void unbind() {
    HeaderGroupAdapter.GroupHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before clearing fields makes a second unbind call throw instead of
    // running twice.
    this.target = null;

    target.groupName = null;
  }
}
