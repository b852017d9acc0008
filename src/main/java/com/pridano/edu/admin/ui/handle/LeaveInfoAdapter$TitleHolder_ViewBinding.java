/*
 * Looks up the title TextView in source for a TitleHolder when constructed and clears it on
 * unbind; a second unbind throws because the target is already gone.
 */
package com.pridano.edu.admin.ui.handle;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class LeaveInfoAdapter$TitleHolder_ViewBinding implements Unbinder {
  private LeaveInfoAdapter.TitleHolder target;

  public LeaveInfoAdapter$TitleHolder_ViewBinding(LeaveInfoAdapter.TitleHolder target, View source) {
    this.target = target;

    // The lookup fails with the quoted field name when source has no title view of TextView type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    LeaveInfoAdapter.TitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
