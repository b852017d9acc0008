/*
 * Looks up a header row holder's time and day text views in the row view, and clears them again on
 * unbind, which may run only once.
 */
package com.pridano.edu.admin.ui.pychological.calendar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pridano.edu.admin.R;

public class PsyCalendarAdapter$HeaderHolder_ViewBinding implements Unbinder {
    private PsyCalendarAdapter.HeaderHolder holder;

    public PsyCalendarAdapter$HeaderHolder_ViewBinding(PsyCalendarAdapter.HeaderHolder holder, View view) {
        this.holder = holder;
        // Throws if the id is absent or the view is not a TextView; the quoted field name labels
        // that error.
        holder.time = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.time, "field 'time'", TextView.class);
        holder.day = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.day, "field 'day'", TextView.class);
    }

    @Override
    public void unbind() {
        PsyCalendarAdapter.HeaderHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.time = null;
        holder.day = null;
    }
}
