/*
 * Finds the more_select CheckBox in the receiver-select row and stores it in the holder; unbind
 * clears that reference and marks the binding as spent.
 */
package com.pridano.edu.admin.ui.message;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class MessagingAdapter$ReceiverSelectHolder_ViewBinding implements Unbinder {
  private MessagingAdapter.ReceiverSelectHolder target;

  public MessagingAdapter$ReceiverSelectHolder_ViewBinding(
      MessagingAdapter.ReceiverSelectHolder target, View source) {
    this.target = target;

    target.moreSelect = Utils.findRequiredViewAsType(source, R.id.more_select, "field 'moreSelect'", CheckBox.class);
  }

  @Override
  public void unbind() {
    MessagingAdapter.ReceiverSelectHolder target = this.target;
    // target is nulled only after this check, so unbind works once and throws on any repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moreSelect = null;
  }
}
