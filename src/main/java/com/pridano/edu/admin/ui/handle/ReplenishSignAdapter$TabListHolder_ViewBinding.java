/*
 * Connects a ReplenishSignAdapter.TabListHolder to its row view: the constructor looks up the
 * required content_layout view and stores it in contentLayout, which the holder fills with sign
 * rows, and unbind drops that reference.
 */
package com.pridano.edu.admin.ui.handle;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class ReplenishSignAdapter$TabListHolder_ViewBinding implements Unbinder {
    private ReplenishSignAdapter.TabListHolder holder;

    public ReplenishSignAdapter$TabListHolder_ViewBinding(ReplenishSignAdapter.TabListHolder target, View source) {
        holder = target;

        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ReplenishSignAdapter.TabListHolder target = holder;
        // A repeat unbind finds holder already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        holder = null;

        target.contentLayout = null;
    }
}
