/*
 * Connects a CarAdapter.RemarkHolder's info field to the TextView with id info in the source view,
 * and binding fails if the layout lacks it. unbind clears the field, and a second unbind throws
 * because the first one nulled target.
 */
package com.pridano.edu.admin.ui.handle;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class CarAdapter$RemarkHolder_ViewBinding implements Unbinder {
    private CarAdapter.RemarkHolder target;

    public CarAdapter$RemarkHolder_ViewBinding(CarAdapter.RemarkHolder target, View source) {
        this.target = target;

        target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    }

    @Override
    public void unbind() {
        CarAdapter.RemarkHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.info = null;
    }
}
