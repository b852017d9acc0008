/*
 * Binds a SchoolGroupHolder's two text views by looking them up by id in the holder's inflated
 * view, and releases them again on unbind; between the two calls the binding keeps the holder as
 * its target.
 */
package com.pridano.edu.admin.ui.work;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class WorkAdapter$SchoolGroupHolder_ViewBinding implements Unbinder {
    private WorkAdapter.SchoolGroupHolder target;

    public WorkAdapter$SchoolGroupHolder_ViewBinding(WorkAdapter.SchoolGroupHolder target, View source) {
        this.target = target;

        target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
        target.collapseGroup = Utils.findRequiredViewAsType(source, R.id.collapse_group, "field 'collapseGroup'", TextView.class);
    }

    @Override
    public void unbind() {
        WorkAdapter.SchoolGroupHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target first means a second unbind call hits the exception above instead of
        // clearing the fields twice.
        this.target = null;

        target.groupName = null;
        target.collapseGroup = null;
    }
}
