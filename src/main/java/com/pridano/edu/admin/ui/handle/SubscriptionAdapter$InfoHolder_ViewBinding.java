/*
 * Connects a SubscriptionAdapter.InfoHolder to its row view: the constructor looks up the required
 * title and info text views and stores them in the holder's fields of the same names, and unbind
 * drops both references.
 */
package com.pridano.edu.admin.ui.handle;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class SubscriptionAdapter$InfoHolder_ViewBinding implements Unbinder {
    private SubscriptionAdapter.InfoHolder holder;

    public SubscriptionAdapter$InfoHolder_ViewBinding(SubscriptionAdapter.InfoHolder target, View source) {
        holder = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    }

    @Override
    public void unbind() {
        SubscriptionAdapter.InfoHolder target = holder;
        // holder is nulled right after, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        holder = null;

        target.title = null;
        target.info = null;
    }
}
