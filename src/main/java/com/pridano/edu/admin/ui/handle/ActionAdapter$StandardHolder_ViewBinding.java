/*
 * Fills an ActionAdapter.StandardHolder's title and desc fields from the source view by id.
 * findRequiredViewAsType fails if either id is missing or is not a TextView, so the layout must
 * contain both. unbind reverses this.
 */
package com.pridano.edu.admin.ui.handle;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class ActionAdapter$StandardHolder_ViewBinding implements Unbinder {
    private ActionAdapter.StandardHolder target;

    public ActionAdapter$StandardHolder_ViewBinding(ActionAdapter.StandardHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    }

    @Override
    public void unbind() {
        ActionAdapter.StandardHolder target = this.target;
        // A repeated unbind throws, since the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.desc = null;
    }
}
