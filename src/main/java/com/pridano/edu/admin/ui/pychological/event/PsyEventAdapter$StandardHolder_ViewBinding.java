/*
 * Assigns the image, title, time, number and status views of a standard event row to the holder.
 * Each must exist with the declared type, or the lookup fails naming the field. unbind releases
 * all five, so the holder no longer references the views.
 */
package com.pridano.edu.admin.ui.pychological.event;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class PsyEventAdapter$StandardHolder_ViewBinding implements Unbinder {
  private PsyEventAdapter.StandardHolder target;

  public PsyEventAdapter$StandardHolder_ViewBinding(PsyEventAdapter.StandardHolder target,
      View source) {
    this.target = target;

    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
  }

  @Override
  public void unbind() {
    PsyEventAdapter.StandardHolder target = this.target;
    // Calling unbind twice throws, since the first call drops target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pic = null;
    target.title = null;
    target.time = null;
    target.number = null;
    target.status = null;
  }
}
