/*
 * Finds the title and desc text views of a detail info row and stores them on the holder; unbind
 * clears them and throws on a second call.
 */
package com.pridano.edu.admin.ui.access.info;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class SituationDetailAdapter$StandardHolder_ViewBinding implements Unbinder {
  private SituationDetailAdapter.StandardHolder target;

  public SituationDetailAdapter$StandardHolder_ViewBinding(SituationDetailAdapter.StandardHolder target, View source) {
    this.target = target;

    // Throws at once if the layout lacks this id or the view is not a TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
  }

  @Override
  public void unbind() {
    SituationDetailAdapter.StandardHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.desc = null;
  }
}
