/*
 * Wires the fragment's pull-to-refresh layout and RecyclerView to their views by id when
 * constructed, and clears both fields again on unbind.
 */
package com.pridano.edu.admin.ui.pychological.archive;

import android.support.v7.widget.RecyclerView;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class PsyArchivePagerFragment_ViewBinding implements Unbinder {
  private PsyArchivePagerFragment target;

  public PsyArchivePagerFragment_ViewBinding(PsyArchivePagerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must contain both views.
    target.multipleRefreshLayout =
        Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    target.recyclerView =
        Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PsyArchivePagerFragment target = this.target;
    // A second unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleRefreshLayout = null;
    target.recyclerView = null;
  }
}
