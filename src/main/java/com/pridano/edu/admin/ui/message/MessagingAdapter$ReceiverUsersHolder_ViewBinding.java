/*
 * Finds the users TextView in the receiver row and assigns it to the holder's users field; unbind
 * clears it.
 */
package com.pridano.edu.admin.ui.message;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class MessagingAdapter$ReceiverUsersHolder_ViewBinding implements Unbinder {
  private MessagingAdapter.ReceiverUsersHolder target;

  public MessagingAdapter$ReceiverUsersHolder_ViewBinding(
      MessagingAdapter.ReceiverUsersHolder target, View source) {
    this.target = target;

    target.users = Utils.findRequiredViewAsType(source, R.id.users, "field 'users'", TextView.class);
  }

  @Override
  public void unbind() {
    MessagingAdapter.ReceiverUsersHolder target = this.target;
    // Repeat calls fail here because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.users = null;
  }
}
