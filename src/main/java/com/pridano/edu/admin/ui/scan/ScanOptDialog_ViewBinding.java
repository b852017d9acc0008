/*
 * Binds ScanOptDialog's result text and two buttons from a root view, sends button taps to copy
 * and close, and unbind clears all of it. Each button view is looked up once and used both as the
 * typed field and as the click source kept for unbinding. Lookups throw if the layout lacks an id
 * or holds a different view type there.
 */
package com.pridano.edu.admin.ui.scan;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class ScanOptDialog_ViewBinding implements Unbinder {
    private ScanOptDialog target;

    private View copyView;
    private View closeView;

    public ScanOptDialog_ViewBinding(final ScanOptDialog target, View source) {
        this.target = target;

        View view;
        target.scanResult = Utils.findRequiredViewAsType(source, R.id.scan_result, "field 'scanResult'", TextView.class);
        // One lookup serves both the btnCopy field and the copy handler, and the cast checks that
        // the view is a Button.
        view = Utils.findRequiredView(source, R.id.btn_copy, "field 'btnCopy' and method 'copy'");
        target.btnCopy = Utils.castView(view, R.id.btn_copy, "field 'btnCopy'", Button.class);
        // Kept so unbind can detach the listener after the dialog's fields are cleared.
        copyView = view;
        // Debouncing stops a fast double tap from calling copy, and with it dismiss, twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.copy();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'close'");
        target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", Button.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
    }

    @Override
    public void unbind() {
        ScanOptDialog target = this.target;
        // Guards against clearing twice. The dialog's dismiss is what calls unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.scanResult = null;
        target.btnCopy = null;
        target.btnClose = null;

        copyView.setOnClickListener(null);
        copyView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
