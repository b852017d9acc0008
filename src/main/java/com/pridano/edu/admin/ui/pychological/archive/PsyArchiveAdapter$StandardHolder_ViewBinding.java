/*
 * Binds a report row's title and time text views onto its StandardHolder at construction; unbind
 * nulls both fields and the target, so a repeat call throws.
 */
package com.pridano.edu.admin.ui.pychological.archive;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class PsyArchiveAdapter$StandardHolder_ViewBinding implements Unbinder {
    private PsyArchiveAdapter.StandardHolder target;

    public PsyArchiveAdapter$StandardHolder_ViewBinding(PsyArchiveAdapter.StandardHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if either id is absent from the row layout or belongs to
        // another view type, so the layout must keep both.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    }

    @Override
    public void unbind() {
        PsyArchiveAdapter.StandardHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.time = null;
    }
}
