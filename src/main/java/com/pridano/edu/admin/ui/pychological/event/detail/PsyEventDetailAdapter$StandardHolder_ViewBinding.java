/*
 * Attaches the icon image and content text views of a StandardHolder's row to its fields by id, so
 * the holder can show one detail line. Unbind drops both references.
 */
package com.pridano.edu.admin.ui.pychological.event.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class PsyEventDetailAdapter$StandardHolder_ViewBinding implements Unbinder {
  private PsyEventDetailAdapter.StandardHolder target;

  public PsyEventDetailAdapter$StandardHolder_ViewBinding(PsyEventDetailAdapter.StandardHolder target,
      View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    PsyEventDetailAdapter.StandardHolder target = this.target;
    // Throws on a second unbind, since the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.content = null;
  }
}
