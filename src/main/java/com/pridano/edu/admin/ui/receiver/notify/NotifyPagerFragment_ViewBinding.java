/*
 * Binds the refresh layout and recycler view of NotifyPagerFragment by id from the given root
 * view, using ButterKnife's required-view lookup, which fails when a view is missing or has the
 * wrong type. unbind nulls both fields and the stored target, and throws IllegalStateException on
 * a second call.
 */
package com.pridano.edu.admin.ui.receiver.notify;

import android.support.v7.widget.RecyclerView;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class NotifyPagerFragment_ViewBinding implements Unbinder {
  private NotifyPagerFragment target;

  public NotifyPagerFragment_ViewBinding(NotifyPagerFragment target, View source) {
    this.target = target;

    target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NotifyPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleRefreshLayout = null;
    target.recyclerView = null;
  }
}
