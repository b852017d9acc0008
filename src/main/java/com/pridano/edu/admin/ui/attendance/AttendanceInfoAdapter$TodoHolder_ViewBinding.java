package com.pridano.edu.admin.ui.attendance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class AttendanceInfoAdapter$TodoHolder_ViewBinding implements Unbinder {
    private AttendanceInfoAdapter.TodoHolder target;

    /**
     * Each lookup throws if the id is absent from the layout or the view has another type, and the
     * message names the field, so layout and holder must match.
     */
    public AttendanceInfoAdapter$TodoHolder_ViewBinding(AttendanceInfoAdapter.TodoHolder target, View view) {
        this.target = target;
        target.tag = Utils.findRequiredViewAsType(view, R.id.tag, "field 'tag'", ImageView.class);
        target.time = Utils.findRequiredViewAsType(view, R.id.time, "field 'time'", TextView.class);
        target.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
        target.clazzName = Utils.findRequiredViewAsType(view, R.id.clazz_name, "field 'clazzName'", TextView.class);
        target.seatNo = Utils.findRequiredViewAsType(view, R.id.seat_no, "field 'seatNo'", TextView.class);
        target.content = Utils.findRequiredViewAsType(view, R.id.content, "field 'content'", TextView.class);
    }

    @Override
    public void unbind() {
        AttendanceInfoAdapter.TodoHolder target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing this.target before the fields makes any later unbind call hit the exception
            // above.
            this.target = null;
            target.tag = null;
            target.time = null;
            target.name = null;
            target.clazzName = null;
            target.seatNo = null;
            target.content = null;
        }
    }
}
