/*
 * Connects a ReplenishSignAdapter.TitleHolder to its row view: the constructor looks up the
 * required view with id title and stores it in txtTitle, and unbind drops that reference.
 */
package com.pridano.edu.admin.ui.handle;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class ReplenishSignAdapter$TitleHolder_ViewBinding implements Unbinder {
    private ReplenishSignAdapter.TitleHolder holder;

    public ReplenishSignAdapter$TitleHolder_ViewBinding(ReplenishSignAdapter.TitleHolder target, View source) {
        holder = target;

        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'txtTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        ReplenishSignAdapter.TitleHolder target = holder;
        // Since holder is nulled below, only the first unbind succeeds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        holder = null;

        target.txtTitle = null;
    }
}
