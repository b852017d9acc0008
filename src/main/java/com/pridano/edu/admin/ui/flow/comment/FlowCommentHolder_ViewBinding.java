/*
 * Fills the comment holder's view fields by id from the source view and clears them again on
 * unbind. findRequiredViewAsType throws if a view is missing or has the wrong type, so the layout
 * must contain every listed id.
 */
package com.pridano.edu.admin.ui.flow.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class FlowCommentHolder_ViewBinding implements Unbinder {
  private FlowCommentHolder target;

  public FlowCommentHolder_ViewBinding(FlowCommentHolder target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.statusIcon = Utils.findRequiredViewAsType(source, R.id.status_icon, "field 'statusIcon'", ImageView.class);
    target.verticalLine = Utils.findRequiredViewAsType(source, R.id.vertical_line, "field 'verticalLine'", ImageView.class);
    target.approvedStatus = Utils.findRequiredViewAsType(source, R.id.approved_status, "field 'approvedStatus'", TextView.class);
    target.flowType = Utils.findRequiredViewAsType(source, R.id.flow_type, "field 'flowType'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    // usersGroup is a plain View field, so no type cast is requested.
    target.usersGroup = Utils.findRequiredView(source, R.id.users_group, "field 'usersGroup'");
    target.signIcon = Utils.findRequiredViewAsType(source, R.id.sign_icon, "field 'signIcon'", ImageView.class);
    target.auditTypText = Utils.findRequiredViewAsType(source, R.id.audit_type_text, "field 'auditTypText'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    FlowCommentHolder target = this.target;
    // target is nulled before the fields are cleared, so only the first unbind succeeds and a
    // second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.statusIcon = null;
    target.verticalLine = null;
    target.approvedStatus = null;
    target.flowType = null;
    target.number = null;
    target.usersGroup = null;
    target.signIcon = null;
    target.auditTypText = null;
    target.time = null;
  }
}
