/*
 * Binds the standard holder's three text views, for the type, approval time and approver, from the
 * item view by id. Butter Knife's findRequiredViewAsType fails if any is absent or of the wrong
 * class. unbind nulls the three fields and the target, and calling unbind a second time throws.
 */
package com.pridano.edu.admin.ui.receiver.reminder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class ApproveReminderAdapter$StandardHolder_ViewBinding implements Unbinder {
  private ApproveReminderAdapter.StandardHolder target;

  public ApproveReminderAdapter$StandardHolder_ViewBinding(ApproveReminderAdapter.StandardHolder target,
      View source) {
    this.target = target;

    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.approveTime = Utils.findRequiredViewAsType(source, R.id.approved_time, "field 'approveTime'", TextView.class);
    target.approvePerson = Utils.findRequiredViewAsType(source, R.id.approved_person, "field 'approvePerson'", TextView.class);
  }

  @Override
  public void unbind() {
    ApproveReminderAdapter.StandardHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields lets the null check above detect repeated unbinds.
    this.target = null;

    target.type = null;
    target.approveTime = null;
    target.approvePerson = null;
  }
}
