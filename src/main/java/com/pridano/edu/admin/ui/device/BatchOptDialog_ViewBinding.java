/*
 * Connects BatchOptDialog's annotated fields and click handlers to views found under a source
 * view, and undoes that later. The constructor looks up each id and stores the four annotated
 * widgets into the dialog's fields. It keeps every clickable view in a field of its own and
 * attaches a debouncing listener that forwards to the matching dialog method. unbind reverses each
 * step. The dialog's fields stay valid only until unbind.
 */
package com.pridano.edu.admin.ui.device;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class BatchOptDialog_ViewBinding implements Unbinder {
  /**
   * This is null after unbind, which is how a second unbind is detected.
   */
  private BatchOptDialog target;

  /**
   * These are kept so unbind can detach each click listener. The cancel and positive views are
   * held only here, because the dialog has no fields for them.
   */
  private View normalLayoutView;
  private View errorLayoutView;
  private View normalButtonView;
  private View errorButtonView;
  private View cancelButtonView;
  private View sureButtonView;

  public BatchOptDialog_ViewBinding(final BatchOptDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description in its message if the layout lacks the id.
    // castView throws if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.normal_layout, "field 'normalLayout' and method 'normalClick'");
    target.normalLayout = Utils.castView(view, R.id.normal_layout, "field 'normalLayout'", LinearLayout.class);
    normalLayoutView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a fast double tap cannot run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.normalClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.error_layout, "field 'errorLayout' and method 'errorClick'");
    target.errorLayout = Utils.castView(view, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
    errorLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.errorClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_normal, "field 'btnNormal' and method 'normal'");
    target.btnNormal = Utils.castView(view, R.id.btn_normal, "field 'btnNormal'", Button.class);
    normalButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.normal();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_error, "field 'btnError' and method 'error'");
    target.btnError = Utils.castView(view, R.id.btn_error, "field 'btnError'", Button.class);
    errorButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.error();
      }
    });
    // Only a click handler is bound here; no dialog field receives this view.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_positive, "method 'sure'");
    sureButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sure();
      }
    });
  }

  @Override
  public void unbind() {
    BatchOptDialog target = this.target;
    // A second unbind fails here instead of working on views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.normalLayout = null;
    target.errorLayout = null;
    target.btnNormal = null;
    target.btnError = null;

    // Detaching each listener releases its anonymous class, which holds the dialog through the
    // captured target.
    normalLayoutView.setOnClickListener(null);
    normalLayoutView = null;
    errorLayoutView.setOnClickListener(null);
    errorLayoutView = null;
    normalButtonView.setOnClickListener(null);
    normalButtonView = null;
    errorButtonView.setOnClickListener(null);
    errorButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    sureButtonView.setOnClickListener(null);
    sureButtonView = null;
  }
}
