/*
 * Tests the SMS password reset reached from the login screen. openReset clicks forgot_password,
 * checks for ResetPasswordFragment, types PHONE and requests a code, then waits for the toast
 * confirming it was sent. submit fills the code and puts one value into both password fields. One
 * test reads the code the server last sent to PHONE and expects the reset screen, then the login
 * screen, to finish with a session stored. The other test submits a code that differs from the
 * real one and expects the server's error toast.
 */
package com.pridano.edu.admin.ui.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.edu.admin.sso.SessionStore;
import android.widget.EditText;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.login.LoginFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Job 3: reset a forgotten password by SMS from the login screen; the login then signs in by itself. */
@RunWith(AppTestRunner.class)
public class ResetPasswordFragmentTest {

    /**
     * Both tests request and read codes for this one number, so lastSmsCode finds the code
     * openReset asked for.
     */
    private static final String PHONE = "13800000003";

    private static Activity openReset(Activity login) throws Exception {
        login.findViewById(R.id.forgot_password).performClick();
        Activity reset = StandInApp.next(login);
        StandInApp.shown(reset, ResetPasswordFragment.class);
        ((EditText) reset.findViewById(R.id.text_input_phone)).setText(PHONE);
        reset.findViewById(R.id.reset_code).performClick();
        // The code has to be sent before lastSmsCode can return it, so the test waits on this
        // exact toast.
        StandInApp.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        return reset;
    }

    private static void submit(Activity reset, String code, String password) {
        ((EditText) reset.findViewById(R.id.text_input_code)).setText(code);
        ((EditText) reset.findViewById(R.id.text_input_new_password)).setText(password);
        ((EditText) reset.findViewById(R.id.text_input_confirm_new_password)).setText(password);
        reset.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void theSmsCodeResetsThePasswordAndSignsIn() throws Exception {
        Activity login = LoginFragmentTest.openLogin();
        // The application context is taken while login is alive, so SessionStore can still be
        // asked after both screens finish.
        Context app = login.getApplicationContext();
        Activity reset = openReset(login);
        submit(reset, StandInApp.server().lastSmsCode(PHONE), "fresh77");
        StandInApp.idleUntil(reset::isFinishing);

        StandInApp.finished(login, reset);
        // The login screen finishes only after it signs in with the new password, so this wait
        // shows the automatic sign-in ran.
        StandInApp.idleUntil(login::isFinishing);
        assertTrue("signed in with the new password", SessionStore.isLoggedIn(app));
    }

    @Test
    public void aWrongSmsCodeShowsTheServersMessage() throws Exception {
        Activity reset = openReset(LoginFragmentTest.openLogin());
        String code = StandInApp.server().lastSmsCode(PHONE);
        // This picks a code that cannot match the real one. If the sent code were "000000", the
        // test submits "111111"; for any other code it submits "000000".
        submit(reset, code.equals("000000") ? "111111" : "000000", "fresh77");
        StandInApp.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());
    }
}
