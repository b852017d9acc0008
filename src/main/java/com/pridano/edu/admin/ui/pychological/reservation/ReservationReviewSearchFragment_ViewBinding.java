/*
 * Links the fragment's three view fields to views in the inflated layout by id, failing at once if
 * any view is missing or has the wrong type. It also routes clicks on the cancel view to onCancel
 * through a debouncing listener. unbind reverses this only once: it clears the fields and detaches
 * the click listener, and a second call throws.
 */
package com.pridano.edu.admin.ui.pychological.reservation;

import android.support.v7.widget.RecyclerView;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.pridano.edu.admin.R;

public class ReservationReviewSearchFragment_ViewBinding implements Unbinder {
    private ReservationReviewSearchFragment fragment;
    private View cancelView;

    public ReservationReviewSearchFragment_ViewBinding(final ReservationReviewSearchFragment fragment, View view) {
        this.fragment = fragment;
        fragment.multipleRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'",
                MultipleRefreshLayout.class);
        fragment.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'",
                RecyclerView.class);
        fragment.search = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.search, "field 'search'",
                EditText.class);

        // The cancel view is kept so that unbind can remove its listener later.
        view = butterknife.internal.Utils.findRequiredView(view, R.id.cancel, "method 'onCancel'");
        cancelView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                fragment.onCancel();
            }
        });
    }

    @Override
    public void unbind() {
        ReservationReviewSearchFragment focusFragment = fragment;
        if(focusFragment == null){ throw new IllegalStateException("Bindings already cleared."); }
        // Clearing the fragment first is what makes a second unbind call hit the exception above.
        fragment = null;
        focusFragment.multipleRefreshLayout = null;
        focusFragment.recyclerView = null;
        focusFragment.search = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
