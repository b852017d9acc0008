package com.pridano.edu.admin.ui.scan;

import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import cn.bingoogolapple.qrcode.zxing.a.e_2;

import com.pridano.edu.admin.R;

/**
 * Binds ScanFragment's fields and its two click handlers to views found in source.
 */
public class ScanFragment_ViewBinding implements Unbinder {
    private ScanFragment target;

    private View galleryView;
    private View lightControlView;

    public ScanFragment_ViewBinding(final ScanFragment target, View source) {
        this.target = target;

        View view;
        // The quoted text names the field or method, for use in the lookup's error message.
        target.multipleRefreshLayout = b_2.a(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
        target.mQRCodeView = b_2.a(source, R.id.zxingview, "field 'mQRCodeView'", e_2.class);
        target.light = b_2.a(source, R.id.light, "field 'light'", ImageView.class);
        target.lightStatus = b_2.a(source, R.id.light_status, "field 'lightStatus'", TextView.class);
        target.toolbar = b_2.a(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = b_2.a(source, R.id.gallery, "method 'onGalley'");
        // Kept only so gP can detach the listener again.
        galleryView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void R(View v) {
                target.onGalley();
            }
        });
        view = b_2.a(source, R.id.light_control, "method 'controlLight'");
        lightControlView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void R(View v) {
                target.controlLight();
            }
        });
    }

    @Override
    public void gP() {
        ScanFragment target = this.target;
        // A second call throws, so each binding can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.multipleRefreshLayout = null;
        target.mQRCodeView = null;
        target.light = null;
        target.lightStatus = null;
        target.toolbar = null;

        // Detaching the listeners stops the views from holding on to the fragment after unbinding.
        galleryView.setOnClickListener(null);
        galleryView = null;
        lightControlView.setOnClickListener(null);
        lightControlView = null;
    }
}
