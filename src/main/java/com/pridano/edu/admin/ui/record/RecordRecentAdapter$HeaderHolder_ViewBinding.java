/*
 * Finds the header row's four clickable views (the enter-school icon and label, and the
 * leave-school icon and label) in the inflated row and stores them on the header holder. Unbind
 * drops those references and the target.
 */
package com.pridano.edu.admin.ui.record;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class RecordRecentAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private RecordRecentAdapter.HeaderHolder target;

  public RecordRecentAdapter$HeaderHolder_ViewBinding(RecordRecentAdapter.HeaderHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws if the layout lacks the id, so the header layout must contain all
    // four ids or the holder cannot be built.
    target.iconEnterSchool = Utils.findRequiredView(source, R.id.icon_enter_school, "field 'iconEnterSchool'");
    target.textEnterSchool = Utils.findRequiredView(source, R.id.text_enter_school, "field 'textEnterSchool'");
    target.iconLeaveSchool = Utils.findRequiredView(source, R.id.icon_leave_school, "field 'iconLeaveSchool'");
    target.textLeaveSchool = Utils.findRequiredView(source, R.id.text_leave_school, "field 'textLeaveSchool'");
  }

  @Override
  public void unbind() {
    RecordRecentAdapter.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconEnterSchool = null;
    target.textEnterSchool = null;
    target.iconLeaveSchool = null;
    target.textLeaveSchool = null;
  }
}
