/*
 * Binds the refresh layout and list from the pager fragment's root view into its fields, failing
 * if either id is missing or has the wrong type. unbind sets both back to null.
 */
package com.pridano.edu.admin.ui.homework;

import android.support.v7.widget.RecyclerView;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class HomeworkPagerFragment_ViewBinding implements Unbinder {
  private HomeworkPagerFragment target;

  public HomeworkPagerFragment_ViewBinding(HomeworkPagerFragment target, View source) {
    this.target = target;

    target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeworkPagerFragment target = this.target;
    // Only one unbind is allowed, because the first clears target and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleRefreshLayout = null;
    target.recyclerView = null;
  }
}
