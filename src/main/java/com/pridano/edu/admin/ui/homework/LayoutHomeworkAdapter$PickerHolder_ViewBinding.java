/*
 * Connects a PickerHolder to its picker row: the constructor finds title, picker, content and the
 * right-hand arrow by id in source and stores them in the holder, and unbind sets them to null,
 * throwing if it is called a second time.
 */
package com.pridano.edu.admin.ui.homework;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pridano.edu.admin.R;

public class LayoutHomeworkAdapter$PickerHolder_ViewBinding implements Unbinder {
  private LayoutHomeworkAdapter.PickerHolder target;

  public LayoutHomeworkAdapter$PickerHolder_ViewBinding(LayoutHomeworkAdapter.PickerHolder target,
      View source) {
    this.target = target;

    target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // picker is looked up as a TextView, so the layout view with this id must be a TextView for
    // the lookup to succeed.
    target.picker = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.picker, "field 'picker'", TextView.class);
    target.content = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.imgRight = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    LayoutHomeworkAdapter.PickerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.picker = null;
    target.content = null;
    target.imgRight = null;
  }
}
