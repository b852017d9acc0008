/*
 * Binds a StandardHolder's title and desc TextViews by id from source when constructed; unbind
 * drops the holder reference first, then clears both fields, so the holder keeps no views.
 */
package com.pridano.edu.admin.ui.handle;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class LeaveInfoAdapter$StandardHolder_ViewBinding implements Unbinder {
  private LeaveInfoAdapter.StandardHolder target;

  public LeaveInfoAdapter$StandardHolder_ViewBinding(LeaveInfoAdapter.StandardHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
  }

  @Override
  public void unbind() {
    LeaveInfoAdapter.StandardHolder target = this.target;
    // Calling unbind twice throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.desc = null;
  }
}
