/*
 * Connects ImageHolder's image field to the view with id image in the holder's item view, throwing
 * if it is absent or not an ImageView; unbind nulls the field and may run only once.
 */
package com.pridano.edu.admin.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class ImagesAdapter$ImageHolder_ViewBinding implements Unbinder {
  private ImagesAdapter.ImageHolder target;

  public ImagesAdapter$ImageHolder_ViewBinding(ImagesAdapter.ImageHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImagesAdapter.ImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.image = null;
  }
}
