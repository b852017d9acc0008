/*
 * Finds the title and info TextViews under the source view and assigns them to a
 * PracticeAdapter.InfoHolder; unbind releases both references.
 */
package com.pridano.edu.admin.ui.handle;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class PracticeAdapter$InfoHolder_ViewBinding implements Unbinder {
  private PracticeAdapter.InfoHolder target;

  public PracticeAdapter$InfoHolder_ViewBinding(PracticeAdapter.InfoHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
  }

  @Override
  public void unbind() {
    PracticeAdapter.InfoHolder target = this.target;
    // A second unbind reaches this check with target already null and throws, so the fields are
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.info = null;
  }
}
