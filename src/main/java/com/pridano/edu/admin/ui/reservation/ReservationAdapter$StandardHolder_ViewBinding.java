/*
 * Binds the three views of a reservation row to a StandardHolder. The constructor looks up each id
 * in the row view and casts it, throwing if one is missing or of the wrong type. unbind nulls the
 * fields so the holder stops holding the views. target is nulled on the first unbind, so a second
 * call throws IllegalStateException.
 */
package com.pridano.edu.admin.ui.reservation;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class ReservationAdapter$StandardHolder_ViewBinding implements Unbinder {
  private ReservationAdapter.StandardHolder target;

  public ReservationAdapter$StandardHolder_ViewBinding(ReservationAdapter.StandardHolder target, View source) {
    this.target = target;

    target.placeName = Utils.findRequiredViewAsType(source, R.id.classroom, "field 'placeName'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", Button.class);
  }

  @Override
  public void unbind() {
    ReservationAdapter.StandardHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeName = null;
    target.time = null;
    target.state = null;
  }
}
