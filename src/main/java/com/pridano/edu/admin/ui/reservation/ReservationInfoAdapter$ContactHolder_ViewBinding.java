/*
 * Finds the contact button in a ContactHolder's item view and stores it in the holder's field when
 * the binding is created; unbind drops that reference and forgets the holder.
 */
package com.pridano.edu.admin.ui.reservation;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class ReservationInfoAdapter$ContactHolder_ViewBinding implements Unbinder {
  private ReservationInfoAdapter.ContactHolder target;

  public ReservationInfoAdapter$ContactHolder_ViewBinding(ReservationInfoAdapter.ContactHolder target,
      View source) {
    this.target = target;

    target.contact = Utils.findRequiredViewAsType(source, R.id.contact, "field 'contact'", Button.class);
  }

  @Override
  public void unbind() {
    ReservationInfoAdapter.ContactHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contact = null;
  }
}
