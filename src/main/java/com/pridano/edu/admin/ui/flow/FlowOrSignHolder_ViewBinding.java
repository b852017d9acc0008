/*
 * Connects a FlowOrSignHolder's fields to the views of its layout. The constructor finds each
 * required view by id in source and assigns it to the matching field, checked against the given
 * class. Butterknife's findRequired methods throw when an id is absent or the type does not match.
 * unbind nulls every field and the target, so it may run only once per binding.
 */
package com.pridano.edu.admin.ui.flow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class FlowOrSignHolder_ViewBinding implements Unbinder {
    private FlowOrSignHolder target;

    public FlowOrSignHolder_ViewBinding(FlowOrSignHolder target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.statusIcon = Utils.findRequiredViewAsType(source, R.id.status_icon, "field 'statusIcon'", ImageView.class);
        target.verticalLine = Utils.findRequiredViewAsType(source, R.id.vertical_line, "field 'verticalLine'", ImageView.class);
        target.approvedStatus = Utils.findRequiredViewAsType(source, R.id.approved_status, "field 'approvedStatus'", TextView.class);
        target.flowType = Utils.findRequiredViewAsType(source, R.id.flow_type, "field 'flowType'", TextView.class);
        target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
        // usersGroup is looked up as a plain View with no type check, unlike the other fields.
        target.usersGroup = Utils.findRequiredView(source, R.id.users_group, "field 'usersGroup'");
        target.signIcon = Utils.findRequiredViewAsType(source, R.id.sign_icon, "field 'signIcon'", ImageView.class);
        target.auditTypText = Utils.findRequiredViewAsType(source, R.id.audit_type_text, "field 'auditTypText'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    }

    @Override
    public void unbind() {
        FlowOrSignHolder target = this.target;
        // A second unbind throws, because the target reference was already cleared by the first
        // call.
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
