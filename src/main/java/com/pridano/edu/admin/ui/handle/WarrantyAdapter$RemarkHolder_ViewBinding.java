/*
 * Wires a remark row holder's info and title fields to TextViews found by id in the source view,
 * and nulls them again on unbind.
 */
package com.pridano.edu.admin.ui.handle;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pridano.edu.admin.R;

public class WarrantyAdapter$RemarkHolder_ViewBinding implements Unbinder {
    private WarrantyAdapter.RemarkHolder target;

    public WarrantyAdapter$RemarkHolder_ViewBinding(WarrantyAdapter.RemarkHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or is not a TextView, so the row layout must
        // contain both.
        target.info = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
        target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        WarrantyAdapter.RemarkHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.info = null;
        target.title = null;
    }
}
