/*
 * Connects a ProgressHolder to the four views of its step row, looking each up by id in the given
 * item view and casting it to the field's type; unbind releases the views by nulling every field.
 */
package com.pridano.edu.admin.ui.pychological.review;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class ReviewAdapter$ProgressHolder_ViewBinding implements Unbinder {
  private ReviewAdapter.ProgressHolder target;

  public ReviewAdapter$ProgressHolder_ViewBinding(ReviewAdapter.ProgressHolder target,
      View source) {
    this.target = target;

    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", ImageView.class);
    target.statusImg = Utils.findRequiredViewAsType(source, R.id.status_img, "field 'statusImg'", ImageView.class);
    target.statusName = Utils.findRequiredViewAsType(source, R.id.status_name, "field 'statusName'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    ReviewAdapter.ProgressHolder target = this.target;
    // Dropping the target before nulling the fields makes a second unbind call fail with
    // IllegalStateException rather than repeat quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status = null;
    target.statusImg = null;
    target.statusName = null;
    target.content = null;
  }
}
