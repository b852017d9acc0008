/*
 * Signs out from the Mine tab and checks the end of the session on both the device and the server.
 * After the dialog is confirmed, the session store must report signed out, and MainActivity must
 * show the splash and then lead to the login screen. The old token is then put back, and a profile
 * request is expected to return an empty result.
 */
package com.pridano.edu.admin.ui.mine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.Mine;
import android.edu.admin.sso.SessionStore;
import android.network.resty.domain.ResultEntity;
import android.support.v7.app.AlertDialog;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.LoginActivity;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.login.LoginFragment;
import com.pridano.edu.admin.ui.splash.SplashFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** Job 5: sign out from the Mine tab. */
@RunWith(AppTestRunner.class)
public class MineFragmentTest {

    @Test
    public void signOutEndsTheSessionAndShowsTheSplashAgain() throws Exception {
        MainActivity main = MineTab.open("13800000004", "admin888");
        Context app = main.getApplicationContext();
        // The token is kept so it can be sent again after sign-out.
        String token = SessionStore.getToken(app);

        MineTab.click(main, MineTab.LOGOUT);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the sign-out work run before the checks.
        StandInApp.idleFor(500);

        assertFalse(SessionStore.isLoggedIn(app));
        StandInApp.next(main);
        assertTrue("the splash shows again", StandInApp.shown(main, SplashFragment.class).isVisible());
        // One started activity is skipped, as openLogin does, before LoginActivity.
        StandInApp.next(main);
        Activity login = StandInApp.next(main);
        assertTrue(login instanceof LoginActivity);
        StandInApp.shown(login, LoginFragment.class);

        // With the old token restored, the profile request carries it, and EMPTY must be the
        // recorded outcome.
        SessionStore.setToken(app, token);
        StandInApp.Recorder<ResultEntity<Mine>> mine = new StandInApp.Recorder<>();
        ApiRepository.getInstance(app).getMine("check", true, mine);
        mine.await(StandInApp.Recorder.EMPTY);
    }
}
