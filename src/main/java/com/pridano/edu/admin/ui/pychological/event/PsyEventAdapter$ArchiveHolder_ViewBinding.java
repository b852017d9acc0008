/*
 * Looks up the title, time and status text views in an archive row and assigns them to the
 * holder's fields, then nulls them again on unbind. findRequiredViewAsType fails when a view is
 * missing or of another type, naming the field in its message.
 */
package com.pridano.edu.admin.ui.pychological.event;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class PsyEventAdapter$ArchiveHolder_ViewBinding implements Unbinder {
  private PsyEventAdapter.ArchiveHolder target;

  public PsyEventAdapter$ArchiveHolder_ViewBinding(PsyEventAdapter.ArchiveHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
  }

  @Override
  public void unbind() {
    PsyEventAdapter.ArchiveHolder target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.time = null;
    target.status = null;
  }
}
