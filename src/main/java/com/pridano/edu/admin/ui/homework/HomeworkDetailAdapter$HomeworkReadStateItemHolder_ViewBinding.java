/*
 * Binds a student read-state row's name, seat number and read state to TextViews, and nulls them
 * on unbind. The row layout must contain all three ids as TextViews.
 */
package com.pridano.edu.admin.ui.homework;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class HomeworkDetailAdapter$HomeworkReadStateItemHolder_ViewBinding implements Unbinder {
  private HomeworkDetailAdapter.HomeworkReadStateItemHolder target;

  @UiThread
  public HomeworkDetailAdapter$HomeworkReadStateItemHolder_ViewBinding(HomeworkDetailAdapter.HomeworkReadStateItemHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or is not a TextView.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.seatNO = Utils.findRequiredViewAsType(source, R.id.seat_no, "field 'seatNO'", TextView.class);
    target.readState = Utils.findRequiredViewAsType(source, R.id.read_state, "field 'readState'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeworkDetailAdapter.HomeworkReadStateItemHolder target = this.target;
    // The first unbind sets target to null, so a second one throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.seatNO = null;
    target.readState = null;
  }
}
