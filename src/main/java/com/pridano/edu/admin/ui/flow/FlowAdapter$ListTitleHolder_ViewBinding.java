/*
 * Connects FlowAdapter.ListTitleHolder to its row view. It looks up the title TextView, stores it
 * in the holder's title field and clears that field again in unbind.
 */
package com.pridano.edu.admin.ui.flow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class FlowAdapter$ListTitleHolder_ViewBinding implements Unbinder {
  private FlowAdapter.ListTitleHolder target;

  public FlowAdapter$ListTitleHolder_ViewBinding(FlowAdapter.ListTitleHolder listTitleHolder, View view) {
    this.target = listTitleHolder;
      listTitleHolder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    FlowAdapter.ListTitleHolder listTitleHolder = this.target;
    if (listTitleHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
      // Clearing target here makes any repeat unbind throw instead of passing silently.
      this.target = null;
      listTitleHolder.title = null;
  }
}
