/*
 * Binds an AvatarHolder's avatar image and name text to the views with matching ids inside the row
 * view, and clears both fields again on unbind.
 */
package com.pridano.edu.admin.ui.pychological.event.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class PsyAvatarAdapter$AvatarHolder_ViewBinding implements Unbinder {
  private PsyAvatarAdapter.AvatarHolder target;

  public PsyAvatarAdapter$AvatarHolder_ViewBinding(PsyAvatarAdapter.AvatarHolder target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    PsyAvatarAdapter.AvatarHolder target = this.target;
    // A second unbind call fails here, because the first one already nulled the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
  }
}
