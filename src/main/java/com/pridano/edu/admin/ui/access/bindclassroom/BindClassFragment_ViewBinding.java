/*
 * Finds the fragment's list, toolbar and two refresh layouts in its view, failing if any id is
 * missing or has another type. Clicks on the bind button go to the fragment's bind method through
 * a debouncing listener. unbind clears those fields and detaches the click listener, and it throws
 * if called a second time.
 */
package com.pridano.edu.admin.ui.access.bindclassroom;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class BindClassFragment_ViewBinding implements Unbinder {
  private BindClassFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View bindButton;

  public BindClassFragment_ViewBinding(final BindClassFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    target.contentLoading = Utils.findRequiredViewAsType(source, R.id.content_loading, "field 'contentLoading'", MultipleRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bind, "method 'bind'");
    bindButton = view;
    // Further clicks are ignored briefly after one is handled, so a double tap sends one bind
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bind();
      }
    });
  }

  @Override
  public void unbind() {
    BindClassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
    target.multipleRefreshLayout = null;
    target.contentLoading = null;

    // Detaching the listener stops clicks from calling bind on a fragment whose views are cleared.
    bindButton.setOnClickListener(null);
    bindButton = null;
  }
}
