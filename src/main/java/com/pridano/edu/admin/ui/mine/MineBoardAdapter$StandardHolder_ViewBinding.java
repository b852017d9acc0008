/*
 * Butter Knife binding for MineBoardAdapter.StandardHolder: the constructor looks up the title and
 * text views by id, throwing if either is missing from the row view. unbind clears both fields and
 * the stored target, so a second call fails.
 */
package com.pridano.edu.admin.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class MineBoardAdapter$StandardHolder_ViewBinding
        implements Unbinder {
    private MineBoardAdapter.StandardHolder target;

    public MineBoardAdapter$StandardHolder_ViewBinding(MineBoardAdapter
                                                               .StandardHolder
                                                               target, View
                                                               view) {
        this.target = target;

        // The title and text views become the label and value of one detail row.
        target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView
                .class);
        target.text = Utils.findRequiredViewAsType(view, R.id.text, "field 'text'", TextView.class);
    }

    @Override
    public void unbind() {
        MineBoardAdapter.StandardHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already" +
                " cleared.");
        this.target = null;

        target.title = null;
        target.text = null;

    }
}
