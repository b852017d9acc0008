/*
 * Binds a TourPositionHolder to its layout: the constructor finds the building and classroom label
 * TextViews under the given root and assigns them to floorName and classroomName, and unbind
 * clears both after checking it has not already run.
 */
package com.pridano.edu.admin.ui.handle.tourrecord;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class TourRecordAdapter$TourPositionHolder_ViewBinding
        implements Unbinder {

    private TourRecordAdapter.TourPositionHolder target;

    public TourRecordAdapter$TourPositionHolder_ViewBinding(
            TourRecordAdapter.TourPositionHolder target,
            View source) {
        this.target = target;

        target.floorName = Utils.findRequiredViewAsType(
                source, R.id.floor_name, "field 'floorName'",
                TextView.class);
        target.classroomName = Utils.findRequiredViewAsType(
                source, R.id.classroom_name, "field 'classroomName'",
                TextView.class);
    }

    @Override
    public void unbind() {
        TourRecordAdapter.TourPositionHolder target
                = this.target;
        // A null target means unbind already ran; throwing here stops a second release from going
        // unnoticed.
        if (target == null) {
            throw new IllegalStateException(
                    "Bindings already cleared.");
        }
        this.target = null;

        target.floorName = null;
        target.classroomName = null;
    }
}
