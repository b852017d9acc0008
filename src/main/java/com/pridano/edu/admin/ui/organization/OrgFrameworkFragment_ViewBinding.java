/*
 * Wires the fragment's view fields and click handlers to views found under a layout root, and
 * undoes all of it on unbind. Each lookup takes an id and a description used in the error raised
 * when the view is missing. The three clickable views are kept in fields, so unbind can detach
 * their listeners after clearing the fragment's references.
 */
package com.pridano.edu.admin.ui.organization;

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

public class OrgFrameworkFragment_ViewBinding implements Unbinder {
  private OrgFrameworkFragment target;

  private View accessConfirmView;
  private View groupAccessPanelView;
  private View emptyReloadView;

  public OrgFrameworkFragment_ViewBinding(final OrgFrameworkFragment target, View source) {
    this.target = target;

    target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    target.contentLoading = Utils.findRequiredViewAsType(source, R.id.content_loading, "field 'contentLoading'", MultipleRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.selectGroup = Utils.findRequiredViewAsType(source, R.id.select_group, "field 'selectGroup'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // The confirm button is both a field and a click target. Its view is looked up once, cast for
    // the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.access_confirm, "field 'accessConfirm' and method 'onAccessConfirm'");
    target.accessConfirm = Utils.castView(view, R.id.access_confirm, "field 'accessConfirm'", Button.class);
    accessConfirmView = view;
    // A debouncing listener, so a burst of rapid taps reaches onAccessConfirm only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAccessConfirm();
      }
    });
    target.selectGroupFormat = Utils.findRequiredViewAsType(source, R.id.select_group_format, "field 'selectGroupFormat'", TextView.class);
    // The panel field is a plain View, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.group_access_panel, "field 'groupAccessPanel' and method 'delete'");
    target.groupAccessPanel = view;
    groupAccessPanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delete();
      }
    });
    target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // empty_reload has no field; its view is kept only so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.empty_reload, "method 'onEmptyReload'");
    emptyReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEmptyReload();
      }
    });
  }

  @Override
  public void unbind() {
    OrgFrameworkFragment target = this.target;
    // A second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field, so the fragment no longer holds the views after unbinding.
    target.multipleRefreshLayout = null;
    target.contentLoading = null;
    target.recyclerView = null;
    target.selectGroup = null;
    target.toolbar = null;
    target.accessConfirm = null;
    target.selectGroupFormat = null;
    target.groupAccessPanel = null;
    target.select = null;
    target.title = null;

    // Listeners are detached so the views can no longer call back into the fragment.
    accessConfirmView.setOnClickListener(null);
    accessConfirmView = null;
    groupAccessPanelView.setOnClickListener(null);
    groupAccessPanelView = null;
    emptyReloadView.setOnClickListener(null);
    emptyReloadView = null;
  }
}
