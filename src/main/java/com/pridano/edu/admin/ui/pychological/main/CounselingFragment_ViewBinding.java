/*
 * Connects CounselingFragment to its layout: the constructor looks up the toolbar, refresh layout
 * and recycler view by id in the root view and assigns them, cast, to the fragment's fields, and
 * unbind clears those fields again.
 */
package com.pridano.edu.admin.ui.pychological.main;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class CounselingFragment_ViewBinding implements Unbinder {
  private CounselingFragment target;

  public CounselingFragment_ViewBinding(CounselingFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CounselingFragment target = this.target;
    // A second unbind throws, because the first one nulled target before it cleared the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.multipleRefreshLayout = null;
    target.recyclerView = null;
  }
}
