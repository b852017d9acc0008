/*
 * Stores the container that holds an expanded row's event lines in the holder and nulls it again
 * on unbind. Calling unbind a second time throws, because target is cleared on the first call.
 */
package com.pridano.edu.admin.ui.checkin.statistics;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class AttendanceStatisticsAdapter$SubclassHolder_ViewBinding implements Unbinder {
    private AttendanceStatisticsAdapter.SubclassHolder target;

    public AttendanceStatisticsAdapter$SubclassHolder_ViewBinding(AttendanceStatisticsAdapter.SubclassHolder target, View source) {
        this.target = target;

        // The row layout must contain content_layout as a LinearLayout, otherwise this lookup
        // throws an exception naming the field.
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'",
                LinearLayout.class);
    }

    @Override
    public void unbind() {
        AttendanceStatisticsAdapter.SubclassHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.contentLayout = null;
    }
}
