/*
 * Binds FeedbackFragment's views from the inflated layout and wires taps on the phone and icon
 * views to the fragment's phone and clickIcon methods. The constructor looks up each view by id,
 * and the Utils lookups fail if a required view is absent. It keeps the clickable views so that
 * unbind can detach their listeners later. unbind clears the fragment's fields and listeners so
 * the views no longer refer back to the fragment.
 */
package com.pridano.edu.admin.ui.feedback;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
    private FeedbackFragment target;

    private View phoneView;
    private View iconView;

    public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The phone view is both a field and a click target, so it is found once, then cast for
        // the field and given the listener.
        view = Utils.findRequiredView(source, R.id.phone, "field 'phone' and method 'phone'");
        target.phone = Utils.castView(view, R.id.phone, "field 'phone'", TextView.class);
        phoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.phone();
            }
        });
        view = Utils.findRequiredView(source, R.id.icon, "method 'clickIcon'");
        iconView = view;
        // DebouncingOnClickListener drops a click that arrives before it has re-enabled itself
        // after the previous one, so very rapid taps may not all reach clickIcon's count.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.clickIcon();
            }
        });
    }

    @Override
    public void unbind() {
        FeedbackFragment fragment = target;
        // A second unbind finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        fragment.toolbar = null;
        fragment.phone = null;

        phoneView.setOnClickListener(null);
        phoneView = null;
        iconView.setOnClickListener(null);
        iconView = null;
    }
}
