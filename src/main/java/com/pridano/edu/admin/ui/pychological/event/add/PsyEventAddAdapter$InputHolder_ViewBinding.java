/*
 * Connects the input row's star marker, label, text field and side icon to the holder, each found
 * by id in the row view and checked against its declared type. A missing view throws during
 * construction, so the layout must contain all four ids. unbind releases the holder and nulls the
 * four fields.
 */
package com.pridano.edu.admin.ui.pychological.event.add;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class PsyEventAddAdapter$InputHolder_ViewBinding implements Unbinder {
  private PsyEventAddAdapter.InputHolder target;

  public PsyEventAddAdapter$InputHolder_ViewBinding(PsyEventAddAdapter.InputHolder target,
      View source) {
    this.target = target;

    target.star = Utils.findRequiredViewAsType(source, R.id.star, "field 'star'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    PsyEventAddAdapter.InputHolder target = this.target;
    // Only the first unbind passes, since the target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.star = null;
    target.title = null;
    target.input = null;
    target.icon = null;
  }
}
