/*
 * Binds the board fragment's three @BindView fields to views in the inflated layout, and sets them
 * to null again on unbind. Each lookup is required, so a layout that lacks any of the ids fails
 * when the binding is built rather than at first use.
 */
package com.pridano.edu.admin.ui.mine;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class MineBoardFragment_ViewBinding implements Unbinder {
  private MineBoardFragment target;

  public MineBoardFragment_ViewBinding(MineBoardFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    target.mineBoardRV = Utils.findRequiredViewAsType(source, R.id.mine_board_rv, "field 'mineBoardRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MineBoardFragment target = this.target;
    // Unbinding is allowed once. The first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.multipleRefreshLayout = null;
    target.mineBoardRV = null;
  }
}
