/*
 * Connects an ImageHolder to its layout: the constructor finds the images_group view under the
 * source view as a RecyclerView and stores it in the holder. unbind drops that reference and
 * refuses to run a second time.
 */
package com.pridano.edu.admin.ui.handle;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class TeacherLeaveAdapter$ImageHolder_ViewBinding implements Unbinder {
  private TeacherLeaveAdapter.ImageHolder target;

  public TeacherLeaveAdapter$ImageHolder_ViewBinding(TeacherLeaveAdapter.ImageHolder target,
      View source) {
    this.target = target;

    target.imagesGroup = Utils.findRequiredViewAsType(source, R.id.images_group, "field 'imagesGroup'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TeacherLeaveAdapter.ImageHolder target = this.target;
    // Clearing target before the field means any later unbind call fails here instead of quietly
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagesGroup = null;
  }
}
