/*
 * Stores the history bar's more view on its holder so that bind can attach the more-click
 * listener, and releases it on unbind.
 */
package com.pridano.edu.admin.ui.record;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class RecordRecentAdapter$HistoryBarHolder_ViewBinding implements Unbinder {
  private RecordRecentAdapter.HistoryBarHolder target;

  public RecordRecentAdapter$HistoryBarHolder_ViewBinding(RecordRecentAdapter.HistoryBarHolder target,
      View source) {
    this.target = target;

    target.more = Utils.findRequiredView(source, R.id.more, "field 'more'");
  }

  @Override
  public void unbind() {
    RecordRecentAdapter.HistoryBarHolder target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.more = null;
  }
}
