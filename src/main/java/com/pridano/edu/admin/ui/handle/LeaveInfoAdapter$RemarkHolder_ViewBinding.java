/*
 * Fills a RemarkHolder's info TextView from the source view at construction and nulls it again on
 * unbind, keeping the holder reference only between the two calls.
 */
package com.pridano.edu.admin.ui.handle;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class LeaveInfoAdapter$RemarkHolder_ViewBinding implements Unbinder {
  private LeaveInfoAdapter.RemarkHolder target;

  public LeaveInfoAdapter$RemarkHolder_ViewBinding(LeaveInfoAdapter.RemarkHolder target,
      View source) {
    this.target = target;

    // Fails with the quoted field name if source lacks an info view or that view is not a
    // TextView.
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
  }

  @Override
  public void unbind() {
    LeaveInfoAdapter.RemarkHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.info = null;
  }
}
