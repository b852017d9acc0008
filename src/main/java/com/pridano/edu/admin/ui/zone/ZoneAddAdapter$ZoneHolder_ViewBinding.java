/*
 * Binds the icon_add and icon_delete image views of an inflated row into the fields of a
 * ZoneAddAdapter.ZoneHolder, and clears them again on unbind so the holder no longer refers to
 * those views.
 */
package com.pridano.edu.admin.ui.zone;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class ZoneAddAdapter$ZoneHolder_ViewBinding implements Unbinder {
  private ZoneAddAdapter.ZoneHolder target;

  public ZoneAddAdapter$ZoneHolder_ViewBinding(ZoneAddAdapter.ZoneHolder target, View source) {
    this.target = target;

    target.iconAdd = Utils.findRequiredViewAsType(source, R.id.icon_add, "field 'iconAdd'", ImageView.class);
    target.iconDelete = Utils.findRequiredViewAsType(source, R.id.icon_delete, "field 'iconDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    ZoneAddAdapter.ZoneHolder target = this.target;
    // The target is set to null on the first unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconAdd = null;
    target.iconDelete = null;
  }
}
