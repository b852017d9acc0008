/*
 * Attaches DeveloperFragment's toolbar and recyclerView fields to views found under the fragment's
 * root view, and clears them on unbind. The fragment reference is nulled first, so a second unbind
 * throws instead of repeating the work.
 */
package com.pridano.edu.admin.ui.developer;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class DeveloperFragment_ViewBinding implements Unbinder {

    private DeveloperFragment fragment;

    public DeveloperFragment_ViewBinding(DeveloperFragment target, View source) {
        this.fragment = target;
        // Each lookup fails with the quoted field name if the id is missing or the view is of
        // another type, so onViewCreated can use both fields without null checks.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DeveloperFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;
        fragment.toolbar = null;
        fragment.recyclerView = null;
    }
}
