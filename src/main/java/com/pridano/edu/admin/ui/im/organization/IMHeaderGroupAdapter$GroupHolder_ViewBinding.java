/*
 * Binds the group_name text view of a header group holder when it is created, and clears that
 * reference again on unbind.
 */
package com.pridano.edu.admin.ui.im.organization;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class IMHeaderGroupAdapter$GroupHolder_ViewBinding implements Unbinder {
  private IMHeaderGroupAdapter.GroupHolder target;

  public IMHeaderGroupAdapter$GroupHolder_ViewBinding(IMHeaderGroupAdapter.GroupHolder target,
      View source) {
    this.target = target;

    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
  }

  @Override
  public void unbind() {
    IMHeaderGroupAdapter.GroupHolder target = this.target;
    // The target is nulled before the field is cleared, so a second unbind finds no target and
    // throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupName = null;
  }
}
