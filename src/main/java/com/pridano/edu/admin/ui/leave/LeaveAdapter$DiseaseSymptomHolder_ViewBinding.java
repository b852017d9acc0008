/*
 * Looks up the holder's FlowLayout in the item view by id, cast to FlowLayout, and nulls the
 * reference on unbind so the holder no longer keeps the view.
 */
package com.pridano.edu.admin.ui.leave;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

import org.apmem.tools.layouts.FlowLayout;

public class LeaveAdapter$DiseaseSymptomHolder_ViewBinding implements Unbinder {
  private LeaveAdapter.DiseaseSymptomHolder target;

  public LeaveAdapter$DiseaseSymptomHolder_ViewBinding(LeaveAdapter.DiseaseSymptomHolder target,
      View source) {
    this.target = target;

    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    LeaveAdapter.DiseaseSymptomHolder target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowLayout = null;
  }
}
