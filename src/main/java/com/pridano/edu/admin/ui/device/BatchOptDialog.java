/*
 * Shows a two-choice dialog in which the user marks a batch as normal or error, then confirms or
 * cancels. ButterKnife binds the views in onCreate. Every tap on a choice row or on its button
 * goes through updateButtons, which keeps exactly one of the two buttons selected. The positive
 * button reports that choice to the registered listener and then closes the dialog.
 */
package com.pridano.edu.admin.ui.device;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pridano.edu.admin.R;

public class BatchOptDialog extends AppCompatDialog {
    @BindView(R.id.btn_normal)
    Button btnNormal;
    @BindView(R.id.btn_error)
    Button btnError;
    @BindView(R.id.normal_layout)
    LinearLayout normalLayout;
    @BindView(R.id.error_layout)
    LinearLayout errorLayout;

    private BatchOptListener listener;

    public BatchOptDialog(Context context) {
        this(context, R.style.Theme_Design_Admin_Update_Dialog);
    }

    public BatchOptDialog(Context context, int themeResId) {
        super(context, themeResId);
        // This must run before the content view is set in onCreate, because window features cannot
        // be requested after that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A tap outside the window does not close the dialog, so the user has to confirm or
        // cancel.
        setCanceledOnTouchOutside(false);
    }

    public void setListener(BatchOptListener l) {
        this.listener = l;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_device_multi_record);
        ButterKnife.bind(this);
        // Normal starts out selected, so confirming without touching anything fires
        // onNormalSelected.
        updateButtons(true);
    }

    private void updateButtons(boolean isNormal) {
        btnNormal.setSelected(isNormal);
        btnError.setSelected(!isNormal);
    }

    @OnClick(R.id.normal_layout)
    public void normalClick() {
        updateButtons(true);
    }

    @OnClick(R.id.btn_normal)
    public void normal() {
        updateButtons(true);
    }

    @OnClick(R.id.btn_error)
    public void error() {
        updateButtons(false);
    }

    @OnClick(R.id.error_layout)
    public void errorClick() {
        updateButtons(false);
    }

    /**
     * This overrides Dialog.cancel, so any call to cancel just dismisses the dialog without a
     * listener callback.
     */
    @Override
    @OnClick(R.id.btn_cancel)
    public void cancel() {
        dismiss();
    }

    @OnClick(R.id.btn_positive)
    public void sure() {
        // Both branches are tested, but updateButtons keeps exactly one button selected, so
        // exactly one callback fires. With no listener set, the dialog only closes.
        if (listener != null) {
            if (btnError.isSelected()) {
                listener.onErrorSelected();
            }

            if (btnNormal.isSelected()) {
                listener.onNormalSelected();
            }
        }
        dismiss();
    }

    public interface BatchOptListener {
        void onNormalSelected();
        void onErrorSelected();
    }
}
