/*
 * Binds the avatar and name views of an ImageHolder from its item view, and throws if either id is
 * missing. unbind nulls both fields and drops the target.
 */
package com.pridano.edu.admin.ui.flow.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class ReminderImgAdapter$ImageHolder_ViewBinding implements Unbinder {
  private ReminderImgAdapter.ImageHolder target;

  public ReminderImgAdapter$ImageHolder_ViewBinding(ReminderImgAdapter.ImageHolder target,
      View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    ReminderImgAdapter.ImageHolder target = this.target;
    // Binding can be undone only once. A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
  }
}
