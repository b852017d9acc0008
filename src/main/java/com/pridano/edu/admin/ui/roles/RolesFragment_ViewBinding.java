/*
 * Connects RolesFragment's two refresh layouts, list and toolbar to views in the given root, and
 * disconnects them on unbind. Each lookup throws when the id is missing from the layout or the
 * view has a different type.
 */
package com.pridano.edu.admin.ui.roles;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class RolesFragment_ViewBinding implements Unbinder {
  private RolesFragment target;

  public RolesFragment_ViewBinding(RolesFragment target, View source) {
    this.target = target;

    target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    target.contentLoading = Utils.findRequiredViewAsType(source, R.id.content_loading, "field 'contentLoading'", MultipleRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    RolesFragment target = this.target;
    // A second unbind throws. After the first, all four fields are null, and the fragment's null
    // checks rely on that for callbacks that arrive after its view is gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleRefreshLayout = null;
    target.contentLoading = null;
    target.recyclerView = null;
    target.toolbar = null;
  }
}
