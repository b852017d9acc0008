/*
 * Attaches an OrganizationAdapter.IMMemberHolder to its row view: the constructor finds the name
 * and phone texts and the avatar image by id and assigns them to the holder, and unbind clears
 * those three fields and its own target.
 */
package com.pridano.edu.admin.ui.access.organization;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class OrganizationAdapter$IMMemberHolder_ViewBinding implements Unbinder {
  private OrganizationAdapter.IMMemberHolder target;

  public OrganizationAdapter$IMMemberHolder_ViewBinding(OrganizationAdapter.IMMemberHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
  }

  @Override
  public void unbind() {
    OrganizationAdapter.IMMemberHolder target = this.target;
    // Throws on a second unbind, since the first one left the target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.avatar = null;
    target.phone = null;
  }
}
