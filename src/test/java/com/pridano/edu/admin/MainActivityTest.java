/*
 * Runs MainActivity against the StandInApp server with a signed-in user. It checks tab switching
 * both by clicking the tab strip and by a tab_position intent. It then checks that a sign_out
 * intent brings back SplashFragment and removes all tab fragments. The steps build on each other:
 * a fragment left by a tab switch stays in the manager, hidden, until sign-out.
 */
package com.pridano.edu.admin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.device.helper.DeviceHelper;
import android.support.v4.app.Fragment;
import android.ui.tab.LinearTabStrip;

import com.pridano.edu.admin.cache.TabMemory;
import com.pridano.edu.admin.ui.im.contact.IMContactFragment;
import com.pridano.edu.admin.ui.index.IndexNoticeFragment;
import com.pridano.edu.admin.ui.mine.MineFragment;
import com.pridano.edu.admin.ui.splash.SplashFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The tab strip switches the four tab fragments; the tab_position and sign_out intents. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MainActivityTest {

    @Test
    public void tabsSwitchFragmentsAndSignOutShowsTheSplashAgain() throws Exception {
        Context app = StandInApp.start();
        TabMemory.forGlobal(app).put("app_ver_code", DeviceHelper.getVersionCode(app));
        StandInApp.signIn("13800000002", "abc123");
        MainActivity main = StandInApp.launchMain();
        // next builds the activity that main started last; when that activity is MainActivity, the
        // intent reaches the running main through onNewIntent instead of building a new activity.
        StandInApp.next(main);
        IndexNoticeFragment notices = StandInApp.shown(main, IndexNoticeFragment.class);

        LinearTabStrip strip = main.findViewById(R.id.tab_strip);
        strip.getTabViewAt(2).performClick();
        // Index 2 is the IM contact tab; 300 ms of looper time let the fragment transaction run
        // before visibility is read.
        StandInApp.idleFor(300);
        assertTrue(StandInApp.shown(main, IMContactFragment.class).isVisible());
        assertTrue("the previous tab is hidden", notices.isHidden());

        StandInApp.deliver(new Intent(main, MainActivity.class).putExtra("tab_position", 3));
        assertTrue(StandInApp.shown(main, MineFragment.class).isVisible());
        assertTrue(StandInApp.shown(main, IMContactFragment.class).isHidden());

        StandInApp.deliver(new Intent(main, MainActivity.class).putExtra("sign_out", true));
        StandInApp.shown(main, SplashFragment.class);
        // No tab fragment may remain in the manager at all, so on sign-out the tabs are removed,
        // not just hidden.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            assertFalse("tab fragments are dropped", fragment instanceof IndexNoticeFragment
                    || fragment instanceof IMContactFragment || fragment instanceof MineFragment);
        }
    }
}
