/*
 * Connects the five views of a standard approval row (icon, title, time, content container and
 * status) to a StandardHolder's fields by ID, and releases them on unbind so the holder no longer
 * references the row's views.
 */
package com.pridano.edu.admin.ui.todo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class TodoApproveAdapter$StandardHolder_ViewBinding implements Unbinder {
    private TodoApproveAdapter.StandardHolder target;

    public TodoApproveAdapter$StandardHolder_ViewBinding(TodoApproveAdapter.StandardHolder target, View source) {
        this.target = target;

        // Every lookup is required: a layout lacking any of these IDs makes construction throw
        // with the field named in the message.
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.approveTitle = Utils.findRequiredViewAsType(source, R.id.approve_title, "field 'approveTitle'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    }

    @Override
    public void unbind() {
        TodoApproveAdapter.StandardHolder target = this.target;
        // The target is dropped first, so a repeated unbind throws rather than running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.approveTitle = null;
        target.time = null;
        target.contentLayout = null;
        target.status = null;
    }
}
