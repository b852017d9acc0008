/*
 * Fills the eight view fields of a HomeworkHolder from a homework row, and nulls them again on
 * unbind. Every lookup is required, so the row layout must contain each id with a matching view
 * type.
 */
package com.pridano.edu.admin.ui.homework;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class HomeworkAdapter$HomeworkHolder_ViewBinding implements Unbinder {
  private HomeworkAdapter.HomeworkHolder target;

  @UiThread
  public HomeworkAdapter$HomeworkHolder_ViewBinding(HomeworkAdapter.HomeworkHolder target,
      View source) {
    this.target = target;

    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.subjectName = Utils.findRequiredViewAsType(source, R.id.subject, "field 'subjectName'", TextView.class);
    target.readSituationHtml = Utils.findRequiredViewAsType(source, R.id.read_situation, "field 'readSituationHtml'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    // imagePanel must be a RecyclerView, because the holder gives it a grid layout manager and an
    // adapter on every bind.
    target.imagePanel = Utils.findRequiredViewAsType(source, R.id.image_panel, "field 'imagePanel'", RecyclerView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher, "field 'teacherName'", TextView.class);
    // editPanel is looked up as a plain View, since the holder only toggles its visibility.
    target.editPanel = Utils.findRequiredView(source, R.id.edit_panel, "field 'editPanel'");
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeworkAdapter.HomeworkHolder target = this.target;
    // The first unbind clears target, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
    target.subjectName = null;
    target.readSituationHtml = null;
    target.content = null;
    target.imagePanel = null;
    target.teacherName = null;
    target.editPanel = null;
    target.edit = null;
  }
}
