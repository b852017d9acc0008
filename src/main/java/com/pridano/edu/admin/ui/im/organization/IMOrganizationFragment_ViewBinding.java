/*
 * Binds IMOrganizationFragment's annotated fields and click handlers to views found in a layout,
 * in ButterKnife's view-binding form. The constructor looks up each view by id, assigns it to the
 * fragment, and wires the confirm and reload buttons to debounced listeners; unbind reverses all
 * of this. The bound fields are null after unbind.
 */
package com.pridano.edu.admin.ui.im.organization;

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

public class IMOrganizationFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which uses it to null out the fragment's fields; a null value marks the
   * binding as already cleared.
   */
  private IMOrganizationFragment target;

  /**
   * The two clickable views are kept so that unbind can detach their listeners.
   */
  private View accessConfirmView;
  private View emptyReloadView;

  public IMOrganizationFragment_ViewBinding(final IMOrganizationFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an IllegalStateException naming the field when the id is missing
    // from the layout, so the layout and the fields must stay in step.
    target.multipleRefreshLayout =
        Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    target.contentLoading =
        Utils.findRequiredViewAsType(source, R.id.content_loading, "field 'contentLoading'", MultipleRefreshLayout.class);
    target.recyclerView =
        Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.selectGroup =
        Utils.findRequiredViewAsType(source, R.id.select_group, "field 'selectGroup'", RecyclerView.class);
    target.toolbar =
        Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view =
        Utils.findRequiredView(source, R.id.access_confirm, "field 'accessConfirm' and method 'onAccessConfirm'");
    target.accessConfirm =
        Utils.castView(view, R.id.access_confirm, "field 'accessConfirm'", Button.class);
    accessConfirmView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap starts
    // ClassroomFragment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onAccessConfirm();
      }
    });
    target.selectGroupFormat =
        Utils.findRequiredViewAsType(source, R.id.select_group_format, "field 'selectGroupFormat'", TextView.class);
    target.groupAccessPanel =
        Utils.findRequiredView(source, R.id.group_access_panel, "field 'groupAccessPanel'");
    target.title =
        Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The reload button has a click handler but no field, so only its view is stored.
    view =
        Utils.findRequiredView(source, R.id.empty_reload, "method 'onEmptyReload'");
    emptyReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onEmptyReload();
      }
    });
  }

  @Override
  public void unbind() {
    IMOrganizationFragment target = this.target;
    if (target == null) {
      // A second unbind throws instead of clearing the fields again.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.multipleRefreshLayout = null;
    target.contentLoading = null;
    target.recyclerView = null;
    target.selectGroup = null;
    target.toolbar = null;
    target.accessConfirm = null;
    target.selectGroupFormat = null;
    target.groupAccessPanel = null;
    target.title = null;

    // Removing the listeners means the views no longer reach the fragment through the handler
    // closures.
    accessConfirmView.setOnClickListener(null);
    accessConfirmView = null;

    emptyReloadView.setOnClickListener(null);
    emptyReloadView = null;
  }
}
