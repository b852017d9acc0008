/*
 * Looks up the toolbar, refresh layout and list in the fragment's root view and writes them into
 * its fields, failing fast if any id is missing or has an unexpected type. unbind sets the three
 * fields back to null.
 */
package com.pridano.edu.admin.ui.homework;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class HomeworkHistoryFragment_ViewBinding implements Unbinder {
  private HomeworkHistoryFragment target;

  public HomeworkHistoryFragment_ViewBinding(HomeworkHistoryFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeworkHistoryFragment target = this.target;
    // The first unbind nulls target, so calling it twice throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.multipleRefreshLayout = null;
    target.recyclerView = null;
  }
}
