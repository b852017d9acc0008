/*
 * Fills a RemarkHolder's title and content text views from its item view. On unbind it nulls both
 * fields and forgets the holder; a second unbind throws because target is already null.
 */
package com.pridano.edu.admin.ui.reservation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class ReservationInfoAdapter$RemarkHolder_ViewBinding implements Unbinder {
  private ReservationInfoAdapter.RemarkHolder target;

  public ReservationInfoAdapter$RemarkHolder_ViewBinding(ReservationInfoAdapter.RemarkHolder target,
      View source) {
    this.target = target;

    // Both ids must exist in the remark layout as TextViews, or creating the binding fails.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    ReservationInfoAdapter.RemarkHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
  }
}
