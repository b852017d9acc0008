/*
 * Connects LBSSearchFragment to its layout. The constructor finds the search field, clear button,
 * refresh layout, recycler view and cancel button, and stores the first four in the fragment. It
 * attaches debouncing click listeners so the clear button calls clearAction and the cancel button
 * calls cancelAction. unbind nulls those fields and detaches both listeners, and throws if called
 * twice.
 */
package com.pridano.edu.admin.ui.lbs;

import android.support.v7.widget.RecyclerView;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class LBSSearchFragment_ViewBinding implements Unbinder {
    private LBSSearchFragment target;

    private View textClearView;
    private View cancelView;

    public LBSSearchFragment_ViewBinding(final LBSSearchFragment target, View source) {
        this.target = target;

        target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchEditText'", EditText.class);
        View view;
        // The clear button is both a bound field and a click target, so it is stored in the
        // fragment and also kept here so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.text_clear, "field 'textClear' and method 'clearAction'");
        target.textClear = view;
        textClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clearAction();
            }
        });
        target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // The cancel button is only a click target, so the fragment gets no field for it; the
        // source parameter is reused to hold it once the other lookups are done.
        source = Utils.findRequiredView(source, R.id.opt_cancel, "method 'cancelAction'");
        cancelView = source;
        source.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.cancelAction();
            }
        });
    }

    @Override
    public void unbind() {
        LBSSearchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchEditText = null;
        target.textClear = null;
        target.multipleRefreshLayout = null;
        target.recyclerView = null;

        // Detaching the listeners drops their references to the fragment, whose target field was
        // already cleared above.
        textClearView.setOnClickListener(null);
        textClearView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
