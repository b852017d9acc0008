/*
 * Looks up StandardHolder's avatar and name views in the row and assigns them, throwing with the
 * field name if either is missing. Unbind nulls both fields and refuses a second call.
 */
package com.pridano.edu.admin.ui.pychological.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class StandardHolder_ViewBinding implements Unbinder {
  private StandardHolder target;

  public StandardHolder_ViewBinding(StandardHolder target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    StandardHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
  }
}
