/*
 * Fills CountDataHolder's title and recycler view fields from the row view on construction and
 * sets them to null on unbind. Both ids are required, and unbind throws if the binding was already
 * cleared.
 */
package com.pridano.edu.admin.ui.flow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class CountDataHolder_ViewBinding implements Unbinder {
    private CountDataHolder target;

    public CountDataHolder_ViewBinding(CountDataHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CountDataHolder holder = target;
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting target to null first is what makes a repeated unbind throw.
        target = null;

        holder.title = null;
        holder.recyclerView = null;
    }
}
