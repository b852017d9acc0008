/*
 * Connects PsyInfoFragment to its layout: the constructor finds four required views by id in the
 * given root view and assigns them, cast, to the fragment's fields. unbind sets those fields back
 * to null so the fragment stops holding the views.
 */
package com.pridano.edu.admin.ui.pychological.info;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class PsyInfoFragment_ViewBinding implements Unbinder {
  private PsyInfoFragment target;

  public PsyInfoFragment_ViewBinding(PsyInfoFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name goes into that error message.
    target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    PsyInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleRefreshLayout = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.title = null;
  }
}
