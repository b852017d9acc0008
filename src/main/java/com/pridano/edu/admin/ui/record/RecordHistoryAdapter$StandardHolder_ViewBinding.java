/*
 * Binds the views of one record-history row holder. The constructor looks up each required view by
 * id in the row's root view and stores it in the matching holder field, and unbind() sets those
 * fields back to null. The binding works once: after unbind() it keeps no target, and a second
 * unbind() fails.
 */
package com.pridano.edu.admin.ui.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.pridano.edu.admin.R;

public class RecordHistoryAdapter$StandardHolder_ViewBinding implements Unbinder {
  private RecordHistoryAdapter.StandardHolder target;

  public RecordHistoryAdapter$StandardHolder_ViewBinding(RecordHistoryAdapter.StandardHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the inflated layout or the view has
    // a different class. The quoted text names the field in that error.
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
    RecordHistoryAdapter.StandardHolder target = this.target;
    // A null target means unbind() has already run, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first is what makes the check above reject any later call.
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
