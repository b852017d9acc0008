/*
 * Connects a SubscriptionAdapter.StandardHolder to its row view: the constructor looks up the
 * required title and desc text views and stores them in the holder, where bind writes an item's
 * title and description, and unbind drops both references.
 */
package com.pridano.edu.admin.ui.handle;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class SubscriptionAdapter$StandardHolder_ViewBinding implements Unbinder {
    private SubscriptionAdapter.StandardHolder holder;

    public SubscriptionAdapter$StandardHolder_ViewBinding(SubscriptionAdapter.StandardHolder target, View source) {
        holder = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    }

    @Override
    public void unbind() {
        SubscriptionAdapter.StandardHolder target = holder;
        // Stops a second unbind once holder has been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        holder = null;

        target.title = null;
        target.desc = null;
    }
}
