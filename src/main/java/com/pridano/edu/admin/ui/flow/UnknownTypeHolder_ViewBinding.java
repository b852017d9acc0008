/*
 * Assigns the title and text views from source to an UnknownTypeHolder. Each lookup is required,
 * and unbind clears the fields; a second unbind throws IllegalStateException.
 */
package com.pridano.edu.admin.ui.flow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class UnknownTypeHolder_ViewBinding implements Unbinder {
    private UnknownTypeHolder target;

    public UnknownTypeHolder_ViewBinding(UnknownTypeHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        UnknownTypeHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.title = null;
        target.textView = null;
    }
}
