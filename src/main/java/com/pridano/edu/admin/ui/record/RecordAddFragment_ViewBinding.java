/*
 * Binds RecordAddFragment's view fields from the inflated layout and wires the register button to
 * target.register() through a debouncing listener. unbind reverses the constructor: it nulls every
 * field and detaches the click listener. A second unbind on the same instance throws
 * IllegalStateException.
 */
package com.pridano.edu.admin.ui.record;

import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

/**
 * 处置登记
 */
public class RecordAddFragment_ViewBinding implements Unbinder {

    private RecordAddFragment target;

    private View registerButton;

    public RecordAddFragment_ViewBinding(final RecordAddFragment target, View source) {
        super();
        this.target = target;

        // The quoted field name is used in the error raised when a view is missing or of another
        // type.
        target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.gradeName = Utils.findRequiredViewAsType(source, R.id.grade_name, "field 'gradeName'", TextView.class);
        target.clazzName = Utils.findRequiredViewAsType(source, R.id.clazz_name, "field 'clazzName'", TextView.class);
        target.seatNo = Utils.findRequiredViewAsType(source, R.id.seat_no, "field 'seatNo'", TextView.class);
        target.clazzAdviser = Utils.findRequiredViewAsType(source, R.id.clazz_adviser, "field 'clazzAdviser'", TextView.class);

        // The button is kept so unbind can detach its listener.
        registerButton = Utils.findRequiredView(source, R.id.register, "method 'register'");
        // The debouncing listener ignores a click that arrives right after another, so register is
        // not triggered twice by a double tap.
        registerButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.register();
            }
        });
    }

    @Override
    public void unbind() {
        RecordAddFragment temp = target;
        // A null target marks bindings that were already cleared.
        if (temp == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared before the fields, so any later call fails at the check above.
            target = null;
        }

        temp.multipleRefreshLayout = null;
        temp.toolbar = null;
        temp.title = null;
        temp.time = null;
        temp.name = null;
        temp.gradeName = null;
        temp.clazzName = null;
        temp.seatNo = null;
        temp.clazzAdviser = null;

        // Detaching the listener drops the button's reference back to the fragment.
        registerButton.setOnClickListener(null);
        registerButton = null;
    }
}
