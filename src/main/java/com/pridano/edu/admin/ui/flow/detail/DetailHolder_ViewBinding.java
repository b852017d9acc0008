/*
 * Binds the recycler_view view into DetailHolder.recyclerView and clears that field on unbind.
 * Binding fails if the layout lacks that view.
 */
package com.pridano.edu.admin.ui.flow.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class DetailHolder_ViewBinding implements Unbinder {
  private DetailHolder target;

  public DetailHolder_ViewBinding(DetailHolder target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DetailHolder target = this.target;
    // A second unbind throws; nulling target first means this binding no longer holds the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
