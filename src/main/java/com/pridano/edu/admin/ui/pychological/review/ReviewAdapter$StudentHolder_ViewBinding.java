/*
 * Attaches a StudentHolder to the avatar, name, gender, age and guardian views of its row by id,
 * so StudentHolder.bind can write into them; the string passed with each lookup names the field in
 * the error raised when that view is missing.
 */
package com.pridano.edu.admin.ui.pychological.review;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class ReviewAdapter$StudentHolder_ViewBinding implements Unbinder {
  private ReviewAdapter.StudentHolder target;

  public ReviewAdapter$StudentHolder_ViewBinding(ReviewAdapter.StudentHolder target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", ImageView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.parentName = Utils.findRequiredViewAsType(source, R.id.parent_name, "field 'parentName'", TextView.class);
  }

  @Override
  public void unbind() {
    ReviewAdapter.StudentHolder target = this.target;
    // A null target means unbind already ran; each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.gender = null;
    target.age = null;
    target.parentName = null;
  }
}
