/*
 * Looks up the title text, cover image and status text views in a HeaderHolder's row by id and
 * stores them in its fields. Unbind releases them.
 */
package com.pridano.edu.admin.ui.pychological.event.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class PsyEventDetailAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private PsyEventDetailAdapter.HeaderHolder target;

  public PsyEventDetailAdapter$HeaderHolder_ViewBinding(PsyEventDetailAdapter.HeaderHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
  }

  @Override
  public void unbind() {
    PsyEventDetailAdapter.HeaderHolder target = this.target;
    // Unbind works only once. After the first call the target is null, so a repeat throws instead
    // of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.pic = null;
    target.status = null;
  }
}
