/*
 * Butter Knife binding for the report header holder; it finds the time and reportName labels by id
 * and clears them on unbind.
 */
package com.pridano.edu.admin.ui.pychological.report;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class PsyReportAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private PsyReportAdapter.HeaderHolder target;

  public PsyReportAdapter$HeaderHolder_ViewBinding(PsyReportAdapter.HeaderHolder target, View source) {
    this.target = target;

    // Both ids must exist in the header layout with TextView type, or binding throws.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.reportName = Utils.findRequiredViewAsType(source, R.id.reportName, "field 'reportName'", TextView.class);
  }

  @Override
  public void unbind() {
    PsyReportAdapter.HeaderHolder target = this.target;
    // unbind works once; target is nulled so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.reportName = null;
  }
}
