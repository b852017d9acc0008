/*
 * Butter Knife binding that looks up the fragment's five views in the given root view and assigns
 * them to its fields, then sets them all to null on unbind. Each lookup throws if the id is
 * missing or the view has the wrong type, and the message names the field.
 */
package com.pridano.edu.admin.ui.record;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class RecordRecentFragment_ViewBinding implements Unbinder {
  private RecordRecentFragment target;

  public RecordRecentFragment_ViewBinding(RecordRecentFragment target, View source) {
    this.target = target;

    target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recordHistoryMrl = Utils.findRequiredViewAsType(source, R.id.record_history_mrl, "field 'recordHistoryMrl'", MultipleRefreshLayout.class);
    target.recordHistoryRV = Utils.findRequiredViewAsType(source, R.id.record_history_rv, "field 'recordHistoryRV'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    RecordRecentFragment target = this.target;
    // unbind may run only once. A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so the binding no longer holds on to the fragment.
    this.target = null;

    target.multipleRefreshLayout = null;
    target.toolbar = null;
    target.recordHistoryMrl = null;
    target.recordHistoryRV = null;
    target.title = null;
  }
}
