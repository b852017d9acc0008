/*
 * Attaches a StandardHolder to its title TextView and input EditText, found under the given item
 * view, and clears both references on unbind. The stored holder is nulled before the fields are,
 * so calling unbind twice throws IllegalStateException.
 */
package com.pridano.edu.admin.ui.developer;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class DeveloperAdapter$StandardHolder_ViewBinding implements Unbinder {

    private DeveloperAdapter.StandardHolder holder;

    public DeveloperAdapter$StandardHolder_ViewBinding(DeveloperAdapter.StandardHolder holder, View source) {
        this.holder = holder;
        // Both lookups must succeed for the holder to be usable, because StandardHolder.bindItem
        // dereferences title and input without null checks.
        holder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        holder.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
    }

    @Override
    public void unbind() {
        DeveloperAdapter.StandardHolder target = this.holder;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        target.title = null;
        target.input = null;
    }
}
