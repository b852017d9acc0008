/*
 * Looks up the refresh layout, recycler view and toolbar in the fragment's root view and assigns
 * them to its fields. unbind sets all three back to null and forgets the fragment, so later reads
 * of those fields in the fragment find null.
 */
package com.pridano.edu.admin.ui.reservation;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class ReservationInfoFragment_ViewBinding implements Unbinder {
  private ReservationInfoFragment target;

  public ReservationInfoFragment_ViewBinding(ReservationInfoFragment target, View source) {
    this.target = target;

    target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ReservationInfoFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleRefreshLayout = null;
    target.recyclerView = null;
    target.toolbar = null;
  }
}
