/*
 * Connects an OrganizationAdapter.MemberHolder to its row view: the constructor finds the name
 * text and the check image by id and stores them in the holder, and unbind sets them back to null.
 */
package com.pridano.edu.admin.ui.access.organization;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class OrganizationAdapter$MemberHolder_ViewBinding implements Unbinder {
  private OrganizationAdapter.MemberHolder target;

  public OrganizationAdapter$MemberHolder_ViewBinding(OrganizationAdapter.MemberHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
  }

  @Override
  public void unbind() {
    OrganizationAdapter.MemberHolder target = this.target;
    // A repeated unbind throws, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.check = null;
  }
}
