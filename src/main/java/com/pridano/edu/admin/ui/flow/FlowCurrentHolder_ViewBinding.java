/*
 * Connects FlowCurrentHolder to its row view. It finds the cur_user TextView and assigns it to
 * curUser, which bind later fills, and unbind clears the reference.
 */
package com.pridano.edu.admin.ui.flow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class FlowCurrentHolder_ViewBinding implements Unbinder {
  private FlowCurrentHolder target;

  public FlowCurrentHolder_ViewBinding(FlowCurrentHolder flowCurrentHolder, View view) {
    this.target = flowCurrentHolder;
      flowCurrentHolder.curUser = Utils.findRequiredViewAsType(view, R.id.cur_user, "field 'curUser'", TextView.class);
  }

  @Override
  public void unbind() {
    FlowCurrentHolder flowCurrentHolder = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (flowCurrentHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
      this.target = null;
      flowCurrentHolder.curUser = null;
  }
}
