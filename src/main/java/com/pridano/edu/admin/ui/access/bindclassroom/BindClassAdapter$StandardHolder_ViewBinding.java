/*
 * Looks up the title and selected-name texts in a picker row's view and stores them on the holder,
 * failing at once if either id is missing or has another type. unbind clears both fields.
 */
package com.pridano.edu.admin.ui.access.bindclassroom;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class BindClassAdapter$StandardHolder_ViewBinding implements Unbinder {
  private BindClassAdapter.StandardHolder target;

  public BindClassAdapter$StandardHolder_ViewBinding(BindClassAdapter.StandardHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.selectName = Utils.findRequiredViewAsType(source, R.id.select_name, "field 'selectName'", TextView.class);
  }

  @Override
  public void unbind() {
    BindClassAdapter.StandardHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, a repeated unbind hits the null check above and throws.
    this.target = null;

    target.title = null;
    target.selectName = null;
  }
}
