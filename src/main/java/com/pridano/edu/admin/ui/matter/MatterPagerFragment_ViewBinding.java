/*
 * Looks up the refresh layout and the recycler view by id in the given root view and assigns them
 * to the fragment's fields; findRequiredViewAsType fails if either view is missing or is of
 * another type.
 */
package com.pridano.edu.admin.ui.matter;

import android.support.v7.widget.RecyclerView;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class MatterPagerFragment_ViewBinding implements Unbinder {
  private MatterPagerFragment target;

  public MatterPagerFragment_ViewBinding(MatterPagerFragment target, View source) {
    this.target = target;

    target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MatterPagerFragment target = this.target;
    // The first call drops the target reference, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleRefreshLayout = null;
    target.recyclerView = null;
  }
}
