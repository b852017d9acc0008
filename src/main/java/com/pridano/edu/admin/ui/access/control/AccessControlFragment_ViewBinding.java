/*
 * ButterKnife binding for the access-control fragment: the constructor finds the refresh layout,
 * the content loading layout, the RecyclerView, the toolbar and the title in the fragment's view
 * and assigns them to its fields, failing when an ID is missing or has another view type. unbind
 * nulls every field.
 */
package com.pridano.edu.admin.ui.access.control;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class AccessControlFragment_ViewBinding implements Unbinder {
  private AccessControlFragment target;

  public AccessControlFragment_ViewBinding(AccessControlFragment target, View source) {
    this.target = target;

    target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    target.contentLoading = Utils.findRequiredViewAsType(source, R.id.content_loading, "field 'contentLoading'", MultipleRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  /**
   * Clears all five view references; the fragment's later callbacks check multipleRefreshLayout
   * and contentLoading for null.
   */
  @Override
  public void unbind() {
    AccessControlFragment target = this.target;
    // Running unbind twice fails here, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleRefreshLayout = null;
    target.contentLoading = null;
    target.recyclerView = null;
    target.toolbar = null;
    target.title = null;
  }
}
