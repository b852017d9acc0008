/*
 * Binds a CharacterAdapter.GroupHolder's six view fields to the views of its inflated row, and
 * clears them again on unbind. The constructor finds each id inside the source view and casts it
 * to the declared type through ButterKnife's Utils. That lookup fails if the id is missing or the
 * view is of another type.
 */
package com.pridano.edu.admin.ui.access.character;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class CharacterAdapter$GroupHolder_ViewBinding implements Unbinder {
  private CharacterAdapter.GroupHolder target;

  public CharacterAdapter$GroupHolder_ViewBinding(CharacterAdapter.GroupHolder target,
      View source) {
    // The target is kept so unbind can null the same holder's fields later.
    this.target = target;

    target.characterName = Utils.findRequiredViewAsType(source, R.id.character_name, "field 'characterName'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
    target.arrowIcon = Utils.findRequiredViewAsType(source, R.id.arrow_icon, "field 'arrowIcon'", ImageView.class);
    target.groupNumber = Utils.findRequiredViewAsType(source, R.id.group_number, "field 'groupNumber'", TextView.class);
    target.memberGroup = Utils.findRequiredViewAsType(source, R.id.member_group, "field 'memberGroup'", LinearLayout.class);
    target.titleGroup = Utils.findRequiredViewAsType(source, R.id.title_group, "field 'titleGroup'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CharacterAdapter.GroupHolder target = this.target;
    // A second unbind finds the target already null and throws, so a binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.characterName = null;
    target.check = null;
    target.arrowIcon = null;
    target.groupNumber = null;
    target.memberGroup = null;
    target.titleGroup = null;
  }
}
