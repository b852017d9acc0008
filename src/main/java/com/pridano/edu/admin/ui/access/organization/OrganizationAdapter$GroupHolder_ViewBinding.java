/*
 * Binds an OrganizationAdapter.GroupHolder to its row view: the constructor fills six holder
 * fields from views found by id, and unbind nulls the same six after clearing its own target,
 * which blocks a second release.
 */
package com.pridano.edu.admin.ui.access.organization;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class OrganizationAdapter$GroupHolder_ViewBinding implements Unbinder {
  private OrganizationAdapter.GroupHolder target;

  public OrganizationAdapter$GroupHolder_ViewBinding(OrganizationAdapter.GroupHolder target,
      View source) {
    this.target = target;

    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
    target.nextLevel = Utils.findRequiredViewAsType(source, R.id.next_level, "field 'nextLevel'", TextView.class);
    target.nextLevelIcon = Utils.findRequiredViewAsType(source, R.id.next_level_icon, "field 'nextLevelIcon'", ImageView.class);
    // The next-level area is looked up as a plain View with no type check, because the holder only
    // enables it and listens for its clicks.
    target.nextLevelGroup = Utils.findRequiredView(source, R.id.next_level_group, "field 'nextLevelGroup'");
    target.groupNumber = Utils.findRequiredViewAsType(source, R.id.group_number, "field 'groupNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    OrganizationAdapter.GroupHolder target = this.target;
    // A null target means this binding was already released, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupName = null;
    target.check = null;
    target.nextLevel = null;
    target.nextLevelIcon = null;
    target.nextLevelGroup = null;
    target.groupNumber = null;
  }
}
