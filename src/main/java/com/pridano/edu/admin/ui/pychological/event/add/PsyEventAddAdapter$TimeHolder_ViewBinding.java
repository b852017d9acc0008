/*
 * Binds the time row's label and the text view that shows the picked date to the holder, and
 * unbind clears them. The holder reference is dropped before the fields, so calling unbind twice
 * throws IllegalStateException.
 */
package com.pridano.edu.admin.ui.pychological.event.add;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class PsyEventAddAdapter$TimeHolder_ViewBinding implements Unbinder {
  private PsyEventAddAdapter.TimeHolder target;

  public PsyEventAddAdapter$TimeHolder_ViewBinding(PsyEventAddAdapter.TimeHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.selectName = Utils.findRequiredViewAsType(source, R.id.select_name, "field 'selectName'", TextView.class);
  }

  @Override
  public void unbind() {
    PsyEventAddAdapter.TimeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.selectName = null;
  }
}
