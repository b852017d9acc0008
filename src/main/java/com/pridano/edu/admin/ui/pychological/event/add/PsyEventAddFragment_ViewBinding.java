/*
 * Binds the fragment's toolbar, refresh layout and list by id, failing if any of them is missing,
 * and sends clicks on the agree view to submit through a debouncing listener. unbind clears those
 * fields and the click listener.
 */
package com.pridano.edu.admin.ui.pychological.event.add;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class PsyEventAddFragment_ViewBinding implements Unbinder {
  private PsyEventAddFragment target;

  private View agreeView;

  public PsyEventAddFragment_ViewBinding(final PsyEventAddFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    agreeView = Utils.findRequiredView(source, R.id.agree, "method 'submit'");
    agreeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    PsyEventAddFragment target = this.target;
    // target also marks the binding state: null means unbind has already run, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.multipleRefreshLayout = null;
    target.recyclerView = null;

    agreeView.setOnClickListener(null);
    agreeView = null;
  }
}
