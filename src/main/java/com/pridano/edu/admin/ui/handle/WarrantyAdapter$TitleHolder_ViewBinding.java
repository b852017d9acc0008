/*
 * Binds a title row holder's single title field to its TextView by id, and releases it on unbind;
 * unbind may run only once, because the cleared target makes a later call throw.
 */
package com.pridano.edu.admin.ui.handle;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pridano.edu.admin.R;

public class WarrantyAdapter$TitleHolder_ViewBinding implements Unbinder {
    private WarrantyAdapter.TitleHolder target;

    public WarrantyAdapter$TitleHolder_ViewBinding(WarrantyAdapter.TitleHolder target, View source) {
        this.target = target;

        target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        WarrantyAdapter.TitleHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
    }
}
