/*
 * Connects WebkitFragment's annotated fields and click handlers to views in its layout. The
 * constructor looks up each required view, casts it into the matching field, and installs
 * debouncing click listeners that call onClickClose, onMoreView and onClickBack. unbind reverses
 * this by clearing the fields and listeners, so the fragment no longer holds those views.
 */
package com.pridano.edu.admin.ui.webkit;

import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class WebkitFragment_ViewBinding implements Unbinder {
  private WebkitFragment target;

  private View viewClose;

  private View viewMore;

  private View viewBack;

  public WebkitFragment_ViewBinding(final WebkitFragment target, View source) {
    this.target = target;

    // A missing required view, or one of the wrong type, makes these lookups fail here instead of
    // later as a null field.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    target.webkit = Utils.findRequiredViewAsType(source, R.id.webkit, "field 'webkit'", WebView.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClickClose'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    viewClose = view;
    // The debouncing listener lets one click through at a time, so a quick double tap runs the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.more_view, "field 'moreView' and method 'onMoreView'");
    target.moreView = Utils.castView(view, R.id.more_view, "field 'moreView'", ImageView.class);
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreView(v);
      }
    });
    // The back view has a click handler but no field, so only its listener is kept.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    WebkitFragment target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.multipleRefreshLayout = null;
    target.webkit = null;
    target.close = null;
    target.moreView = null;

    // The listeners are removed because each one holds the fragment; if they stayed, the views
    // would keep it reachable.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
