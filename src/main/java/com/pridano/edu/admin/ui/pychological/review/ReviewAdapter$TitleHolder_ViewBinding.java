/*
 * Looks up the icon image and name label of a TitleHolder row by id and stores them in the holder,
 * then clears both fields and its own reference on unbind.
 */
package com.pridano.edu.admin.ui.pychological.review;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class ReviewAdapter$TitleHolder_ViewBinding implements Unbinder {
  private ReviewAdapter.TitleHolder target;

  public ReviewAdapter$TitleHolder_ViewBinding(ReviewAdapter.TitleHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    ReviewAdapter.TitleHolder target = this.target;
    // Throws if called again, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
  }
}
