/*
 * Looks up a referral row holder's five text views (time, name, duration, class name and type
 * name) in the row view, and clears them on unbind, which may run only once.
 */
package com.pridano.edu.admin.ui.pychological.calendar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pridano.edu.admin.R;

public class PsyCalendarAdapter$StandardHolder_ViewBinding implements Unbinder {
    private PsyCalendarAdapter.StandardHolder holder;

    public PsyCalendarAdapter$StandardHolder_ViewBinding(PsyCalendarAdapter.StandardHolder holder, View view) {
        this.holder = holder;
        // Each lookup throws if the id is absent or the view is not a TextView; the quoted field
        // name identifies the field in that error.
        holder.time = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.time, "field 'time'", TextView.class);
        holder.name = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
        holder.duration = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.duration, "field 'duration'", TextView.class);
        holder.className = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.class_name, "field 'className'", TextView.class);
        holder.typeName = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.type_name, "field 'typeName'", TextView.class);
    }

    @Override
    public void unbind() {
        PsyCalendarAdapter.StandardHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the stored holder before the fields makes a second unbind call fail with the
        // exception above.
        this.holder = null;

        holder.time = null;
        holder.name = null;
        holder.duration = null;
        holder.className = null;
        holder.typeName = null;
    }
}
