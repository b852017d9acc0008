/*
 * Assigns the title TextView of a DeviceMenuAdapter.NormalHolder from its item view and clears it
 * again on unbind, which may run only once.
 */
package com.pridano.edu.admin.ui.device;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class DeviceMenuAdapter$NormalHolder_ViewBinding implements Unbinder {
  private DeviceMenuAdapter.NormalHolder holder;

  public DeviceMenuAdapter$NormalHolder_ViewBinding(DeviceMenuAdapter.NormalHolder holder, View source) {
    this.holder = holder;

    // This throws if the row layout has no view with this id, or if that view is not a TextView.
    holder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceMenuAdapter.NormalHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.title = null;
  }
}
