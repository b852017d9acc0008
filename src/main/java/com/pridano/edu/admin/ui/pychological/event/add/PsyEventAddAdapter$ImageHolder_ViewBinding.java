/*
 * Wires the image row's four views to the holder: the add placeholder as a plain View, and the
 * preview image, its frame and its close button with checked types. unbind drops the holder
 * reference first and then each view field, so the holder no longer points at the row's views.
 */
package com.pridano.edu.admin.ui.pychological.event.add;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class PsyEventAddAdapter$ImageHolder_ViewBinding implements Unbinder {
  private PsyEventAddAdapter.ImageHolder target;

  public PsyEventAddAdapter$ImageHolder_ViewBinding(PsyEventAddAdapter.ImageHolder target,
      View source) {
    this.target = target;

    // No type check is needed here because the holder declares this field as View.
    target.prepare = Utils.findRequiredView(source, R.id.prepare, "field 'prepare'");
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", FrameLayout.class);
    target.imageClose = Utils.findRequiredViewAsType(source, R.id.image_close, "field 'imageClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    PsyEventAddAdapter.ImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prepare = null;
    target.image = null;
    target.imageLayout = null;
    target.imageClose = null;
  }
}
