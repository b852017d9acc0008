/*
 * Connects the views of a StandardHolder row to the holder's fields and later clears them. The
 * constructor looks up each view by id in the source view and fails if one is absent or of the
 * wrong class. The unbind method drops every reference and can succeed only once.
 */
package com.pridano.edu.admin.ui.receiver.quality;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class QualityAdapter$StandardHolder_ViewBinding implements Unbinder {
  private QualityAdapter.StandardHolder target;

  public QualityAdapter$StandardHolder_ViewBinding(QualityAdapter.StandardHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another class,
    // naming the quoted field in the message.
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.typeContent = Utils.findRequiredViewAsType(source, R.id.type_content, "field 'typeContent'", TextView.class);
    target.txtAction = Utils.findRequiredViewAsType(source, R.id.action, "field 'txtAction'", TextView.class);
    target.actionContent = Utils.findRequiredViewAsType(source, R.id.action_content, "field 'actionContent'", TextView.class);
    target.todoAlias = Utils.findRequiredViewAsType(source, R.id.todo_alias, "field 'todoAlias'", TextView.class);
  }

  @Override
  public void unbind() {
    QualityAdapter.StandardHolder target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tag = null;
    target.time = null;
    target.llTitle = null;
    target.title = null;
    target.type = null;
    target.typeContent = null;
    target.txtAction = null;
    target.actionContent = null;
    target.todoAlias = null;
  }
}
