/*
 * Looks up the holder's recycler view and title text by id when the holder is built, and sets both
 * to null on unbind. Because unbind clears target first, a second call throws instead of doing
 * nothing.
 */
package com.pridano.edu.admin.ui.flow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class CopyForUserHolder_ViewBinding implements Unbinder {
    private CopyForUserHolder target;

    public CopyForUserHolder_ViewBinding(CopyForUserHolder target, View source) {
        this.target = target;

        // Both views are required, so a missing id makes the lookup fail rather than leave the
        // field null.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.copyTextTitle = Utils.findRequiredViewAsType(source, R.id.copy_text_title, "field 'copyTextTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        CopyForUserHolder holder = target;
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        holder.recyclerView = null;
        holder.copyTextTitle = null;
    }
}
