/*
 * Connects LeaveStudentsSearchFragment to its layout: the constructor looks up each required view
 * by id, assigns it to the fragment's fields and routes clicks on the clear and cancel views to
 * textClear and cancel through debouncing listeners. unbind reverses this once, nulling the
 * fragment's fields and removing both click listeners; a second call throws IllegalStateException.
 */
package com.pridano.edu.admin.ui.leave;

import android.support.v7.widget.RecyclerView;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

/**
 * Provide views for {@link LeaveStudentsSearchFragment}.
 */
public class LeaveStudentsSearchFragment_ViewBinding implements Unbinder {
    private LeaveStudentsSearchFragment target;

    /**
     * Kept, like cancelView, so unbind can detach the click listener it set.
     */
    private View textClearView;

    private View cancelView;

    public LeaveStudentsSearchFragment_ViewBinding(final LeaveStudentsSearchFragment target, View source) {
        this.target = target;

        // The required-view lookups throw if the id is missing from the layout; the quoted text
        // names the field or method in that error.
        target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchEditText'", EditText.class);
        textClearView = Utils.findRequiredView(source, R.id.text_clear, "field 'textClear' and method 'textClear'");
        target.textClear = textClearView;
        textClearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.textClear();
            }
        });
        target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        cancelView = Utils.findRequiredView(source, R.id.opt_cancel, "method 'cancel'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
    }

    @Override
    public void unbind() {
        // target doubles as the bound flag: null means unbind has already run.
        LeaveStudentsSearchFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.searchEditText = null;
        target.textClear = null;
        target.multipleRefreshLayout = null;
        target.recyclerView = null;

        textClearView.setOnClickListener(null);
        textClearView = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
