/*
 * Assigns the group name and icon views from source to a GroupHolder. unbind clears them and may
 * be called only once, because a repeat call throws IllegalStateException.
 */
package com.pridano.edu.admin.ui.flow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class GroupHolder_ViewBinding implements Unbinder {
    private GroupHolder target;

    public GroupHolder_ViewBinding(GroupHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the requested class.
        target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    }

    @Override
    public void unbind() {
        GroupHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.groupName = null;
        target.icon = null;
    }
}
