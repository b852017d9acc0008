/*
 * Looks up the TextView with id title in the source view and stores it in a
 * CarAdapter.TitleHolder. unbind releases it, and a repeat unbind throws because target was
 * already set to null.
 */
package com.pridano.edu.admin.ui.handle;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class CarAdapter$TitleHolder_ViewBinding implements Unbinder {
    private CarAdapter.TitleHolder target;

    public CarAdapter$TitleHolder_ViewBinding(CarAdapter.TitleHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        CarAdapter.TitleHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
    }
}
