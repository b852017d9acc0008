/*
 * Connects IndexNoticeFragment to its inflated layout. The constructor looks up the refresh
 * layout, title and recycler view by id, writes them into the fragment's fields and wires the menu
 * view to onMenu. unbind reverses this once, clearing the fields and the click listener.
 */
package com.pridano.edu.admin.ui.index;

import android.support.v7.widget.RecyclerView;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class IndexNoticeFragment_ViewBinding implements Unbinder {

    private IndexNoticeFragment target;
    private View menuView;

    public IndexNoticeFragment_ViewBinding(final IndexNoticeFragment target, View view) {
        this.target = target;

        // Each required lookup throws, naming the field, when the id is missing or the view has
        // another type, so layout ids and field types must stay in step.
        target.multipleRefreshLayout = Utils.findRequiredViewAsType(view, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
        target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);

        menuView = Utils.findRequiredView(view, R.id.menu, "method 'onMenu'");
        // Debounced, so a burst of taps on the menu calls onMenu once.
        menuView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenu();
            }
        });
    }

    @Override
    public void unbind() {
        IndexNoticeFragment target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.multipleRefreshLayout = null;
        target.title = null;
        target.recyclerView = null;

        // Removing the listener drops the view's reference to the fragment.
        menuView.setOnClickListener(null);
        menuView = null;
    }

}
