/*
 * Fills the check icon and name label of an OrgFrameworkAdapter.AllHolder from its row view, and
 * unbind nulls them again so the holder stops holding the views.
 */
package com.pridano.edu.admin.ui.organization;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class OrgFrameworkAdapter$AllHolder_ViewBinding implements Unbinder {
    private OrgFrameworkAdapter.AllHolder target;

    public OrgFrameworkAdapter$AllHolder_ViewBinding(OrgFrameworkAdapter.AllHolder target, View source) {
        this.target = target;

        // The lookup throws if the layout has no view with this id or the view is of another type;
        // the quoted text names the field in that error.
        target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    }

    @Override
    public void unbind() {
        OrgFrameworkAdapter.AllHolder target = this.target;
        // Only the first unbind succeeds, because it sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.check = null;
        target.name = null;
    }
}
