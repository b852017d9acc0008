/*
 * Connects DealDialog's annotated view fields to views found by id inside a given source view, and
 * later releases them. The constructor fills all eight fields. unbind drops the target reference
 * first and then nulls every field, so a binding can be cleared only once, and the dialog's view
 * methods fail afterwards.
 */
package com.pridano.edu.admin.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class DealDialog_ViewBinding implements Unbinder {
  private DealDialog target;

  public DealDialog_ViewBinding(DealDialog target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so the dialog layout must contain all eight ids.
    target.close = Utils.findRequiredViewAsType(source, R.id.txt_close, "field 'close'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.btnPositive = Utils.findRequiredViewAsType(source, R.id.btn_positive, "field 'btnPositive'", Button.class);
    target.btnNegative = Utils.findRequiredViewAsType(source, R.id.btn_negative, "field 'btnNegative'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.opt_cancel, "field 'cancel'", TextView.class);
    target.approvedLayout = Utils.findRequiredViewAsType(source, R.id.approve_layout, "field 'approvedLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DealDialog target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.close = null;
    target.title = null;
    target.btnPositive = null;
    target.btnNegative = null;
    target.recyclerView = null;
    target.bottomLayout = null;
    target.cancel = null;
    target.approvedLayout = null;
  }
}
