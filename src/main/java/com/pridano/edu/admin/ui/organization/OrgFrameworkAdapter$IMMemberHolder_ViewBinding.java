/*
 * Binds the name, avatar and phone views of an OrgFrameworkAdapter.IMMemberHolder from its row
 * view and releases them in unbind.
 */
package com.pridano.edu.admin.ui.organization;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class OrgFrameworkAdapter$IMMemberHolder_ViewBinding implements Unbinder {
    private OrgFrameworkAdapter.IMMemberHolder target;

    public OrgFrameworkAdapter$IMMemberHolder_ViewBinding(OrgFrameworkAdapter.IMMemberHolder target, View source) {
        this.target = target;

        // All three ids must exist in the row layout with these types, otherwise construction
        // throws before the holder can be used.
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    }

    @Override
    public void unbind() {
        OrgFrameworkAdapter.IMMemberHolder target = this.target;
        // Only the first unbind succeeds; later calls throw since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.avatar = null;
        target.phone = null;
    }
}
