/*
 * Assigns the avatar, name, status name and agent user views from source to a UserHolder, each
 * checked against its expected class. unbind nulls them all and the target. A second call throws
 * IllegalStateException, so each binding is released exactly once.
 */
package com.pridano.edu.admin.ui.flow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class UserHolder_ViewBinding implements Unbinder {
    private UserHolder target;

    public UserHolder_ViewBinding(UserHolder target, View source) {
        this.target = target;

        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.statusName = Utils.findRequiredViewAsType(source, R.id.status_name, "field 'statusName'", TextView.class);
        // This lookup fails at bind time if the layout lacks the agentUser id, which the holder
        // toggles per row.
        target.agentUser = Utils.findRequiredViewAsType(source, R.id.agentUser, "field 'agentUser'", TextView.class);
    }

    @Override
    public void unbind() {
        UserHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.avatar = null;
        target.name = null;
        target.statusName = null;
        target.agentUser = null;
    }
}
