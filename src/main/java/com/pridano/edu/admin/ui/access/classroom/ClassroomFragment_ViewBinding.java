/*
 * Connects ClassroomFragment's bound fields to views found by ID in the inflated layout, and sends
 * taps on the confirm button to onAccessConfirm. The constructor does every lookup at once, and
 * unbind undoes them. Each is meant to run once, in that order.
 */
package com.pridano.edu.admin.ui.access.classroom;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class ClassroomFragment_ViewBinding implements Unbinder {
  private ClassroomFragment target;

  private View accessConfirmView;

  public ClassroomFragment_ViewBinding(final ClassroomFragment target, View source) {
    this.target = target;

    // Each lookup fails with the given description when the ID is missing or the view has another
    // type, so the layout must contain all six views.
    target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    target.contentLoading = Utils.findRequiredViewAsType(source, R.id.content_loading, "field 'contentLoading'", MultipleRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    // The confirm view is kept so unbind can detach its listener later, and the debouncing
    // listener drops rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.access_confirm, "field 'accessConfirm' and method 'onAccessConfirm'");
    target.accessConfirm = Utils.castView(view, R.id.access_confirm, "field 'accessConfirm'", Button.class);
    accessConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAccessConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    ClassroomFragment target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleRefreshLayout = null;
    target.contentLoading = null;
    target.recyclerView = null;
    target.toolbar = null;
    target.title = null;
    // After this, the fragment's view fields are null, so code that touches them must check first,
    // as the fragment's helper methods do.
    target.accessConfirm = null;

    accessConfirmView.setOnClickListener(null);
    accessConfirmView = null;
  }
}
