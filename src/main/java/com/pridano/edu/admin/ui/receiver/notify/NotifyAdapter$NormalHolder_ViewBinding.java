/*
 * Fills the icon, alias and content fields of NotifyAdapter.NormalHolder from its row layout and
 * nulls them on unbind. Construction throws IllegalStateException when any of the three ids is
 * missing or has another view class, and a second unbind throws as well.
 */
package com.pridano.edu.admin.ui.receiver.notify;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pridano.edu.admin.R;

public class NotifyAdapter$NormalHolder_ViewBinding implements Unbinder {
  private NotifyAdapter.NormalHolder target;

  public NotifyAdapter$NormalHolder_ViewBinding(NotifyAdapter.NormalHolder target, View source) {
    this.target = target;

    target.icon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.alias = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.alias, "field 'alias'", TextView.class);
    target.content = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    NotifyAdapter.NormalHolder target = this.target;
    // The null check on the stored target is what lets only the first unbind succeed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.alias = null;
    target.content = null;
  }
}
