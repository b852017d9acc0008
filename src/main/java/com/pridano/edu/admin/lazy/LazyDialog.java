/*
 * Adjusts a BottomSheetDialog in two lifecycle steps. onCreate sets the window to resize for the
 * keyboard, and onStart, which runs on every show, forces the sheet to the expanded state.
 */
package com.pridano.edu.admin.lazy;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pridano.edu.admin.R;

/**
 * The app's bottom sheet for short input (a reason to reject, for example). It uses the admin
 * bottom-sheet theme, resizes above the soft keyboard and opens fully expanded, so the input and
 * its buttons stay in view while typing.
 */
public class LazyDialog extends BottomSheetDialog {

    public LazyDialog(Context context) {
        super(context, R.style.Theme_Design_Admin_BottomSheetDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // Resize mode shrinks the window when the keyboard opens, instead of letting the
            // keyboard cover the lower part of the sheet; the null check skips this when there is
            // no window.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because this runs on each start, a sheet the user half collapsed during an earlier
        // showing opens fully expanded again; a missing sheet container is skipped.
        View sheet = findViewById(android.support.design.R.id.design_bottom_sheet);
        if (sheet != null) {
            BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
