/*
 * Binds a TimePickerHolder's title and time texts from the item view by id and clears them on
 * unbind, after which the binder cannot be used again.
 */
package com.pridano.edu.admin.ui.leave;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class LeaveAdapter$TimePickerHolder_ViewBinding implements Unbinder {
  private LeaveAdapter.TimePickerHolder target;

  public LeaveAdapter$TimePickerHolder_ViewBinding(LeaveAdapter.TimePickerHolder target,
      View source) {
    this.target = target;

    // Both ids must exist as TextViews in source, or the typed lookup throws and names the field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    LeaveAdapter.TimePickerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.time = null;
  }
}
