/*
 * Finds the required name, avatar and phone views of a member row by id and stores them in the
 * holder. unbind nulls the same three fields and can only succeed once.
 */
package com.pridano.edu.admin.ui.im.organization;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class IMOrganizationAdapter$IMMemberHolder_ViewBinding implements Unbinder {
  private IMOrganizationAdapter.IMMemberHolder target;

  public IMOrganizationAdapter$IMMemberHolder_ViewBinding(IMOrganizationAdapter.IMMemberHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
  }

  @Override
  public void unbind() {
    IMOrganizationAdapter.IMMemberHolder target = this.target;
    // target is set to null before the fields, so this check turns a repeated unbind into an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.avatar = null;
    target.phone = null;
  }
}
