/*
 * Records the running build's version code, sets the saved config's appVer, and launches
 * MainActivity through the screen it starts first. It then opens the Mine tab and checks that the
 * version row's new tag is INVISIBLE. No UpdateVersionDialog may have been shown at any point.
 */
package com.pridano.edu.admin.ui.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.device.helper.DeviceHelper;
import android.view.View;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.cache.TabMemory;
import com.pridano.edu.admin.config.ConfigStore;
import com.pridano.edu.admin.config.domain.Config;
import com.pridano.edu.admin.ui.mine.MineTab;
import com.pridano.edu.admin.widget.UpdateVersionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** Job 8's rule: an app as new as the server's latest version is offered no update. */
@RunWith(AppTestRunner.class)
public class AboutPresenterTest {

    @Test
    public void anUpToDateAppIsNotOfferedAnUpdate() throws Exception {
        Context app = StandInApp.start();
        // Written before launch, so the app starts with the current version code already stored
        // under app_ver_code.
        TabMemory.forGlobal(app).put("app_ver_code", DeviceHelper.getVersionCode(app));
        StandInApp.signIn("13800000002", "abc123");
        // Loaded and saved after sign-in, so the launch below reads this appVer.
        Config config = ConfigStore.load(app);
        config.appVer = "20190300";
        ConfigStore.save(app, config);
        MainActivity main = StandInApp.launchMain();
        // MainActivity first starts another screen, and next moves to it before the Mine tab is
        // tapped.
        StandInApp.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        StandInApp.next(main);
        MineTab.tap(main);
        StandInApp.idleFor(1_000);

        assertEquals(View.INVISIBLE, MineTab.row(main, MineTab.VERSION).findViewById(R.id.tag_new).getVisibility());
        // Every dialog shown during the test is checked, not only the latest, so an offer already
        // dismissed would still fail.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof UpdateVersionDialog);
        }
    }
}
