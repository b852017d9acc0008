/*
 * Binds DebugInfoFragment's info text and URL box, and wires three click targets to onDeveloper(),
 * debugJSH5() and resetJSUrl(). Required lookups throw when an id is absent. Each clickable view
 * is held only for unbind(), which clears the fragment's fields, detaches the listeners and throws
 * if called twice.
 */
package com.pridano.edu.admin.ui.developer.info;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class DebugInfoFragment_ViewBinding implements Unbinder {
  private DebugInfoFragment target;

  private View developerClickable;
  private View debugH5Clickable;
  private View resetH5Clickable;

  public DebugInfoFragment_ViewBinding(final DebugInfoFragment target, View source) {
    this.target = target;

    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.testH5 = Utils.findRequiredViewAsType(source, R.id.test_h5, "field 'testH5'", EditText.class);
    View outView;
    // The developer, debug_h5 and reset_h5 views carry only click handlers, so they are not stored
    // on the fragment. Debouncing ignores a quick second tap.
    outView = Utils.findRequiredView(source, R.id.developer, "method 'onDeveloper'");
    developerClickable = outView;
    outView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDeveloper();
      }
    });
    outView = Utils.findRequiredView(source, R.id.debug_h5, "method 'debugJSH5'");
    debugH5Clickable = outView;
    outView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.debugJSH5();
      }
    });
    outView = Utils.findRequiredView(source, R.id.reset_h5, "method 'resetJSUrl'");
    resetH5Clickable = outView;
    outView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.resetJSUrl();
      }
    });
  }

  @Override public void unbind() {
    DebugInfoFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.info = null;
    target.testH5 = null;

    developerClickable.setOnClickListener(null);
    developerClickable = null;
    debugH5Clickable.setOnClickListener(null);
    debugH5Clickable = null;
    resetH5Clickable.setOnClickListener(null);
    resetH5Clickable = null;
  }
}
