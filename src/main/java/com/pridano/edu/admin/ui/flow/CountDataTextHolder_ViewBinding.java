/*
 * Binds CountDataTextHolder's title and text views by id when the holder is built and sets them to
 * null on unbind. The first unbind sets target to null, so calling it again throws
 * IllegalStateException.
 */
package com.pridano.edu.admin.ui.flow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class CountDataTextHolder_ViewBinding implements Unbinder {
    private CountDataTextHolder target;

    public CountDataTextHolder_ViewBinding(CountDataTextHolder target, View source) {
        this.target = target;

        // Both are required views, so a layout that lacks either id fails here rather than at
        // first use.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    }

    @Override
    public void unbind() {
        CountDataTextHolder holder = target;
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        holder.title = null;
        holder.text = null;
    }
}
