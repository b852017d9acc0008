/*
 * Connects FlowCommentImageAdapter.ImageHolder to its row view. It finds the view with id image as
 * an ImageView, stores it in the holder's image field and releases it in unbind.
 */
package com.pridano.edu.admin.ui.flow;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class FlowCommentImageAdapter$ImageHolder_ViewBinding implements Unbinder {
  private FlowCommentImageAdapter.ImageHolder target;

  public FlowCommentImageAdapter$ImageHolder_ViewBinding(FlowCommentImageAdapter.ImageHolder imageHolder, View view) {
    this.target = imageHolder;
      imageHolder.image = Utils.findRequiredViewAsType(view, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    FlowCommentImageAdapter.ImageHolder imageHolder = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (imageHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
      this.target = null;
      imageHolder.image = null;
  }
}
