/*
 * Binds CharacterFragment's six view fields and its two click handlers to the inflated layout, and
 * undoes both on unbind. Each lookup goes through ButterKnife's Utils, which fails if the id is
 * absent or the view has another type. The confirm and empty-reload views are kept in fields so
 * unbind can remove their listeners after the target's fields are nulled.
 */
package com.pridano.edu.admin.ui.access.character;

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

public class CharacterFragment_ViewBinding implements Unbinder {
  private CharacterFragment target;

  private View accessConfirmView;

  private View emptyReloadView;

  public CharacterFragment_ViewBinding(final CharacterFragment target, View source) {
    this.target = target;

    target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.selectGroup = Utils.findRequiredViewAsType(source, R.id.select_group, "field 'selectGroup'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // Found as a plain View first, so the same instance serves as the field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.access_confirm, "field 'accessConfirm' and method 'onAccessConfirm'");
    target.accessConfirm = Utils.castView(view, R.id.access_confirm, "field 'accessConfirm'", Button.class);
    accessConfirmView = view;
    // Debounced, so a rapid double tap on confirm starts the next screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAccessConfirm();
      }
    });
    target.selectGroupFormat = Utils.findRequiredViewAsType(source, R.id.select_group_format, "field 'selectGroupFormat'", TextView.class);
    // The reload view has no field in the fragment; only its click method is bound.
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
    CharacterFragment target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleRefreshLayout = null;
    target.recyclerView = null;
    target.selectGroup = null;
    target.toolbar = null;
    target.accessConfirm = null;
    target.selectGroupFormat = null;

    // Listeners are removed so the views no longer call into the released fragment.
    accessConfirmView.setOnClickListener(null);
    accessConfirmView = null;
    emptyReloadView.setOnClickListener(null);
    emptyReloadView = null;
  }
}
