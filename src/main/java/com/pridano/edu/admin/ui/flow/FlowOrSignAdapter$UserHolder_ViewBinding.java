/*
 * Binds the avatar, status, name, reason and image-list views of a FlowOrSignAdapter.UserHolder
 * from its layout, and releases them on unbind.
 */
package com.pridano.edu.admin.ui.flow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class FlowOrSignAdapter$UserHolder_ViewBinding implements Unbinder {
  private FlowOrSignAdapter.UserHolder target;

  /**
   * Each lookup throws an IllegalStateException naming the field if the id is missing or the view
   * has another type.
   */
  public FlowOrSignAdapter$UserHolder_ViewBinding(FlowOrSignAdapter.UserHolder target,
      View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.reason = Utils.findRequiredViewAsType(source, R.id.reason, "field 'reason'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  /**
   * A second call throws since target is already null; afterwards the holder holds none of these
   * views.
   */
  @Override
  public void unbind() {
    FlowOrSignAdapter.UserHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.status = null;
    target.userName = null;
    target.reason = null;
    target.recyclerView = null;
  }
}
