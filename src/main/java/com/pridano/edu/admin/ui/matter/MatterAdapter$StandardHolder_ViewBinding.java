/*
 * Looks up the four views that MatterAdapter.StandardHolder needs inside its inflated row and
 * stores them in the holder's fields. unbind later clears those fields so the holder stops
 * referencing the views.
 */
package com.pridano.edu.admin.ui.matter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class MatterAdapter$StandardHolder_ViewBinding implements Unbinder {
  private MatterAdapter.StandardHolder target;

  public MatterAdapter$StandardHolder_ViewBinding(MatterAdapter.StandardHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has a different type; the
    // quoted field name appears in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.matterStatus = Utils.findRequiredViewAsType(source, R.id.matter_status, "field 'matterStatus'", ImageView.class);
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'containerLayout'", LinearLayout.class);
    target.iconUnfold = Utils.findRequiredViewAsType(source, R.id.icon_unfold, "field 'iconUnfold'", TextView.class);
  }

  @Override public void unbind() {
    MatterAdapter.StandardHolder target = this.target;
    // A second unbind is rejected, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.matterStatus = null;
    target.containerLayout = null;
    target.iconUnfold = null;
  }
}
