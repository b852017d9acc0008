/*
 * Fills a NormalHolder's icon and title fields from the row view by id, failing if either view is
 * missing or has the wrong type, and clears both fields again on unbind.
 */
package com.pridano.edu.admin.ui.webkit.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class WebkitMenuAdapter$NormalHolder_ViewBinding implements Unbinder {
  private WebkitMenuAdapter.NormalHolder target;

  public WebkitMenuAdapter$NormalHolder_ViewBinding(WebkitMenuAdapter.NormalHolder target,
      View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    WebkitMenuAdapter.NormalHolder target = this.target;
    // Unbinding is allowed once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.title = null;
  }
}
