/*
 * Looks up the toolbar, the cancel text and the recycler view in the fragment's view and assigns
 * them to its fields. It also routes cancel taps to ZoneAddFragment.cancel through a debouncing
 * listener. unbind clears these fields and the click listener, and throws if called a second time.
 */
package com.pridano.edu.admin.ui.zone;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class ZoneAddFragment_ViewBinding implements Unbinder {
  private ZoneAddFragment target;

  private View optCancelView;

  public ZoneAddFragment_ViewBinding(final ZoneAddFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // One lookup serves both the field and the click binding, and the view is kept so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.opt_cancel, "field 'optCancel' and method 'cancel'");
    target.optCancel = Utils.castView(view, R.id.opt_cancel, "field 'optCancel'", TextView.class);
    optCancelView = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so cancel is
    // not called many times at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ZoneAddFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.optCancel = null;
    target.recyclerView = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    optCancelView.setOnClickListener(null);
    optCancelView = null;
  }
}
