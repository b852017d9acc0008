/*
 * Fills the ten view fields of ApproveAdapter.StandardHolder from its item view and clears them
 * again on unbind. Each lookup is required, so the layout must contain every listed id with the
 * matching view class. StandardHolder's constructor reads llStudent, llTitle and content right
 * after its super call, so these fields have to be set by then.
 */
package com.pridano.edu.admin.ui.receiver.approve;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class ApproveAdapter$StandardHolder_ViewBinding implements Unbinder {
  private ApproveAdapter.StandardHolder target;

  public ApproveAdapter$StandardHolder_ViewBinding(ApproveAdapter.StandardHolder target,
      View source) {
    this.target = target;

    // The quoted field name is used in the error raised when a view is missing or of another
    // class.
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.clazzName = Utils.findRequiredViewAsType(source, R.id.clazz_name, "field 'clazzName'", TextView.class);
    target.seatNo = Utils.findRequiredViewAsType(source, R.id.seat_no, "field 'seatNo'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.llStudent = Utils.findRequiredViewAsType(source, R.id.ll_student, "field 'llStudent'", LinearLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.todoAlias = Utils.findRequiredViewAsType(source, R.id.todo_alias, "field 'todoAlias'", TextView.class);
  }

  @Override
  public void unbind() {
    ApproveAdapter.StandardHolder target = this.target;
    // A second unbind throws, because the first one drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tag = null;
    target.time = null;
    target.name = null;
    target.clazzName = null;
    target.seatNo = null;
    target.content = null;
    target.llStudent = null;
    target.llTitle = null;
    target.title = null;
    target.todoAlias = null;
  }
}
