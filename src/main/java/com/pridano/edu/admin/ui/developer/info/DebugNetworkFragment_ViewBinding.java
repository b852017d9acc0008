/*
 * Looks up the network page's RecyclerView by id, throwing if it is missing or of another type,
 * and clears the field in unbind(); a second unbind() throws.
 */
package com.pridano.edu.admin.ui.developer.info;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class DebugNetworkFragment_ViewBinding implements Unbinder {
  private DebugNetworkFragment target;

  public DebugNetworkFragment_ViewBinding(DebugNetworkFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override public void unbind() {
    DebugNetworkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
