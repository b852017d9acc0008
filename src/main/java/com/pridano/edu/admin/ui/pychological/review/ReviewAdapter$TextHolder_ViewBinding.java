/*
 * Binds a TextHolder's title and text labels to views found by id in its item view, and releases
 * them on unbind, which may run only once per binding.
 */
package com.pridano.edu.admin.ui.pychological.review;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class ReviewAdapter$TextHolder_ViewBinding implements Unbinder {
  private ReviewAdapter.TextHolder target;

  public ReviewAdapter$TextHolder_ViewBinding(ReviewAdapter.TextHolder target, View source) {
    this.target = target;

    // Both lookups cast to TextView, so the layout TextHolder uses must give these ids that type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    ReviewAdapter.TextHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.text = null;
  }
}
