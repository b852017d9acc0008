/*
 * Binds ClazzHolder's clazzName TextView from the row view with ButterKnife, failing if
 * R.id.clazz_name is missing, and nulls it again on unbind.
 */
package com.pridano.edu.admin.ui.leave;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class LeaveStudentsAdapter$ClazzHolder_ViewBinding implements Unbinder {
    private LeaveStudentsAdapter.ClazzHolder target;

    public LeaveStudentsAdapter$ClazzHolder_ViewBinding(LeaveStudentsAdapter.ClazzHolder target, View source) {
        this.target = target;

        target.clazzName = Utils.findRequiredViewAsType(source, R.id.clazz_name, "field 'clazzName'", TextView.class);
    }

    @Override
    public void unbind() {
        LeaveStudentsAdapter.ClazzHolder target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clazzName = null;
    }
}
