/*
 * Binds the icon and name views of a StandardHolder row from its item view and clears both on
 * unbind. A second unbind throws IllegalStateException, because the first one nulls target.
 */
package com.pridano.edu.admin.ui.checkin.apply;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class AttendanceApplyHeadAdapter$StandardHolder_ViewBinding implements Unbinder {

    private AttendanceApplyHeadAdapter.StandardHolder target;

    public AttendanceApplyHeadAdapter$StandardHolder_ViewBinding(AttendanceApplyHeadAdapter.StandardHolder target, View source) {
        this.target = target;

        // Throws if the row layout lacks this id or the view is not an ImageView, so bind never
        // sees a missing icon.
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    }

    @Override
    public void unbind() {
        AttendanceApplyHeadAdapter.StandardHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.name = null;
    }
}
