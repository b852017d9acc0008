/*
 * Binds the fragment's list and title views and routes clicks on the confirm view to sure();
 * unbind reverses all of it.
 */
package com.pridano.edu.admin.ui.access.organization;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class OrganizationSelectFragment_ViewBinding implements Unbinder {
  private OrganizationSelectFragment target;

  private View sureView;

  public OrganizationSelectFragment_ViewBinding(final OrganizationSelectFragment target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Kept in a field so unbind can detach the click listener later.
    view = Utils.findRequiredView(source, R.id.sure, "method 'sure'");
    sureView = view;
    // DebouncingOnClickListener ignores further taps until the current one is handled, so a quick
    // double tap doesn't run sure twice and finish the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sure();
      }
    });
  }

  @Override
  public void unbind() {
    OrganizationSelectFragment target = this.target;
    // A second unbind throws because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.title = null;

    // Removing the listener stops the view from calling back into a fragment whose bindings are
    // gone.
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
