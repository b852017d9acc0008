/*
 * Fills an IntroHolder's introduction text field from the row view by id and nulls it on unbind.
 */
package com.pridano.edu.admin.ui.pychological.event.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class PsyEventDetailAdapter$IntroHolder_ViewBinding implements Unbinder {
  private PsyEventDetailAdapter.IntroHolder target;

  public PsyEventDetailAdapter$IntroHolder_ViewBinding(PsyEventDetailAdapter.IntroHolder target,
      View source) {
    this.target = target;

    target.introduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'introduction'", TextView.class);
  }

  @Override
  public void unbind() {
    PsyEventDetailAdapter.IntroHolder target = this.target;
    // Clearing the target first makes any later unbind call throw, so the field is released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.introduction = null;
  }
}
