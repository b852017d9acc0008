/*
 * Butterknife binding for RoleListFragment: the constructor finds the five required views in the
 * fragment's root view and assigns them to its fields. These are the refresh layout, title,
 * toolbar, recycler view and loading layout. unbind sets them back to null and throws if called a
 * second time. The fragment's null checks on multipleRefreshLayout and contentLoading guard
 * against calls that arrive after unbind.
 */
package com.pridano.edu.admin.ui.access.role;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class RoleListFragment_ViewBinding implements Unbinder {
  private RoleListFragment target;

  public RoleListFragment_ViewBinding(RoleListFragment target, View source) {
    this.target = target;

    // Both refresh layouts have the same type, so only the id tells the list layout apart from the
    // loading overlay.
    target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.contentLoading = Utils.findRequiredViewAsType(source, R.id.content_loading, "field 'contentLoading'", MultipleRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RoleListFragment target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleRefreshLayout = null;
    target.title = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.contentLoading = null;
  }
}
