/*
 * Connects an InputHolder to its row layout: the constructor finds the title, input and tips views
 * in source by id and stores them in the holder's fields, and unbind later sets those fields back
 * to null.
 */
package com.pridano.edu.admin.ui.homework;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pridano.edu.admin.R;

public class LayoutHomeworkAdapter$InputHolder_ViewBinding implements Unbinder {
  private LayoutHomeworkAdapter.InputHolder target;

  public LayoutHomeworkAdapter$InputHolder_ViewBinding(LayoutHomeworkAdapter.InputHolder target,
      View source) {
    this.target = target;

    target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.input = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
    target.tips = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
  }

  @Override
  public void unbind() {
    LayoutHomeworkAdapter.InputHolder target = this.target;
    // A second unbind fails here, because the first call already cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.input = null;
    target.tips = null;
  }
}
