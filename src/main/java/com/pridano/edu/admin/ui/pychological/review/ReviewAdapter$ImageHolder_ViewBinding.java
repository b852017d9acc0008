/*
 * Fills an ImageHolder's image grid and title fields with views found by id in its item view, and
 * unbind clears them again; a lookup throws when the view is missing or has another type.
 */
package com.pridano.edu.admin.ui.pychological.review;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class ReviewAdapter$ImageHolder_ViewBinding implements Unbinder {
  private ReviewAdapter.ImageHolder target;

  public ReviewAdapter$ImageHolder_ViewBinding(ReviewAdapter.ImageHolder target, View source) {
    this.target = target;

    // ImageHolder's constructor sets a layout manager and adapter on this RecyclerView right after
    // its super call, so the field must already be filled by then.
    target.imageRecycler = Utils.findRequiredViewAsType(source, R.id.image_recycler, "field 'imageRecycler'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    ReviewAdapter.ImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageRecycler = null;
    target.title = null;
  }
}
