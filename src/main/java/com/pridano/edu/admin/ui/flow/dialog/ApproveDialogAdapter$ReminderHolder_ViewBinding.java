/*
 * Looks up the reminder row's two member grids, divider line and clickable container in its item
 * view and stores them on the holder; unbind clears all four. Each lookup throws, naming the
 * field, if its view is missing or of another type, so the layout must contain every id.
 */
package com.pridano.edu.admin.ui.flow.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class ApproveDialogAdapter$ReminderHolder_ViewBinding implements Unbinder {
  private ApproveDialogAdapter.ReminderHolder target;

  public ApproveDialogAdapter$ReminderHolder_ViewBinding(ApproveDialogAdapter.ReminderHolder target,
      View source) {
    this.target = target;

    target.smallRemindRecycler = Utils.findRequiredViewAsType(source, R.id.small_remind_recycler, "field 'smallRemindRecycler'", RecyclerView.class);
    target.largeRemindRecycler = Utils.findRequiredViewAsType(source, R.id.large_remind_recycler, "field 'largeRemindRecycler'", RecyclerView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", ImageView.class);
    target.remindLayout = Utils.findRequiredViewAsType(source, R.id.remind_layout, "field 'remindLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ApproveDialogAdapter.ReminderHolder target = this.target;
    // target is nulled before the fields are cleared, so any later unbind fails at the check above
    // instead of touching the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smallRemindRecycler = null;
    target.largeRemindRecycler = null;
    target.line = null;
    target.remindLayout = null;
  }
}
