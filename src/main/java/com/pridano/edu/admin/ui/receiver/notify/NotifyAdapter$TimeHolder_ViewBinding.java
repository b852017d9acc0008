/*
 * Fills and clears the single time field of NotifyAdapter.TimeHolder. The looked-up view must be a
 * ChatTimeTextView, and unbind throws if it runs twice.
 */
package com.pridano.edu.admin.ui.receiver.notify;

import android.ui.useful.ChatTimeTextView;
import android.view.View;

import butterknife.Unbinder;

import com.pridano.edu.admin.R;

public class NotifyAdapter$TimeHolder_ViewBinding implements Unbinder {
  private NotifyAdapter.TimeHolder target;

  public NotifyAdapter$TimeHolder_ViewBinding(NotifyAdapter.TimeHolder target, View source) {
    this.target = target;

    // The header row's layout must hold this id, or construction throws IllegalStateException.
    target.time = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", ChatTimeTextView.class);
  }

  @Override
  public void unbind() {
    NotifyAdapter.TimeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
  }
}
