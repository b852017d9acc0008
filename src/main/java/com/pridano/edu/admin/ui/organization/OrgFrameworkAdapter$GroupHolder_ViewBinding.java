/*
 * Looks up the six views an OrgFrameworkAdapter.GroupHolder needs in its row view, and unbind
 * nulls every one of them and forgets the holder, so one binder serves a single bind and unbind
 * cycle.
 */
package com.pridano.edu.admin.ui.organization;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class OrgFrameworkAdapter$GroupHolder_ViewBinding implements Unbinder {
    private OrgFrameworkAdapter.GroupHolder target;

    public OrgFrameworkAdapter$GroupHolder_ViewBinding(OrgFrameworkAdapter.GroupHolder target, View source) {
        this.target = target;

        target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
        target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
        target.nextLevel = Utils.findRequiredViewAsType(source, R.id.next_level, "field 'nextLevel'", TextView.class);
        target.nextLevelIcon = Utils.findRequiredViewAsType(source, R.id.next_level_icon, "field 'nextLevelIcon'", ImageView.class);
        // nextLevelGroup is held as a plain View, so any view type is accepted under this id; the
        // other lookups must match their declared class or they throw.
        target.nextLevelGroup = Utils.findRequiredView(source, R.id.next_level_group, "field 'nextLevelGroup'");
        target.groupNumber = Utils.findRequiredViewAsType(source, R.id.group_number, "field 'groupNumber'", TextView.class);
    }

    @Override
    public void unbind() {
        OrgFrameworkAdapter.GroupHolder target = this.target;
        // A repeated call fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.groupName = null;
        target.check = null;
        target.nextLevel = null;
        target.nextLevelIcon = null;
        target.nextLevelGroup = null;
        target.groupNumber = null;
    }
}
