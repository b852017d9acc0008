/*
 * Assigns the image row holder's nested RecyclerView from its item view and nulls it on unbind.
 * The lookup throws, naming the field, if the view is absent or not a RecyclerView, and unbind may
 * run only once.
 */
package com.pridano.edu.admin.ui.flow.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class ApproveDialogAdapter$ImageHolder_ViewBinding implements Unbinder {
  private ApproveDialogAdapter.ImageHolder target;

  public ApproveDialogAdapter$ImageHolder_ViewBinding(ApproveDialogAdapter.ImageHolder target,
      View source) {
    this.target = target;

    target.imageRecycler = Utils.findRequiredViewAsType(source, R.id.image_recycler, "field 'imageRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ApproveDialogAdapter.ImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageRecycler = null;
  }
}
