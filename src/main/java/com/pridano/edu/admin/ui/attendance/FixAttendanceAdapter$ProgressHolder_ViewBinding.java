/*
 * Assigns a ProgressHolder its progress bar and its name and count labels, each looked up by id in
 * the item view; unbind clears those fields so the holder drops its view references.
 */
package com.pridano.edu.admin.ui.attendance;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class FixAttendanceAdapter$ProgressHolder_ViewBinding implements Unbinder {
  private FixAttendanceAdapter.ProgressHolder target;

  public FixAttendanceAdapter$ProgressHolder_ViewBinding(FixAttendanceAdapter.ProgressHolder target,
      View source) {
    this.target = target;

    // Throws if no view has this id or it is not a ProgressBar; the quoted text names the field in
    // the error.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
  }

  @Override
  public void unbind() {
    FixAttendanceAdapter.ProgressHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.name = null;
    target.count = null;
  }
}
