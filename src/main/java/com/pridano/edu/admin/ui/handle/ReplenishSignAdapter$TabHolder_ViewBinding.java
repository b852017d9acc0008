/*
 * Connects a ReplenishSignAdapter.TabHolder to its row view: the constructor looks up the required
 * tab_strip view and stores it in tabStrip, and unbind drops that reference.
 */
package com.pridano.edu.admin.ui.handle;

import android.ui.tab.LinearTabStrip;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class ReplenishSignAdapter$TabHolder_ViewBinding implements Unbinder {
    private ReplenishSignAdapter.TabHolder holder;

    public ReplenishSignAdapter$TabHolder_ViewBinding(ReplenishSignAdapter.TabHolder target, View source) {
        holder = target;

        target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tab_strip, "field 'tabStrip'", LinearTabStrip.class);
    }

    @Override
    public void unbind() {
        ReplenishSignAdapter.TabHolder target = holder;
        // Because holder is nulled just below, only the first unbind succeeds and a repeat throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        holder = null;

        target.tabStrip = null;
    }
}
