/*
 * Binds an OrganizationAdapter.CheckMemberHolder to its row view: the constructor finds the avatar
 * and check images and the name text by id and assigns them to the holder, and unbind sets all
 * three back to null, which is allowed only once.
 */
package com.pridano.edu.admin.ui.access.organization;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class OrganizationAdapter$CheckMemberHolder_ViewBinding implements Unbinder {
  private OrganizationAdapter.CheckMemberHolder target;

  public OrganizationAdapter$CheckMemberHolder_ViewBinding(
      OrganizationAdapter.CheckMemberHolder target, View source) {
    this.target = target;

    // Each lookup fails at construction if the id is absent from the inflated layout or the view
    // has another class.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    OrganizationAdapter.CheckMemberHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.check = null;
    target.name = null;
  }
}
