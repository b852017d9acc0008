/*
 * Looks up the seven views of an organization group row by id when its holder is created, storing
 * each in the holder's matching field. unbind clears all seven fields again. Each lookup is
 * required, so a layout lacking any of these ids fails at bind time, not later when the field is
 * used.
 */
package com.pridano.edu.admin.ui.im.organization;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class IMOrganizationAdapter$GroupHolder_ViewBinding implements Unbinder {
  private IMOrganizationAdapter.GroupHolder target;

  public IMOrganizationAdapter$GroupHolder_ViewBinding(IMOrganizationAdapter.GroupHolder target,
      View source) {
    this.target = target;

    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
    target.nextLevel = Utils.findRequiredViewAsType(source, R.id.next_level, "field 'nextLevel'", TextView.class);
    target.nextLevelIcon = Utils.findRequiredViewAsType(source, R.id.next_level_icon, "field 'nextLevelIcon'", ImageView.class);
    // Bound as a plain View with no type cast, because the holder only toggles its enabled state
    // and visibility.
    target.nextLevelGroup = Utils.findRequiredView(source, R.id.next_level_group, "field 'nextLevelGroup'");
    target.groupNumber = Utils.findRequiredViewAsType(source, R.id.group_number, "field 'groupNumber'", TextView.class);
    target.arrowIcon = Utils.findRequiredViewAsType(source, R.id.arrow_icon, "field 'arrowIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    IMOrganizationAdapter.GroupHolder target = this.target;
    // The target reference is dropped first, so calling unbind twice throws rather than silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupName = null;
    target.check = null;
    target.nextLevel = null;
    target.nextLevelIcon = null;
    target.nextLevelGroup = null;
    target.groupNumber = null;
    target.arrowIcon = null;
  }
}
