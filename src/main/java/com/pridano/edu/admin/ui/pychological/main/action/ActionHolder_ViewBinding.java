/*
 * Connects ActionHolder's view fields to the row layout. The constructor looks up each id in the
 * given view and casts it to the field's type, and unbind clears the fields so the holder no
 * longer holds those views.
 */
package com.pridano.edu.admin.ui.pychological.main.action;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pridano.edu.admin.R;

public class ActionHolder_ViewBinding implements Unbinder {
  private ActionHolder holder;

  public ActionHolder_ViewBinding(ActionHolder holder, View view) {
    this.holder = holder;

    // findRequiredViewAsType throws if the id is absent or has another type, naming the field in
    // the message.
    holder.image = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.image, "field 'image'", ImageView.class);
    holder.title = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
    holder.time = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.time, "field 'time'", TextView.class);
    holder.number = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.number, "field 'number'", TextView.class);
    holder.activityStatus = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.activity_status, "field 'activityStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    ActionHolder holder = this.holder;
    // A second unbind throws instead of passing silently.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.image = null;
    holder.title = null;
    holder.time = null;
    holder.number = null;
    holder.activityStatus = null;
  }
}
