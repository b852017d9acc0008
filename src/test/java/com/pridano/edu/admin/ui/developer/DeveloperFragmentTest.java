/*
 * Drives the app under Robolectric from the sign-in screen to the developer screen and back to a
 * signed-in main screen. The first test taps the login logo ten times to open the developer
 * screen, picks the spinner's last config, types a host and saves it. It then checks that the
 * config store holds that host, the stored password is gone and a toast was shown. The second test
 * checks that the debug overlay of a signed-in main screen shows the current config's alias and
 * lists the requests made after a tab switch. The helpers run queued main-looper work after a
 * click and lay out a RecyclerView so that its rows exist to search.
 */
package com.pridano.edu.admin.ui.developer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.device.helper.DeviceHelper;
import android.edu.admin.sso.AccountStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.LoginActivity;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.cache.TabMemory;
import com.pridano.edu.admin.config.ConfigStore;
import com.pridano.edu.admin.config.domain.Config;
import com.pridano.edu.admin.ui.developer.info.DebugFragment;
import com.pridano.edu.admin.ui.work.WorkGridNav;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Job 55: the developer screen behind the login logo, and the debug overlay of test builds. */
@RunWith(AppTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
public class DeveloperFragmentTest {

    /**
     * Starts the app and writes the current version code into global TabMemory under
     * "app_ver_code" before main is launched. It then follows started activities until one is a
     * LoginActivity. It is public so that other tests can start from the sign-in screen.
     */
    public static Activity loginScreen() throws Exception {
        Context app = StandInApp.start();
        TabMemory.forGlobal(app).put("app_ver_code", DeviceHelper.getVersionCode(app));
        MainActivity main = StandInApp.launchMain();
        Activity next = main;
        // The loop stops at the first LoginActivity or after three calls to next, whichever comes
        // first, so a fourth screen in the chain fails the assertion below.
        for (int i = 0; i < 3 && !(next instanceof LoginActivity); i++) next = StandInApp.next(main);
        assertTrue("the sign-in screen shows", next instanceof LoginActivity);
        return next;
    }

    /** A quick tap: clicks are let through once the previous one's handling has run (no time passes). */
    private static void tap(View view) {
        view.performClick();
        // Idling runs every posted main-looper task without moving the clock, so each click's
        // handling has finished before the next click arrives.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, String title) {
        // A fixed 1080 by 4000 pixel layout makes the RecyclerView bind every row that fits in
        // that height. A row that only binds lower down is not a child and ends in the
        // AssertionError below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.title);
            // contentEquals compares the title with the TextView's CharSequence, which need not be
            // a String.
            if (text != null && title.contentEquals(text.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void tenQuickTapsOnTheLogoOpenIt_andSavingACustomServerSignsOut() throws Exception {
        Activity login = loginScreen();
        AccountStore.setPhone(login, "13800000002");
        AccountStore.setPassword(login, "abc123");
        View logo = login.findViewById(R.id.logo);
        // peekNextStartedActivity does not consume the start, so the null check really shows that
        // nine taps started nothing.
        for (int i = 0; i < 9; i++) tap(logo);
        assertNull("nine taps are not enough", shadowOf(login).peekNextStartedActivity());
        tap(logo);
        Activity developer = StandInApp.next(login);
        StandInApp.shown(developer, DeveloperFragment.class);

        RecyclerView list = developer.findViewById(R.id.recycler_view);
        Spinner configs = row(list, developer.getString(R.string.developer_configs)).findViewById(R.id.spinner);
        // The custom entry is expected last: with four configs the index is 3, and the assertion
        // checks that this item's text matches.
        int custom = configs.getCount() - 1;
        assertEquals("自定义", configs.getItemAtPosition(custom));
        // The selection listener is called directly with the custom position, just as a user's
        // pick would call it. The 100 ms that follow let the form react, so that the host field
        // becomes editable.
        configs.getOnItemSelectedListener().onItemSelected(configs, null, custom, custom);
        StandInApp.idleFor(100);
        // The host is built from the test server's base URL plus "/custom", so the saved value can
        // be compared exactly.
        String host = StandInApp.server().getBaseUrl() + "/custom";
        EditText input = row(list, developer.getString(R.string.developer_server_url)).findViewById(R.id.input);
        assertTrue("the custom host can be edited", input.isEnabled());
        input.setText(host);

        ((Toolbar) developer.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.opt_save, 0);
        // The save action runs synchronously here, so the stored config, the preference file and
        // the toast can be read straight after it.
        Config saved = ConfigStore.load(developer);
        assertEquals("自定义", saved.alias);
        assertEquals(host, saved.hostHttp);
        assertTrue("the saved password is dropped",
                !developer.getSharedPreferences("account_fixed_setup", Context.MODE_PRIVATE).contains("password"));
        assertEquals(developer.getString(R.string.toast_message_developer), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDebugOverlayOfATestServerLogsTheAppsRequests() throws Exception {
        // The debug overlay is expected to be showing on the main screen of a signed-in account,
        // and its label must equal the saved config's alias.
        MainActivity main = WorkGridNav.signedInMain("13800000002", "abc123");
        DebugFragment debug = StandInApp.shown(main, DebugFragment.class);
        TextView alias = debug.getView().findViewById(R.id.host_name);
        assertEquals(ConfigStore.load(main).alias, alias.getText().toString());

        // Switching to tab 1 makes the app send requests, and the network page should then have
        // logged them.
        WorkGridNav.tab(main, 1);
        debug.getView().findViewById(R.id.debug_view).performClick();
        StandInApp.idleFor(200);
        // network stays null if no DebugNetworkFragment is among the child fragments, and the
        // assertion then fails with a NullPointerException.
        RecyclerView network = null;
        for (android.support.v4.app.Fragment page : debug.getChildFragmentManager().getFragments())
            if (page instanceof com.pridano.edu.admin.ui.developer.info.DebugNetworkFragment) network = page.getView().findViewById(R.id.recycler_view);
        assertTrue("the school/functions request is logged", network.getAdapter().getItemCount() > 0);
    }
}
