/*
 * Checks that a request rejected as unauthenticated ends in a dialog that cannot be cancelled and
 * whose button signs the user out and returns to the splash. The test overwrites the stored token
 * after sign-in and taps a tab to send a request. It polls the shown dialogs through dialogSaying
 * until the expected message appears, then presses the positive button and follows the activity
 * that sign-out starts.
 */
package com.pridano.edu.admin.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.edu.admin.sso.SessionStore;
import android.support.v7.app.AlertDialog;
import android.ui.tab.LinearTabStrip;
import android.widget.TextView;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.splash.SplashFragment;
import com.pridano.edu.admin.ui.work.WorkGridNav;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** Job 5's forced sign-out: a request the server answers 401 ends in a dialog that only signs out. */
@RunWith(AppTestRunner.class)
public class BaseFragmentTest {

    @Test
    public void anExpiredSessionForcesSignOutThroughADialog() throws Exception {
        MainActivity main = WorkGridNav.signedInMain("13800000003", "psy2019");
        Context app = main.getApplicationContext();
        // Written after sign-in, so the next request carries a token the server does not accept.
        SessionStore.setToken(app, "expired");

        ((LinearTabStrip) main.findViewById(R.id.tab_strip)).getTabViewAt(3).performClick();
        // The dialog is found by its message text rather than by type, since other dialogs may be
        // showing at the same time.
        String expired = app.getString(R.string.sign_out_field_authenticate);
        StandInApp.idleUntil(() -> dialogSaying(expired) != null);
        AlertDialog dialog = dialogSaying(expired);
        assertFalse("it can't be cancelled", shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInApp.idleFor(500);

        assertFalse(SessionStore.isLoggedIn(app));
        // Sign-out starts another activity, and next moves to it before the splash fragment is
        // looked for.
        StandInApp.next(main);
        assertTrue("the splash shows again", StandInApp.shown(main, SplashFragment.class).isVisible());
    }

    /**
     * Walks every dialog Robolectric recorded as shown and skips those no longer showing. It
     * returns the first AlertDialog whose message view equals message, or null. contentEquals
     * compares against the CharSequence without converting it to a String.
     */
    private static AlertDialog dialogSaying(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.isShowing() ? dialog.findViewById(android.R.id.message) : null;
            if (dialog instanceof AlertDialog && text != null && message.contentEquals(text.getText())) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }
}
