/*
 * Fills the name and check views of an OrgFrameworkAdapter.MemberHolder from its row view and
 * nulls them in unbind.
 */
package com.pridano.edu.admin.ui.organization;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class OrgFrameworkAdapter$MemberHolder_ViewBinding implements Unbinder {
    private OrgFrameworkAdapter.MemberHolder target;

    public OrgFrameworkAdapter$MemberHolder_ViewBinding(OrgFrameworkAdapter.MemberHolder target, View source) {
        this.target = target;

        // A missing id or a view of another type makes the lookup throw, naming the field in the
        // message.
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
    }

    @Override
    public void unbind() {
        OrgFrameworkAdapter.MemberHolder target = this.target;
        // A repeated unbind throws because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.check = null;
    }
}
