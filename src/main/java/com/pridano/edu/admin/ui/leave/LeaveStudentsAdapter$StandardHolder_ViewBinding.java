/*
 * Binds StandardHolder's avatar, name, class name and seat number views from the row view with
 * ButterKnife. Each lookup is required and type-checked, and unbind nulls all four fields.
 */
package com.pridano.edu.admin.ui.leave;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class LeaveStudentsAdapter$StandardHolder_ViewBinding implements Unbinder {
    private LeaveStudentsAdapter.StandardHolder target;

    public LeaveStudentsAdapter$StandardHolder_ViewBinding(LeaveStudentsAdapter.StandardHolder target, View source) {
        this.target = target;

        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.clazzName = Utils.findRequiredViewAsType(source, R.id.clazz_name, "field 'clazzName'", TextView.class);
        target.seatNo = Utils.findRequiredViewAsType(source, R.id.seat_no, "field 'seatNo'", TextView.class);
    }

    @Override
    public void unbind() {
        LeaveStudentsAdapter.StandardHolder target = this.target;
        // The target is dropped before the fields are cleared, so a repeated unbind throws instead
        // of working on a stale holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatar = null;
        target.name = null;
        target.clazzName = null;
        target.seatNo = null;
    }
}
