/*
 * Binds the NormalHolder's title TextView by id on construction and nulls it on unbind; a second
 * unbind throws IllegalStateException.
 */
package com.pridano.edu.admin.ui.pychological.calendar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class CalendarMenuAdapter$NormalHolder_ViewBinding implements Unbinder {
  private CalendarMenuAdapter.NormalHolder target;

  public CalendarMenuAdapter$NormalHolder_ViewBinding(CalendarMenuAdapter.NormalHolder target, View source) {
    this.target = target;

    // Throws if the layout lacks a TextView with this id.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    CalendarMenuAdapter.NormalHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
