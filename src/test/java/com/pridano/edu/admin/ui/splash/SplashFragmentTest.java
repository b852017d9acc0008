/*
 * Covers the two ways the app starts. On a first start, the guide pager shows, and its last page's
 * start button closes the guide so that the login screen follows. When the version code is already
 * stored and a user is signed in, the app waits for the authority to load and then opens the
 * notices tab.
 */
package com.pridano.edu.admin.ui.splash;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.LoginActivity;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.auth.AuthSession;
import com.pridano.edu.admin.cache.TabMemory;
import com.pridano.edu.admin.ui.guide.GuideFragment;
import com.pridano.edu.admin.ui.index.IndexNoticeFragment;
import com.pridano.edu.admin.ui.login.LoginFragment;

import android.device.helper.DeviceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 1: start the app, onboard, and load the signed-in teacher's permissions. */
@RunWith(AppTestRunner.class)
public class SplashFragmentTest {

    @Test
    public void firstStartShowsTheGuideThenSignIn() throws Exception {
        StandInApp.start();
        MainActivity main = StandInApp.launchMain();

        Activity guide = StandInApp.next(main);
        StandInApp.shown(guide, GuideFragment.class);
        ViewPager pager = guide.findViewById(R.id.view_pager);
        // Jumps straight to page index 2 without animation so that the page holding opt_taste is
        // created. The short idle lets the pager attach that page before the lookup.
        pager.setCurrentItem(2, false);
        StandInApp.idleFor(100);
        View taste = pager.findViewById(R.id.opt_taste);
        assertNotNull("the last guide page has the start button", taste);
        taste.performClick();
        StandInApp.finished(main, guide);

        // Two activities follow the closed guide, and only the second is checked to be
        // LoginActivity.
        StandInApp.next(main);
        Activity login = StandInApp.next(main);
        assertTrue(login instanceof LoginActivity);
        StandInApp.shown(login, LoginFragment.class);
    }

    @Test
    public void signedInStartLoadsTheAuthorityAndOpensTheNoticesTab() throws Exception {
        android.content.Context app = StandInApp.start();
        // Unlike the first test, the running version code is stored under app_ver_code and a user
        // is signed in before launch. With that setup the start goes to the tabs instead of the
        // guide.
        TabMemory.forGlobal(app).put("app_ver_code", DeviceHelper.getVersionCode(app));
        StandInApp.signIn("13800000001", "123456");

        MainActivity main = StandInApp.launchMain();
        StandInApp.next(main);
        // AuthSession is a singleton that is filled asynchronously, so the wait ends once
        // getAuthority is no longer null.
        StandInApp.idleUntil(() -> AuthSession.getInstance().getAuthority() != null);

        assertNotNull("the authority is kept for the session", AuthSession.getInstance().getAuthority());
        assertTrue("tab 0 shows", StandInApp.shown(main, IndexNoticeFragment.class).isVisible());
    }
}
