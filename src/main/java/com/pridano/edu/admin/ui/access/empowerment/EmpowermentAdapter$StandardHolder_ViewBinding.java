/*
 * Wires StandardHolder's group_name field to its TextView when constructed and releases it again
 * on unbind.
 */
package com.pridano.edu.admin.ui.access.empowerment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class EmpowermentAdapter$StandardHolder_ViewBinding implements Unbinder {
  private EmpowermentAdapter.StandardHolder target;

  public EmpowermentAdapter$StandardHolder_ViewBinding(EmpowermentAdapter.StandardHolder target,
      View source) {
    this.target = target;

    // Fails at once if the layout has no view with this id or the view is not a TextView.
    target.group_name = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'group_name'", TextView.class);
  }

  @Override
  public void unbind() {
    EmpowermentAdapter.StandardHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.group_name = null;
  }
}
