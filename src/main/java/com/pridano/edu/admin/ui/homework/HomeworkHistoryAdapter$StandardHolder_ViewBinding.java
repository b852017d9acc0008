/*
 * Finds the time, click area, label, subject and read-situation views of one history row inside
 * the source view and stores them in the holder's fields. Utils.findRequiredView fails at bind
 * time if an id is absent or has the wrong type. unbind sets those fields and the target reference
 * back to null.
 */
package com.pridano.edu.admin.ui.homework;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class HomeworkHistoryAdapter$StandardHolder_ViewBinding implements Unbinder {
  private HomeworkHistoryAdapter.StandardHolder target;

  public HomeworkHistoryAdapter$StandardHolder_ViewBinding(HomeworkHistoryAdapter.StandardHolder target,
      View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.clickArea = Utils.findRequiredView(source, R.id.click_area, "field 'clickArea'");
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.subjectName = Utils.findRequiredViewAsType(source, R.id.subject, "field 'subjectName'", TextView.class);
    target.readSituationHtml = Utils.findRequiredViewAsType(source, R.id.read_situation, "field 'readSituationHtml'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeworkHistoryAdapter.StandardHolder target = this.target;
    // The first unbind nulls target, so a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.clickArea = null;
    target.label = null;
    target.subjectName = null;
    target.readSituationHtml = null;
  }
}
