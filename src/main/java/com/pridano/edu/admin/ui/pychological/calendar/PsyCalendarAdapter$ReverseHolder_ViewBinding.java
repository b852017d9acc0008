/*
 * Looks up a time-slot row holder's time label, choose button, reserve layout and reserve label in
 * the row view, and clears them on unbind, which may run only once.
 */
package com.pridano.edu.admin.ui.pychological.calendar;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pridano.edu.admin.R;

public class PsyCalendarAdapter$ReverseHolder_ViewBinding implements Unbinder {
    private PsyCalendarAdapter.ReverseHolder holder;

    public PsyCalendarAdapter$ReverseHolder_ViewBinding(PsyCalendarAdapter.ReverseHolder holder, View view) {
        this.holder = holder;
        // Each lookup throws if the id is absent or the view is not the field's type; the quoted
        // field name identifies the field in that error.
        holder.time = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.time, "field 'time'", TextView.class);
        holder.chooseBox = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.choose_box, "field 'chooseBox'", Button.class);
        holder.rlReverse = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rl_reverse, "field 'rlReverse'", RelativeLayout.class);
        holder.reserve = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.reserve, "field 'reserve'", TextView.class);
    }

    @Override
    public void unbind() {
        PsyCalendarAdapter.ReverseHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the stored holder before the fields makes a second unbind call fail with the
        // exception above instead of touching a released holder.
        this.holder = null;

        holder.time = null;
        holder.chooseBox = null;
        holder.rlReverse = null;
        holder.reserve = null;
    }
}
