/*
 * Finds the recycler view and title of a DetailHolder by id within its item view and stores them
 * in the holder's fields; unbind sets them back to null.
 */
package com.pridano.edu.admin.ui.attendance;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class FixAttendanceAdapter$DetailHolder_ViewBinding implements Unbinder {
  private FixAttendanceAdapter.DetailHolder target;

  public FixAttendanceAdapter$DetailHolder_ViewBinding(FixAttendanceAdapter.DetailHolder target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    FixAttendanceAdapter.DetailHolder target = this.target;
    // Target is nulled on the first unbind, so a second call fails here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.title = null;
  }
}
