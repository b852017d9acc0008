/*
 * ButterKnife binding for an entry row holder: the constructor finds the title TextView and icon
 * ImageView in the row view and assigns them to the holder, and unbind clears both references.
 */
package com.pridano.edu.admin.ui.access.control;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class AccessControlAdapter$StandardHolder_ViewBinding implements Unbinder {
  private AccessControlAdapter.StandardHolder target;

  public AccessControlAdapter$StandardHolder_ViewBinding(AccessControlAdapter.StandardHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    AccessControlAdapter.StandardHolder target = this.target;
    // A null target means unbind already ran, so calling it twice fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.icon = null;
  }
}
