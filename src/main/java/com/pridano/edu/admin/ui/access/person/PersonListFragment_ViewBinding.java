/*
 * Fills the fragment's five view fields: refresh layout, title, toolbar, recycler view and loading
 * overlay. Each is looked up by id in the given root view, and any missing view or view of the
 * wrong type throws. unbind sets every field back to null, and a second call throws. The
 * fragment's null checks on these fields matter once they are cleared.
 */
package com.pridano.edu.admin.ui.access.person;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class PersonListFragment_ViewBinding implements Unbinder {
  private PersonListFragment target;

  public PersonListFragment_ViewBinding(PersonListFragment target, View source) {
    this.target = target;

    target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.contentLoading = Utils.findRequiredViewAsType(source, R.id.content_loading, "field 'contentLoading'", MultipleRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PersonListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleRefreshLayout = null;
    target.title = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.contentLoading = null;
  }
}
