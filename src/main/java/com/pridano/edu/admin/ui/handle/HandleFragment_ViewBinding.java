/*
 * Connects HandleFragment's txtClose, txtTitle and recyclerView fields to views in the source by
 * id, so each must exist with the stated type or binding fails. unbind nulls all three and throws
 * if called again after the target was cleared.
 */
package com.pridano.edu.admin.ui.handle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class HandleFragment_ViewBinding implements Unbinder {
    private HandleFragment target;

    public HandleFragment_ViewBinding(HandleFragment target, View source) {
        this.target = target;

        target.txtClose = Utils.findRequiredViewAsType(source, R.id.txt_close, "field 'txtClose'", TextView.class);
        // txtTitle is found under the id title, the same id the adapter rows use for their own
        // title views.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'txtTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HandleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtClose = null;
        target.txtTitle = null;
        target.recyclerView = null;
    }
}
