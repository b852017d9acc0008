/*
 * Connects a DiseaseSymptomHolder to its layout: the constructor finds the symptom_content view in
 * source and stores it as the holder's FlowLayout, and unbind drops that reference again.
 */
package com.pridano.edu.admin.ui.handle;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

import org.apmem.tools.layouts.FlowLayout;

public class LeaveInfoAdapter$DiseaseSymptomHolder_ViewBinding implements Unbinder {
  private LeaveInfoAdapter.DiseaseSymptomHolder target;

  public LeaveInfoAdapter$DiseaseSymptomHolder_ViewBinding(LeaveInfoAdapter.DiseaseSymptomHolder target,
      View source) {
    this.target = target;

    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.symptom_content, "field 'flowLayout'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    LeaveInfoAdapter.DiseaseSymptomHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowLayout = null;
  }
}
