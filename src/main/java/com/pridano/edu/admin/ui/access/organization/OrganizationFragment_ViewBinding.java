/*
 * Connects OrganizationFragment's annotated fields and click handlers to its layout. The
 * constructor looks up each view by id, stores it in the fragment and attaches three click
 * listeners, and unbind clears all of it. The constructor needs the inflated view, and unbind may
 * run only once.
 */
package com.pridano.edu.admin.ui.access.organization;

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

public class OrganizationFragment_ViewBinding implements Unbinder {
  private OrganizationFragment target;

  /**
   * Views with listeners are kept so unbind can detach them; empty_reload has no fragment field,
   * so this is its only reference.
   */
  private View accessConfirmView;

  private View groupAccessPanelView;

  private View emptyReloadView;

  public OrganizationFragment_ViewBinding(final OrganizationFragment target, View source) {
    this.target = target;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    target.contentLoading = Utils.findRequiredViewAsType(source, R.id.content_loading, "field 'contentLoading'", MultipleRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.selectGroup = Utils.findRequiredViewAsType(source, R.id.select_group, "field 'selectGroup'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.access_confirm, "field 'accessConfirm' and method 'onAccessConfirm'");
    target.accessConfirm = Utils.castView(view, R.id.access_confirm, "field 'accessConfirm'", Button.class);
    accessConfirmView = view;
    // Butter Knife's DebouncingOnClickListener drops clicks that arrive in quick succession, so a
    // double tap calls onAccessConfirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAccessConfirm();
      }
    });
    target.selectGroupFormat = Utils.findRequiredViewAsType(source, R.id.select_group_format, "field 'selectGroupFormat'", TextView.class);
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
    // Only the handler is bound for empty_reload, yet binding still fails if the layout lacks that
    // id.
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
    OrganizationFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, which its null checks on
    // multipleRefreshLayout and contentLoading allow for.
    target.multipleRefreshLayout = null;
    target.contentLoading = null;
    target.recyclerView = null;
    target.selectGroup = null;
    target.toolbar = null;
    target.accessConfirm = null;
    target.selectGroupFormat = null;
    target.groupAccessPanel = null;
    target.select = null;

    accessConfirmView.setOnClickListener(null);
    accessConfirmView = null;
    groupAccessPanelView.setOnClickListener(null);
    groupAccessPanelView = null;
    emptyReloadView.setOnClickListener(null);
    emptyReloadView = null;
  }
}
