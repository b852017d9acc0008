/*
 * Wires a standard row holder's title and desc fields to TextViews found by id in the source view,
 * and nulls them again on unbind.
 */
package com.pridano.edu.admin.ui.handle;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pridano.edu.admin.R;

public class WarrantyAdapter$StandardHolder_ViewBinding implements Unbinder {
    private WarrantyAdapter.StandardHolder target;

    public WarrantyAdapter$StandardHolder_ViewBinding(WarrantyAdapter.StandardHolder target, View source) {
        this.target = target;

        target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.desc = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    }

    @Override
    public void unbind() {
        WarrantyAdapter.StandardHolder target = this.target;
        // The target is nulled on the first unbind, so a second call fails here with
        // IllegalStateException and leaves the holder untouched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.desc = null;
    }
}
