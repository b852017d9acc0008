/*
 * Binds the three views of an attendance title row into the holder's fields and clears them again
 * on unbind. The constructor must run on the row's view before the holder's bind reads title, desc
 * or arrow, and unbind may run only once.
 */
package com.pridano.edu.admin.ui.checkin.statistics;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class AttendanceStatisticsAdapter$StandardHolder_ViewBinding implements Unbinder {
    private AttendanceStatisticsAdapter.StandardHolder target;

    public AttendanceStatisticsAdapter$StandardHolder_ViewBinding(AttendanceStatisticsAdapter.StandardHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view has
        // another type. The row layout therefore has to contain title and desc as TextViews and
        // arrow as an ImageView.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'",
                TextView.class);
        target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'",
                TextView.class);
        target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'",
                ImageView.class);
    }

    @Override
    public void unbind() {
        AttendanceStatisticsAdapter.StandardHolder target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.title = null;
        target.desc = null;
        target.arrow = null;
    }
}
