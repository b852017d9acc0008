/*
 * Connects a SubscriptionAdapter.TitleHolder to its row view: the constructor looks up the
 * required view with id title and stores it in title, and unbind drops that reference.
 */
package com.pridano.edu.admin.ui.handle;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class SubscriptionAdapter$TitleHolder_ViewBinding implements Unbinder {
    private SubscriptionAdapter.TitleHolder holder;

    public SubscriptionAdapter$TitleHolder_ViewBinding(SubscriptionAdapter.TitleHolder target, View source) {
        holder = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        SubscriptionAdapter.TitleHolder target = holder;
        // Only the first unbind passes, because it nulls holder for the next check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        holder = null;

        target.title = null;
    }
}
