/*
 * Modal dialog that shows a scanned text with Copy and Close buttons; Copy hands the text to a
 * CopyListener before closing. Views are bound in onCreate, which runs on the first show, and
 * unbound in dismiss, so showResult takes effect only between those two points.
 */
package com.pridano.edu.admin.ui.scan;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pridano.edu.admin.R;

public class ScanOptDialog extends AppCompatDialog {
    @BindView(R.id.scan_result)
    TextView scanResult;
    @BindView(R.id.btn_copy)
    Button btnCopy;
    @BindView(R.id.btn_close)
    Button btnClose;

    private CopyListener copyListener;

    /**
     * Implemented by the caller to decide where copied text goes.
     */
    interface CopyListener {
        void onCopy(String text);
    }

    private Unbinder unbinder;

    public void setCopyListener(CopyListener copyListener) {
        this.copyListener = copyListener;
    }

    public ScanOptDialog(Context context) {
        this(context, R.style.Theme_Design_Admin_Update_Dialog);
    }

    public ScanOptDialog(Context context, int themeResId) {
        super(context, themeResId);

        // The window feature has to be requested before content is set, which is why this runs in
        // the constructor, ahead of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Touches outside do not close it; the buttons do.
        setCanceledOnTouchOutside(false);
    }

    public void showResult(String result) {
        if (scanResult != null) {
            scanResult.setText(result);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_scan_result);

        unbinder = ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_close)
    public void close() {
        this.dismiss();
    }

    @OnClick(R.id.btn_copy)
    public void copy() {
        if (copyListener != null) {
            // Copies the text as currently displayed in scanResult, not a separately stored value.
            copyListener.onCopy(scanResult.getText().toString());
        }
        this.dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Unbinding nulls scanResult and both buttons, so later showResult calls do nothing.
        unbinder.unbind();
    }
}
