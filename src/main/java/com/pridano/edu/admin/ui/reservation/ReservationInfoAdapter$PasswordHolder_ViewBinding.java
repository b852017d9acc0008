/*
 * Finds the password layout, the check-password button and the number group in a PasswordHolder's
 * item view and stores them in the holder's fields. unbind clears all three and forgets the
 * holder, so the holder no longer references those views.
 */
package com.pridano.edu.admin.ui.reservation;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class ReservationInfoAdapter$PasswordHolder_ViewBinding implements Unbinder {
  private ReservationInfoAdapter.PasswordHolder target;

  public ReservationInfoAdapter$PasswordHolder_ViewBinding(ReservationInfoAdapter.PasswordHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the layout lacks one of these ids or holds a
    // different view type there, rather than leaving a null field.
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", LinearLayout.class);
    target.checkPassword = Utils.findRequiredViewAsType(source, R.id.check_password, "field 'checkPassword'", Button.class);
    target.numberGroup = Utils.findRequiredViewAsType(source, R.id.number_group, "field 'numberGroup'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReservationInfoAdapter.PasswordHolder target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.password = null;
    target.checkPassword = null;
    target.numberGroup = null;
  }
}
