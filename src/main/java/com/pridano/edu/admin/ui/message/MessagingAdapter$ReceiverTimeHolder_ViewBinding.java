/*
 * Finds the time TextView in the validity-time row and assigns it to the holder's time field;
 * unbind nulls it once.
 */
package com.pridano.edu.admin.ui.message;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class MessagingAdapter$ReceiverTimeHolder_ViewBinding implements Unbinder {
  private MessagingAdapter.ReceiverTimeHolder target;

  public MessagingAdapter$ReceiverTimeHolder_ViewBinding(MessagingAdapter.ReceiverTimeHolder target,
      View source) {
    this.target = target;

    // A view with this id that is not a TextView makes the typed lookup fail instead of handing
    // back the wrong kind of view.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    MessagingAdapter.ReceiverTimeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
  }
}
