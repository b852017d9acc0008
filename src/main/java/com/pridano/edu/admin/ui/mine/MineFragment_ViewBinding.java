/*
 * Binds MineFragment's three view fields and wires clicks on the switch_roles view to
 * onSwitchRoles. unbind undoes all of it. Each lookup is required, so a missing id fails when the
 * binding is built.
 */
package com.pridano.edu.admin.ui.mine;

import android.support.v7.widget.RecyclerView;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * This view is kept so that unbind can detach the click listener it set, not only set the fields
   * to null.
   */
  private View switchRolesView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mineMrl = Utils.findRequiredViewAsType(source, R.id.mine_mrl, "field 'mineMrl'", MultipleRefreshLayout.class);
    target.mineRV = Utils.findRequiredViewAsType(source, R.id.mine_rv, "field 'mineRV'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.switch_roles, "method 'onSwitchRoles'");
    switchRolesView = view;
    // DebouncingOnClickListener forwards clicks through doClick and ignores repeat taps that
    // arrive before the current click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchRoles();
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Unbinding is allowed once. The first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mineMrl = null;
    target.mineRV = null;

    // Removing the listener drops its reference to the fragment held through the captured target.
    switchRolesView.setOnClickListener(null);
    switchRolesView = null;
  }
}
