/*
 * Connects the five views of a normal attendance row to the holder's fields and disconnects them
 * again. The constructor looks each view up under the row's root view and writes it into the
 * holder. unbind drops every reference, and it may run only once.
 */
package com.pridano.edu.admin.ui.attendance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class AttendanceInfoAdapter$NormalHolder_ViewBinding implements Unbinder {
    private AttendanceInfoAdapter.NormalHolder target;

    /**
     * Each lookup throws if the id is missing from the layout or the view has another type, and
     * the message names the field.
     */
    public AttendanceInfoAdapter$NormalHolder_ViewBinding(AttendanceInfoAdapter.NormalHolder target, View view) {
        this.target = target;
        target.avatar = Utils.findRequiredViewAsType(view, R.id.avatar, "field 'avatar'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
        target.clazzName = Utils.findRequiredViewAsType(view, R.id.clazz_name, "field 'clazzName'", TextView.class);
        target.seatNo = Utils.findRequiredViewAsType(view, R.id.seat_no, "field 'seatNo'", TextView.class);
        target.type = Utils.findRequiredViewAsType(view, R.id.type, "field 'type'", TextView.class);
    }

    @Override
    public void unbind() {
        AttendanceInfoAdapter.NormalHolder target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing this.target first means a second unbind call throws the exception above
            // instead of running again.
            this.target = null;
            target.avatar = null;
            target.name = null;
            target.clazzName = null;
            target.seatNo = null;
            target.type = null;
        }
    }
}
