/*
 * Assigns the title and text views from source to a TextHolder. unbind clears them once, and a
 * second call throws IllegalStateException.
 */
package com.pridano.edu.admin.ui.flow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class TextHolder_ViewBinding implements Unbinder {
    private TextHolder target;

    public TextHolder_ViewBinding(TextHolder target, View source) {
        this.target = target;

        // Lookups throw when an id is absent from the layout or has the wrong view type.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        TextHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.title = null;
        target.textView = null;
    }
}
