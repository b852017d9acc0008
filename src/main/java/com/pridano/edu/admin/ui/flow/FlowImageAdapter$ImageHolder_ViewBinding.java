/*
 * Binds the image view of a FlowImageAdapter.ImageHolder from its inflated layout and fails at
 * once if that view is missing. Unbind clears the reference again, and a second unbind throws.
 */
package com.pridano.edu.admin.ui.flow;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class FlowImageAdapter$ImageHolder_ViewBinding implements Unbinder {
  private FlowImageAdapter.ImageHolder target;

  public FlowImageAdapter$ImageHolder_ViewBinding(FlowImageAdapter.ImageHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    FlowImageAdapter.ImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
