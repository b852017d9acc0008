/*
 * Binds the detail HomeworkHolder to its layout. There are twelve required lookups: the divider,
 * the text views, the image panel with its three fixed image views, the teacher view and the edit
 * views. unbind clears each of them. Here the image panel is a plain View that holds three
 * ImageViews, not a RecyclerView.
 */
package com.pridano.edu.admin.ui.homework;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class HomeworkDetailAdapter$HomeworkHolder_ViewBinding implements Unbinder {
  private HomeworkDetailAdapter.HomeworkHolder target;

  @UiThread
  public HomeworkDetailAdapter$HomeworkHolder_ViewBinding(HomeworkDetailAdapter.HomeworkHolder target,
      View source) {
    this.target = target;

    // dividerTop and imagePanel need only be Views, because the holder just changes their
    // visibility.
    target.dividerTop = Utils.findRequiredView(source, R.id.divider_top, "field 'dividerTop'");
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.subjectName = Utils.findRequiredViewAsType(source, R.id.subject, "field 'subjectName'", TextView.class);
    target.readSituationHtml = Utils.findRequiredViewAsType(source, R.id.read_situation, "field 'readSituationHtml'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.imagePanel = Utils.findRequiredView(source, R.id.image_panel, "field 'imagePanel'");
    // The three slots image_0 to image_2 show the first three entries of the homework's image
    // list, in order.
    target.imageV0 = Utils.findRequiredViewAsType(source, R.id.image_0, "field 'imageV0'", ImageView.class);
    target.imageV1 = Utils.findRequiredViewAsType(source, R.id.image_1, "field 'imageV1'", ImageView.class);
    target.imageV2 = Utils.findRequiredViewAsType(source, R.id.image_2, "field 'imageV2'", ImageView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher, "field 'teacherName'", TextView.class);
    target.editPanel = Utils.findRequiredView(source, R.id.edit_panel, "field 'editPanel'");
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeworkDetailAdapter.HomeworkHolder target = this.target;
    // Clearing target on the first call makes any repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dividerTop = null;
    target.label = null;
    target.subjectName = null;
    target.readSituationHtml = null;
    target.content = null;
    target.imagePanel = null;
    target.imageV0 = null;
    target.imageV1 = null;
    target.imageV2 = null;
    target.teacherName = null;
    target.editPanel = null;
    target.edit = null;
  }
}
