/*
 * Connects ScanFragment's annotated fields and click methods to the views under a root view, and
 * unbind undoes each link. The constructor looks up every id, fails if one is absent or of the
 * wrong type, and routes taps on gallery and light_control to onGalley and controlLight. unbind
 * clears the fragment's fields and both listeners, then refuses any second call.
 */
package com.pridano.edu.admin.ui.scan;

import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.pridano.edu.admin.R;

public class ScanFragment_ViewBinding implements Unbinder {
    private ScanFragment target;

    private View galleryView;
    private View lightControlView;

    /**
     * Must run on an inflated layout, since each lookup throws when its id is missing from source.
     * The quoted text names the member in that error.
     */
    public ScanFragment_ViewBinding(final ScanFragment target, View source) {
        this.target = target;

        View view;
        target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
        target.mQRCodeView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mQRCodeView'", QRCodeView.class);
        target.light = Utils.findRequiredViewAsType(source, R.id.light, "field 'light'", ImageView.class);
        target.lightStatus = Utils.findRequiredViewAsType(source, R.id.light_status, "field 'lightStatus'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.gallery, "method 'onGalley'");
        // Kept only so unbind can detach the listener again.
        galleryView = view;
        // The debouncing listener ignores taps that follow a handled one within the same frame, so
        // a double tap opens the picker once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGalley();
            }
        });
        view = Utils.findRequiredView(source, R.id.light_control, "method 'controlLight'");
        lightControlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.controlLight();
            }
        });
    }

    @Override
    public void unbind() {
        ScanFragment target = this.target;
        // A second unbind throws, so each binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        // Once these fields are null, the fragment's own null checks in showLoading, hideLoading
        // and onDestroyView skip the views.
        target.multipleRefreshLayout = null;
        target.mQRCodeView = null;
        target.light = null;
        target.lightStatus = null;
        target.toolbar = null;

        galleryView.setOnClickListener(null);
        galleryView = null;
        lightControlView.setOnClickListener(null);
        lightControlView = null;
    }
}
