/*
 * Connects a row holder's six views to its fields by resource ID, and unbind clears them again.
 * findRequiredViewAsType throws if the row layout lacks one of these IDs or it has the wrong type.
 */
package com.pridano.edu.admin.ui.pychological.reservation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class ReservationReviewHolder_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null marks that the bindings were already cleared.
   */
  private ReservationReviewHolder target;

  public ReservationReviewHolder_ViewBinding(ReservationReviewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.clazz = Utils.findRequiredViewAsType(source, R.id.clazz, "field 'clazz'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReservationReviewHolder target = this.target;
    // Calling unbind twice throws IllegalStateException rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder's view fields are null, so a bind after unbind would fail on the first
    // setText.
    target.name = null;
    target.type = null;
    target.status = null;
    target.clazz = null;
    target.time = null;
    target.avatar = null;
  }
}
