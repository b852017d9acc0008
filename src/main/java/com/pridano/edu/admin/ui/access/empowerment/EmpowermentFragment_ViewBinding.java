/*
 * Binds EmpowermentFragment's four view fields to the views in its layout by id when constructed,
 * and sets them back to null on unbind so the fragment keeps no references to a discarded view
 * hierarchy.
 */
package com.pridano.edu.admin.ui.access.empowerment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class EmpowermentFragment_ViewBinding implements Unbinder {
  private EmpowermentFragment target;

  public EmpowermentFragment_ViewBinding(EmpowermentFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the layout or the view found there has a
    // different type.
    target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    EmpowermentFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleRefreshLayout = null;
    target.recyclerView = null;
    target.title = null;
    target.toolbar = null;
  }
}
