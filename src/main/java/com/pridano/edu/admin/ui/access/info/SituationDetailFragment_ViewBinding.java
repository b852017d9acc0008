/*
 * Looks up the detail screen's refresh layout, toolbar, title and list views in the inflated
 * layout and assigns them to the fragment's fields. unbind sets all four back to null, which the
 * fragment's null checks rely on, and throws if it is called twice.
 */
package com.pridano.edu.admin.ui.access.info;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class SituationDetailFragment_ViewBinding implements Unbinder {
  private SituationDetailFragment target;

  public SituationDetailFragment_ViewBinding(SituationDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws at once if the id is missing or the view has another type, naming the
    // field in the message.
    target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SituationDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleRefreshLayout = null;
    target.toolbar = null;
    target.title = null;
    target.recyclerView = null;
  }
}
