/*
 * Finds an image cell's add-or-thumbnail view and its delete icon in the cell layout, stores them
 * on the holder, and nulls them on unbind. A missing or mistyped view throws with the field's
 * name; a second unbind throws because target is already cleared.
 */
package com.pridano.edu.admin.ui.flow.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class ImageAddAdapter$ZoneHolder_ViewBinding implements Unbinder {
  private ImageAddAdapter.ZoneHolder target;

  public ImageAddAdapter$ZoneHolder_ViewBinding(ImageAddAdapter.ZoneHolder target, View source) {
    this.target = target;

    target.iconAdd = Utils.findRequiredViewAsType(source, R.id.icon_add, "field 'iconAdd'", ImageView.class);
    target.iconDelete = Utils.findRequiredViewAsType(source, R.id.icon_delete, "field 'iconDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImageAddAdapter.ZoneHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconAdd = null;
    target.iconDelete = null;
  }
}
