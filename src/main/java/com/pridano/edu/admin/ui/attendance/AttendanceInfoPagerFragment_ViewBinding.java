/*
 * Binds the pager fragment's refresh layout, list, toolbar and "apply all" text view from a root
 * view, and routes clicks on that text view to the fragment's applyAll. One view object serves as
 * both the field and the click source, so it is kept in applyAllView to detach the listener during
 * unbind.
 */
package com.pridano.edu.admin.ui.attendance;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class AttendanceInfoPagerFragment_ViewBinding implements Unbinder {
  private AttendanceInfoPagerFragment target;

  private View applyAllView;

  public AttendanceInfoPagerFragment_ViewBinding(final AttendanceInfoPagerFragment target, View source) {
    this.target = target;

    target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.all_apply, "field 'textView' and method 'applyAll'");
    target.textView = Utils.castView(view, R.id.all_apply, "field 'textView'", TextView.class);
    applyAllView = view;
    // The ButterKnife debouncing listener filters rapid repeated taps before calling applyAll, so
    // one burst of taps opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyAll();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    AttendanceInfoPagerFragment target = this.target;
    // Throws on a second call, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleRefreshLayout = null;
    target.recyclerView = null;
    target.textView = null;
    target.toolbar = null;

    // Detaching the listener drops the view's reference to the anonymous listener, which holds the
    // fragment.
    applyAllView.setOnClickListener(null);
    applyAllView = null;
  }
}
