/*
 * Binds QualityPagerFragment's refresh layout and recycler view from the inflated source view by
 * id; findRequiredViewAsType is Butter Knife's helper that fails when a view is absent or of
 * another type. unbind clears both fields and drops the target.
 */
package com.pridano.edu.admin.ui.receiver.quality;

import android.support.v7.widget.RecyclerView;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class QualityPagerFragment_ViewBinding implements Unbinder {
  private QualityPagerFragment target;

  public QualityPagerFragment_ViewBinding(QualityPagerFragment target, View source) {
    this.target = target;

    target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QualityPagerFragment target = this.target;
    // The target is nulled next, so a second unbind reaches this throw instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleRefreshLayout = null;
    target.recyclerView = null;
  }
}
