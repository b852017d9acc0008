/*
 * Binds the class-name text and the choose button of an invite row holder to their views by id,
 * and clears both fields on unbind.
 */
package com.pridano.edu.admin.ui.invite;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class InviteAdapter$StandardHolder_ViewBinding implements Unbinder {

    private InviteAdapter.StandardHolder target;

    public InviteAdapter$StandardHolder_ViewBinding(InviteAdapter.StandardHolder target, View view) {
        this.target = target;

        // A missing id or a wrong view type throws here, naming the field.
        target.className = Utils.findRequiredViewAsType(view, R.id.class_name, "field 'className'", TextView.class);
        target.chooseBox = Utils.findRequiredViewAsType(view, R.id.choose_box, "field 'chooseBox'", Button.class);
    }

    @Override
    public void unbind() {
        InviteAdapter.StandardHolder target = this.target;
        // Only one unbind is allowed; the nulled target marks that it has run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.className = null;
        target.chooseBox = null;
    }

}
