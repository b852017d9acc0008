/*
 * Fills UserHolder's avatar and userName fields from the row view on construction and clears them
 * on unbind. A second unbind throws, because the first one sets target to null.
 */
package com.pridano.edu.admin.ui.flow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class CopyForUserAdapter$UserHolder_ViewBinding implements Unbinder {
    private CopyForUserAdapter.UserHolder target;

    public CopyForUserAdapter$UserHolder_ViewBinding(CopyForUserAdapter.UserHolder target, View source) {
        this.target = target;

        // Both ids must exist in the row layout, or the required lookup fails instead of leaving
        // the field null.
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    }

    @Override
    public void unbind() {
        CopyForUserAdapter.UserHolder holder = target;
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        holder.avatar = null;
        holder.userName = null;
    }
}
