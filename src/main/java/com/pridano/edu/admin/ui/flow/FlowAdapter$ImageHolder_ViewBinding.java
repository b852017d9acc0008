/*
 * Connects FlowAdapter.ImageHolder to its row view. The constructor finds the views with ids
 * image_recycler and title, and stores them, already typed, in the holder's fields. unbind later
 * clears those fields. Butter Knife's required lookup fails if either view is missing.
 */
package com.pridano.edu.admin.ui.flow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class FlowAdapter$ImageHolder_ViewBinding implements Unbinder {
  private FlowAdapter.ImageHolder target;

  public FlowAdapter$ImageHolder_ViewBinding(FlowAdapter.ImageHolder imageHolder, View view) {
    this.target = imageHolder;
    imageHolder.imageRecycler = Utils.findRequiredViewAsType(view, R.id.image_recycler, "field 'imageRecycler'", RecyclerView.class);
    imageHolder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    FlowAdapter.ImageHolder imageHolder = this.target;
    if (imageHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
      // target is nulled before the fields are cleared, so a second unbind hits the null check
      // above and throws.
      this.target = null;
      imageHolder.imageRecycler = null;
      imageHolder.title = null;
  }
}
