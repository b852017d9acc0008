/*
 * Wires an InputSingleHolder's title, input and unit views by id. The typed lookups fail when a
 * view is absent or of another class, and unbind releases all three.
 */
package com.pridano.edu.admin.ui.leave;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class LeaveAdapter$InputSingleHolder_ViewBinding implements Unbinder {
  private LeaveAdapter.InputSingleHolder target;

  public LeaveAdapter$InputSingleHolder_ViewBinding(LeaveAdapter.InputSingleHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unit'", TextView.class);
  }

  @Override
  public void unbind() {
    LeaveAdapter.InputSingleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes this binder single-use: a repeat call hits the null check above
    // and throws.
    this.target = null;

    target.title = null;
    target.input = null;
    target.unit = null;
  }
}
