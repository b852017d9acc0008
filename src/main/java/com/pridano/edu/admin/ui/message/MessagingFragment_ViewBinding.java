/*
 * Butter Knife binding for MessagingFragment: the constructor fills the fragment's view fields
 * from the source view. It also hooks the send and saves views to onSend and saveDraft through
 * debouncing click listeners. unbind reverses this once: it nulls the fragment's fields, detaches
 * both listeners and drops its own references. A second unbind throws.
 */
package com.pridano.edu.admin.ui.message;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class MessagingFragment_ViewBinding
        implements Unbinder {
    /**
     * Set to null by unbind; unbind uses that null as its guard against running twice.
     */
    private MessagingFragment target;
    /**
     * Kept so that unbind can remove the click listener after the fragment's send field has been
     * cleared.
     */
    private View sendView;
    private View saveDraftView;

    public MessagingFragment_ViewBinding(final MessagingFragment target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing from source; the quoted text names the field in
        // that error message.
        target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout,
                "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
                Toolbar.class);
        target.contentRefreshLayout = Utils.findRequiredViewAsType(source, R.id.content_refresh_layout,
                "field 'contentRefreshLayout'", MultipleRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view,
                "field 'recyclerView'", RecyclerView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView
                .class);
        target.bottomPanel = Utils.findRequiredView(source, R.id.bottom_panel, "field " +
                "'bottomPanel'");
        View view;
        // The send view is stored both in the fragment and in sendView, so it stays reachable for
        // listener removal.
        view = Utils.findRequiredView(source, R.id.send,
                "field 'send' and method 'onSend'");
        target.send = view;
        sendView = view;
        // The debouncing listener drops rapid repeat taps, so onSend runs once for a quick double
        // tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSend();
            }
        });
        // The view with id saves is stored in the fragment's saveDraft field and triggers
        // saveDraft().
        view = Utils.findRequiredView(source, R.id.saves,
                "field 'saveDraft' and method 'saveDraft'");
        target.saveDraft = view;
        saveDraftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveDraft();
            }
        });
    }

    @Override
    public void unbind() {
        final MessagingFragment target = this.target;
        // unbind may run only once per binding; the cleared target marks that it has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.multipleRefreshLayout = null;
        target.toolbar = null;
        target.contentRefreshLayout = null;
        target.recyclerView = null;
        target.title = null;
        target.bottomPanel = null;
        target.send = null;
        target.saveDraft = null;

        // Listeners are removed so that the views no longer hold anonymous classes that capture
        // the fragment.
        sendView.setOnClickListener(null);
        sendView = null;
        saveDraftView.setOnClickListener(null);
        saveDraftView = null;

    }
}
