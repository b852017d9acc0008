/*
 * Connects the nine views of a recent-record row to the history holder's fields, from the swipe
 * container to the revoke button. Unbind nulls all of them so the holder no longer keeps those
 * views.
 */
package com.pridano.edu.admin.ui.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.pridano.edu.admin.R;

public class RecordRecentAdapter$HistoryHolder_ViewBinding implements Unbinder {
  private RecordRecentAdapter.HistoryHolder target;

  public RecordRecentAdapter$HistoryHolder_ViewBinding(RecordRecentAdapter.HistoryHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType checks both that the view exists and its class. The view with id
    // swipe_menu_layout must be a SwipeMenuLayout, the icon must be an ImageView, and every other
    // field must be a TextView, or building the holder fails.
    target.swipeMenuLayout = Utils.findRequiredViewAsType(source, R.id.swipe_menu_layout, "field 'swipeMenuLayout'", SwipeMenuLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.clazzName = Utils.findRequiredViewAsType(source, R.id.clazz_name, "field 'clazzName'", TextView.class);
    target.seatNoHead = Utils.findRequiredViewAsType(source, R.id.seat_no_head, "field 'seatNoHead'", TextView.class);
    target.seatNo = Utils.findRequiredViewAsType(source, R.id.seat_no, "field 'seatNo'", TextView.class);
    target.behavior = Utils.findRequiredViewAsType(source, R.id.behavior, "field 'behavior'", TextView.class);
    target.revoke = Utils.findRequiredViewAsType(source, R.id.revoke, "field 'revoke'", TextView.class);
  }

  @Override
  public void unbind() {
    RecordRecentAdapter.HistoryHolder target = this.target;
    // This guards against a second unbind: after the first call target is null, so this throws
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeMenuLayout = null;
    target.icon = null;
    target.time = null;
    target.name = null;
    target.clazzName = null;
    target.seatNoHead = null;
    target.seatNo = null;
    target.behavior = null;
    target.revoke = null;
  }
}
