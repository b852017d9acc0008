/*
 * Binds the two choice views of a ChoiceHolder from its item view and clears them again on unbind;
 * unbind may run only once per binder.
 */
package com.pridano.edu.admin.ui.leave;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class LeaveAdapter$ChoiceHolder_ViewBinding implements Unbinder {
  private LeaveAdapter.ChoiceHolder target;

  public LeaveAdapter$ChoiceHolder_ViewBinding(LeaveAdapter.ChoiceHolder target, View source) {
    this.target = target;

    // findRequiredView throws when the source view lacks the id, and names the field in the
    // message.
    target.leaveDisease = Utils.findRequiredView(source, R.id.leave_disease, "field 'leaveDisease'");
    target.leaveThing = Utils.findRequiredView(source, R.id.leave_thing, "field 'leaveThing'");
  }

  @Override
  public void unbind() {
    LeaveAdapter.ChoiceHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leaveDisease = null;
    target.leaveThing = null;
  }
}
