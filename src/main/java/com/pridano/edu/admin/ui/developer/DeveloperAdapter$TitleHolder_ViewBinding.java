/*
 * Attaches a TitleHolder to its single title TextView under the given item view, and detaches it
 * on unbind. A repeated unbind throws, because the stored holder is cleared on the first call.
 */
package com.pridano.edu.admin.ui.developer;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class DeveloperAdapter$TitleHolder_ViewBinding implements Unbinder {

    private DeveloperAdapter.TitleHolder holder;

    public DeveloperAdapter$TitleHolder_ViewBinding(DeveloperAdapter.TitleHolder target, View source) {
        this.holder = target;
        // The lookup fails with the quoted field name when R.id.title is missing or is not a
        // TextView.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        DeveloperAdapter.TitleHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.title = null;
    }
}
