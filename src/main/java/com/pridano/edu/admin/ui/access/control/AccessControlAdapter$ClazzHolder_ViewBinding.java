/*
 * ButterKnife binding for a classroom row holder: the constructor looks up the place-name, unbind
 * and super-password TextViews in the row view and stores them in the holder's fields, failing
 * when an ID is missing or has another view type.
 */
package com.pridano.edu.admin.ui.access.control;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class AccessControlAdapter$ClazzHolder_ViewBinding implements Unbinder {
  private AccessControlAdapter.ClazzHolder target;

  public AccessControlAdapter$ClazzHolder_ViewBinding(AccessControlAdapter.ClazzHolder target,
      View source) {
    this.target = target;

    target.placeName = Utils.findRequiredViewAsType(source, R.id.place_name, "field 'placeName'", TextView.class);
    target.unBind = Utils.findRequiredViewAsType(source, R.id.unbind, "field 'unBind'", TextView.class);
    target.superPassword = Utils.findRequiredViewAsType(source, R.id.superPassword, "field 'superPassword'", TextView.class);
  }

  /**
   * Clears the holder's view references so the row views are no longer held; a second call throws
   * because target is already null.
   */
  @Override
  public void unbind() {
    AccessControlAdapter.ClazzHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeName = null;
    target.unBind = null;
    target.superPassword = null;
  }
}
