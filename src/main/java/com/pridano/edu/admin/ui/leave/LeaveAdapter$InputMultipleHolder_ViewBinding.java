/*
 * Fills an InputMultipleHolder's title, input field and counter text from its item view, each
 * looked up by id and cast to its widget type, and nulls all three on unbind.
 */
package com.pridano.edu.admin.ui.leave;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class LeaveAdapter$InputMultipleHolder_ViewBinding implements Unbinder {
  private LeaveAdapter.InputMultipleHolder target;

  public LeaveAdapter$InputMultipleHolder_ViewBinding(LeaveAdapter.InputMultipleHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
    target.markTips = Utils.findRequiredViewAsType(source, R.id.mark_tips, "field 'markTips'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local before clearing the field lets one call null the views, while any
    // later call finds null and throws.
    LeaveAdapter.InputMultipleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.input = null;
    target.markTips = null;
  }
}
