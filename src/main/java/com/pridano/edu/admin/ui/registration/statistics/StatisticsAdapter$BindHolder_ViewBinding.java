/*
 * Fills the view fields of a StatisticsAdapter.BindHolder by looking up their ids in the row view,
 * and sets them back to null on unbind.
 */
package com.pridano.edu.admin.ui.registration.statistics;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class StatisticsAdapter$BindHolder_ViewBinding implements Unbinder {
  private StatisticsAdapter.BindHolder target;

  public StatisticsAdapter$BindHolder_ViewBinding(StatisticsAdapter.BindHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or has the wrong type, so the row layout
    // must hold all four ids.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.seatNo = Utils.findRequiredViewAsType(source, R.id.seat_no, "field 'seatNo'", TextView.class);
    target.bindStatus = Utils.findRequiredViewAsType(source, R.id.bind_status, "field 'bindStatus'", TextView.class);
    target.contentGroup = Utils.findRequiredView(source, R.id.content_group, "field 'contentGroup'");
  }

  @Override
  public void unbind() {
    StatisticsAdapter.BindHolder target = this.target;
    // The target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.seatNo = null;
    target.bindStatus = null;
    target.contentGroup = null;
  }
}
