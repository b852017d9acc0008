/*
 * Wraps a bottom-sheet dialog that closes itself five seconds after being shown or when its knob
 * is tapped. A main-thread Handler schedules the automatic close, and the dialog's dismiss
 * listener cancels it. That listener also clears the handler, so after the first dismissal later
 * `show` calls no longer schedule an automatic close.
 */
package com.pridano.edu.admin.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.ImageView;

import com.pridano.edu.admin.R;

/**
 * 路由器不兼容对话框
 */
public class RouterIncompatibleDialog {
    private BottomSheetDialog dialog;

    private Context context;
    /**
     * Bound to the main looper, so the delayed close runs on the UI thread whichever thread
     * created this object.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    /**
     * 构建新的对话框
     * @param context 上下文环境
     */
    public RouterIncompatibleDialog(@NonNull Context context) {
        this.context = context;
        init();
    }

    private void init() {
        // Uses the app's bottom-sheet theme named for not dimming what is behind it.
        dialog = new BottomSheetDialog(context, R.style.Theme_Design_Admin_Not_Dim_BottomSheetDialog);
        View contentView = View.inflate(context, R.layout.dialog_router_incompatible, null);
        ImageView knob = (ImageView) contentView.findViewById(R.id.down);

        // 对话框消失
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (handler != null) {
                    // Removing the pending close keeps it from running after a manual dismissal.
                    // Clearing `handler` makes `scheduleAutoDismiss` skip every later show.
                    handler.removeCallbacks(dismissRunnable);
                    handler = null;
                }
            }
        });

        // 下拉按钮
        knob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        dialog.setContentView(contentView);
    }

    /**
     * 显示对话框
     */
    public void show() {
        // Calls while the dialog is already visible are ignored, so timers are not stacked.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            scheduleAutoDismiss();
        }
    }

    /**
     * 自动消失
     */
    private void scheduleAutoDismiss() {
        if (handler != null) {
            // Closes the dialog 5000 ms after it was shown, unless it was dismissed earlier.
            handler.postDelayed(dismissRunnable, 5000L);
        }
    }

    /**
     * 隐藏对话框
     */
    public void dismiss() {
        // Dismissing only a visible dialog avoids sending a second dismiss event.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
