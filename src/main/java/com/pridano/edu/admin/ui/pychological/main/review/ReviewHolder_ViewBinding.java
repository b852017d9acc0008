/*
 * Butter Knife binding that finds ReviewHolder's six views by id when constructed and nulls them
 * on unbind.
 */
package com.pridano.edu.admin.ui.pychological.main.review;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class ReviewHolder_ViewBinding implements Unbinder {
  private ReviewHolder target;

  public ReviewHolder_ViewBinding(ReviewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has the wrong view class, so the row
    // layout must contain all six views.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.clazz = Utils.findRequiredViewAsType(source, R.id.clazz, "field 'clazz'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReviewHolder target = this.target;
    // unbind works once; a second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.type = null;
    target.status = null;
    target.clazz = null;
    target.time = null;
    target.avatar = null;
  }
}
