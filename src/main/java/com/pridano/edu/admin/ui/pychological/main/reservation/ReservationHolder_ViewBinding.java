/*
 * Looks up ReservationHolder's five text views in the source view, each cast to TextView, and
 * nulls them on unbind. A missing id, or a view that is not a TextView, makes construction fail
 * with an error naming the field.
 */
package com.pridano.edu.admin.ui.pychological.main.reservation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class ReservationHolder_ViewBinding implements Unbinder {
  private ReservationHolder target;

  public ReservationHolder_ViewBinding(ReservationHolder target, View source) {
    this.target = target;

    target.timeName = Utils.findRequiredViewAsType(source, R.id.time_name, "field 'timeName'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.clazz = Utils.findRequiredViewAsType(source, R.id.clazz, "field 'clazz'", TextView.class);
    target.typeName = Utils.findRequiredViewAsType(source, R.id.type_name, "field 'typeName'", TextView.class);
  }

  @Override
  public void unbind() {
    ReservationHolder target = this.target;
    // Guards against a second unbind: target is nulled below, so a repeat call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeName = null;
    target.name = null;
    target.time = null;
    target.clazz = null;
    target.typeName = null;
  }
}
