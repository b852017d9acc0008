/*
 * Hides the soft keyboard for an activity. It takes the window token from the focused view, or
 * from the decor view when nothing has focus, and passes it to the InputMethodManager.
 */
package com.pridano.edu.admin.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers for fragments, which have no window of their own.
 */
public final class KeyboardHelper {

    private KeyboardHelper() {
    }

    /**
     * Hides the soft keyboard of the activity's window. Nothing happens for a null activity (a
     * detached fragment) or while the window has no token.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // The decor view is used when no view has focus, because its window token still identifies
        // the activity window.
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        IBinder token = view.getWindowToken();
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // HIDE_NOT_ALWAYS leaves in place a keyboard that was explicitly forced open.
                imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
