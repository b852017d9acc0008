/*
 * Sets NewsTitleHolder's arrow ImageView from the source view and clears it on unbind. It errors
 * with the field name if the id is missing or of another type, and unbinding twice throws.
 */
package com.pridano.edu.admin.ui.pychological.main.news;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class NewsTitleHolder_ViewBinding implements Unbinder {
  private NewsTitleHolder target;

  public NewsTitleHolder_ViewBinding(NewsTitleHolder target, View source) {
    this.target = target;

    target.iconArrow = Utils.findRequiredViewAsType(source, R.id.icon_arrow, "field 'iconArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewsTitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconArrow = null;
  }
}
