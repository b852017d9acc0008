/*
 * Wires the avatar, check icon and name views of an OrgFrameworkAdapter.CheckMemberHolder from its
 * row view, and unbind nulls all three so the holder drops its view references.
 */
package com.pridano.edu.admin.ui.organization;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class OrgFrameworkAdapter$CheckMemberHolder_ViewBinding implements Unbinder {
    private OrgFrameworkAdapter.CheckMemberHolder target;

    public OrgFrameworkAdapter$CheckMemberHolder_ViewBinding(OrgFrameworkAdapter.CheckMemberHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the inflated layout or the view has another
        // type, so the layout must hold all three ids.
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    }

    @Override
    public void unbind() {
        OrgFrameworkAdapter.CheckMemberHolder target = this.target;
        // A second unbind throws here because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatar = null;
        target.check = null;
        target.name = null;
    }
}
