/*
 * Finds the limit text, applicant number text and nested avatar RecyclerView in a TotalHolder's
 * row by id and stores them on the holder. Unbind sets all three back to null.
 */
package com.pridano.edu.admin.ui.pychological.event.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class PsyEventDetailAdapter$TotalHolder_ViewBinding implements Unbinder {
  private PsyEventDetailAdapter.TotalHolder target;

  public PsyEventDetailAdapter$TotalHolder_ViewBinding(PsyEventDetailAdapter.TotalHolder target,
      View source) {
    this.target = target;

    target.limit = Utils.findRequiredViewAsType(source, R.id.limit, "field 'limit'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    // The nested list is looked up as a required view of type RecyclerView, so a missing or
    // differently typed view fails during binding rather than later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PsyEventDetailAdapter.TotalHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.limit = null;
    target.number = null;
    target.recyclerView = null;
  }
}
