/*
 * Wires the detail fragment's toolbar, refresh layout and recycler view to their layout ids.
 * findRequiredViewAsType fails with an exception if an id is missing or has another type. unbind
 * nulls those fields, and a second unbind throws because the target is already cleared.
 */
package com.pridano.edu.admin.ui.homework;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class HomeworkDetailFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can clear the fragment's fields; it is set to null on the first unbind.
   */
  private HomeworkDetailFragment target;

  public HomeworkDetailFragment_ViewBinding(HomeworkDetailFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeworkDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.multipleRefreshLayout = null;
    target.recyclerView = null;
  }
}
