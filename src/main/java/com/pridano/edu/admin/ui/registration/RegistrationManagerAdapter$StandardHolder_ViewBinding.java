/*
 * Binds the seven views of a registration row holder from its item view and later releases them.
 * The constructor looks up each view by id and casts it to the field's widget type. unbind nulls
 * the stored target and then every field it set, so each binding can be unbound only once.
 */
package com.pridano.edu.admin.ui.registration;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class RegistrationManagerAdapter$StandardHolder_ViewBinding implements Unbinder {

    private RegistrationManagerAdapter.StandardHolder target;

    public RegistrationManagerAdapter$StandardHolder_ViewBinding(RegistrationManagerAdapter.StandardHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when source has no view with that id or the view has
        // another type, naming the field in the message; fields assigned before the failure stay
        // set.
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.seatNo = Utils.findRequiredViewAsType(source, R.id.seatNo, "field 'seatNo'", TextView.class);
        target.binding = Utils.findRequiredViewAsType(source, R.id.binding, "field 'binding'", TextView.class);
        target.familyName = Utils.findRequiredViewAsType(source, R.id.family_name, "field 'familyName'", TextView.class);
        target.relativesName = Utils.findRequiredViewAsType(source, R.id.relatives_name, "field 'relativesName'", TextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    }

    @Override
    public void unbind() {
        RegistrationManagerAdapter.StandardHolder target = this.target;
        // A second call throws here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.avatar = null;
        target.name = null;
        target.seatNo = null;
        target.binding = null;
        target.familyName = null;
        target.relativesName = null;
        target.phone = null;
    }
}
