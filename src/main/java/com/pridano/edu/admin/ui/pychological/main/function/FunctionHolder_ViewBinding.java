/*
 * Fills FunctionHolder's four group views from the source view and clears them on unbind. It uses
 * ButterKnife's required lookup, which fails with an error naming the field if an id is missing.
 */
package com.pridano.edu.admin.ui.pychological.main.function;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class FunctionHolder_ViewBinding implements Unbinder {
  private FunctionHolder target;

  public FunctionHolder_ViewBinding(FunctionHolder target, View source) {
    this.target = target;

    target.counselingGroup = Utils.findRequiredView(source, R.id.counseling_group, "field 'counselingGroup'");
    target.reservationGroup = Utils.findRequiredView(source, R.id.reservation_group, "field 'reservationGroup'");
    target.actionGroup = Utils.findRequiredView(source, R.id.action_group, "field 'actionGroup'");
    target.archivesGroup = Utils.findRequiredView(source, R.id.archives_group, "field 'archivesGroup'");
  }

  @Override
  public void unbind() {
    FunctionHolder target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.counselingGroup = null;
    target.reservationGroup = null;
    target.actionGroup = null;
    target.archivesGroup = null;
  }
}
