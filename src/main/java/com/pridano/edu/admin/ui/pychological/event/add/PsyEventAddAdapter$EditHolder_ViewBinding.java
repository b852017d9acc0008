/*
 * Looks up the edit row's title label and text field in the row view and stores them on the
 * holder, and unbind clears both again. Each lookup throws if the id is absent or the view has
 * another type.
 */
package com.pridano.edu.admin.ui.pychological.event.add;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class PsyEventAddAdapter$EditHolder_ViewBinding implements Unbinder {
  private PsyEventAddAdapter.EditHolder target;

  public PsyEventAddAdapter$EditHolder_ViewBinding(PsyEventAddAdapter.EditHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
  }

  @Override
  public void unbind() {
    PsyEventAddAdapter.EditHolder target = this.target;
    // Because the target is nulled before the fields, a second unbind call fails on this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.input = null;
  }
}
