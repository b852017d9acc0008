/*
 * Wires an OrganizationAdapter.AllHolder to its row view: the constructor looks up the check image
 * and name text by id and stores them in the holder, and unbind nulls them again and refuses a
 * second call.
 */
package com.pridano.edu.admin.ui.access.organization;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class OrganizationAdapter$AllHolder_ViewBinding implements Unbinder {
  private OrganizationAdapter.AllHolder target;

  public OrganizationAdapter$AllHolder_ViewBinding(OrganizationAdapter.AllHolder target,
      View source) {
    this.target = target;

    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    OrganizationAdapter.AllHolder target = this.target;
    // A null target means the bindings were already released, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.check = null;
    target.name = null;
  }
}
