/*
 * Signs in through the login screen reached on a start with no session. openLogin starts the app,
 * stores the current version code under app_ver_code, launches MainActivity and follows its
 * started activities to LoginActivity. It keeps the context and main activity in static fields
 * that the tests read afterwards. The tests check the stored session after success, the server's
 * message after a wrong password, and that empty fields keep sign-in disabled.
 */
package com.pridano.edu.admin.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.device.helper.DeviceHelper;
import android.edu.admin.sso.AccountStore;
import android.edu.admin.sso.SessionStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.LoginActivity;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.cache.TabMemory;
import com.pridano.edu.admin.ui.index.IndexNoticeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Job 2: sign in from the login screen that a first start without a session opens. */
@RunWith(AppTestRunner.class)
public class LoginFragmentTest {

    /**
     * These are set only by openLogin, so each test must call it before using them.
     */
    private static Context app;
    private static MainActivity main;

    /** A first start without a session (the guide already seen) ends on the login screen. */
    public static Activity openLogin() throws Exception {
        app = StandInApp.start();
        // Written before launchMain, so the value is in place when the main activity starts.
        TabMemory.forGlobal(app).put("app_ver_code", DeviceHelper.getVersionCode(app));
        main = StandInApp.launchMain();
        // The first activity started from main is skipped; the second must be LoginActivity.
        StandInApp.next(main);
        Activity login = StandInApp.next(main);
        assertTrue(login instanceof LoginActivity);
        StandInApp.shown(login, LoginFragment.class);
        return login;
    }

    private static void type(Activity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.text_input_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.text_input_password)).setText(password);
    }

    @Test
    public void signInStoresTheSessionAndOpensTheTabs() throws Exception {
        Activity login = openLogin();
        type(login, "13800000002", "abc123");
        login.findViewById(R.id.login).performClick();
        // Polls until the login activity finishes, which is the sign that sign-in succeeded.
        StandInApp.idleUntil(login::isFinishing);

        // The test account signs in as user id t2.
        assertEquals("t2", SessionStore.getUserId(app));
        assertTrue(SessionStore.isLoggedIn(app));
        assertEquals("13800000002", String.valueOf(AccountStore.getPhone(app)));
        // Once login has finished, main's next started activity must show tab 0.
        StandInApp.finished(main, login);
        StandInApp.next(main);
        assertTrue("tab 0 shows", StandInApp.shown(main, IndexNoticeFragment.class).isVisible());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        Activity login = openLogin();
        type(login, "13800000002", "wrong1");
        login.findViewById(R.id.login).performClick();
        // The reply arrives asynchronously, so the test waits for any toast before reading it.
        StandInApp.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(SessionStore.isLoggedIn(app));
    }

    @Test
    public void emptyPhoneOrPasswordCannotSignIn() throws Exception {
        Activity login = openLogin();
        View button = login.findViewById(R.id.login);
        EditText password = login.findViewById(R.id.text_input_password);

        type(login, "13800000002", "");
        assertFalse("no password: sign-in is disabled", button.isEnabled());
        // IME done on the password field is a second way to submit, and with a field empty it must
        // not send either.
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        type(login, "", "abc123");
        assertFalse("no phone: sign-in is disabled", button.isEnabled());
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // One second of idling gives any request sent by mistake time to be answered. A null
        // latest toast then shows that none was.
        StandInApp.idleFor(1_000);

        assertNull("no request was answered", ShadowToast.getTextOfLatestToast());
        assertFalse(SessionStore.isLoggedIn(app));
        // Filling both fields re-enables the button, which proves it follows the input rather than
        // staying disabled.
        type(login, "13800000002", "abc123");
        assertTrue(button.isEnabled());
    }
}
