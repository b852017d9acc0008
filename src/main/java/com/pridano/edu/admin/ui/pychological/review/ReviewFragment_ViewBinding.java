/*
 * Binds ReviewFragment's view fields and click handlers to the inflated layout and undoes it in
 * unbind. Each view is looked up by ID as required; the description string names the field or
 * method for the error raised when the ID is missing from the layout. The three clickable views
 * are kept so unbind can remove their listeners, and clearing target makes a second unbind throw.
 */
package com.pridano.edu.admin.ui.pychological.review;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class ReviewFragment_ViewBinding implements Unbinder {
  private ReviewFragment target;

  private View reportView;

  private View negativeView;

  private View positiveView;

  public ReviewFragment_ViewBinding(final ReviewFragment target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    target.contentRefreshLayout = Utils.findRequiredViewAsType(source, R.id.content_refresh_layout, "field 'contentRefreshLayout'", MultipleRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.bottomLayout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.reportLayout = Utils.findRequiredView(source, R.id.report_layout, "field 'reportLayout'");
    view = Utils.findRequiredView(source, R.id.report, "method 'onReport'");
    reportView = view;
    // ButterKnife's debouncing listener drops extra clicks arriving before the first one has been
    // handled, so a double tap does not open two report pages or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReport();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_negative, "method 'disagree'");
    negativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.disagree();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_positive, "method 'agree'");
    positiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.agree();
      }
    });
  }

  @Override
  public void unbind() {
    ReviewFragment target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.toolbar = null;
    target.multipleRefreshLayout = null;
    target.contentRefreshLayout = null;
    target.recyclerView = null;
    target.bottomLayout = null;
    target.reportLayout = null;

    // Removing the listeners drops the views' references to the fragment through the anonymous
    // click handlers.
    reportView.setOnClickListener(null);
    reportView = null;
    negativeView.setOnClickListener(null);
    negativeView = null;
    positiveView.setOnClickListener(null);
    positiveView = null;
  }
}
