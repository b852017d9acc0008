/*
 * Looks up StandardHolder's group name TextView in the row view and clears it on unbind.
 * findRequiredViewAsType fails when the id is missing or of another type, and a second unbind
 * throws IllegalStateException.
 */
package com.pridano.edu.admin.ui.access.memberlist;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class EmpowerAdapter$StandardHolder_ViewBinding implements Unbinder {
  private EmpowerAdapter.StandardHolder holder;

  public EmpowerAdapter$StandardHolder_ViewBinding(EmpowerAdapter.StandardHolder holder,
      View view) {
    this.holder = holder;
    holder.groupName = Utils.findRequiredViewAsType(view, R.id.group_name, "field 'groupName'", TextView.class);
  }

  @Override
  public void unbind() {
    EmpowerAdapter.StandardHolder target = this.holder;
    if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
    // Nulling the reference first is what lets a later unbind detect that the bindings were
    // already cleared.
    this.holder = null;

    target.groupName = null;
  }
}
