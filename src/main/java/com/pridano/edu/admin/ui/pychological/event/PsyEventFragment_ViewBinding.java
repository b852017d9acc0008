/*
 * Binds PsyEventFragment's annotated view fields and its add() click handler to views found in the
 * inflated layout, and clears them again on unbind.
 */
package com.pridano.edu.admin.ui.pychological.event;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class PsyEventFragment_ViewBinding implements Unbinder {
  private PsyEventFragment target;

  private View addView;

  /**
   * Each lookup uses a required-view helper, which fails with an exception naming the field if the
   * id is absent from the layout, so a layout change can't silently leave a field null.
   */
  public PsyEventFragment_ViewBinding(final PsyEventFragment target, View source) {
    this.target = target;

    target.multipleRefreshLayout = Utils
        .findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'",
            MultipleRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils
        .findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'",
            RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    View view = Utils.findRequiredView(source, R.id.add, "method 'add'");
    this.addView = view;
    // The debouncing listener ignores repeat clicks that arrive before an earlier click has been
    // handled, so one tap opens the add screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.add();
      }
    });
  }

  /**
   * Can be called only once: a second call throws because target has already been nulled. The
   * fragment's fields and the click listener are cleared so the views can be collected.
   */
  @Override
  public void unbind() {
    PsyEventFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;

      target.multipleRefreshLayout = null;
      target.toolbar = null;
      target.recyclerView = null;
      target.title = null;
      target.appBarLayout = null;

      this.addView.setOnClickListener(null);
      this.addView = null;
    }
  }
}
