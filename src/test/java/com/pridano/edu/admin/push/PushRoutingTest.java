/*
 * Tests push handling by building the Intents that a notification tap or an in-app broadcast would
 * carry. notification() wraps an extParams JSON string inside a Gson-encoded extraMap.
 * launchedFrom() starts MainActivity with that Intent and returns the first activity it started,
 * and routing is read from that Intent's fragment_clazz and fragment_args extras. Other tests
 * check the push account stored at sign-in and count broadcasts in the debug overlay.
 */
package com.pridano.edu.admin.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.edu.admin.sso.SessionStore;
import android.widget.EditText;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.TemplateActivity;
import com.pridano.edu.admin.ui.developer.info.DebugFragment;
import com.pridano.edu.admin.ui.invite.InviteFragment;
import com.pridano.edu.admin.ui.receiver.notify.NotifyFragment;
import com.pridano.edu.admin.ui.work.WorkGridNav;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 53: push routing. No push server reaches the device here, so the tests deliver what the
 * push SDK would: the notification's launch intent for MainActivity (extras title, summary,
 * extraMap with extParams) and the in-app broadcasts android.push.action.SILENT/NOTIFICATION.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PushRoutingTest {

    private static Intent notification(Context app, String extParams) {
        // extParams goes in as a string value, so the action JSON is escaped once in the caller's
        // literal and again by Gson.
        String extraMap = new com.google.gson.Gson().toJson(java.util.Collections.singletonMap("extParams", extParams));
        return new Intent().putExtra("notifyId", "1").putExtra("title", "通知")
                .putExtra("summary", "您有新的消息").putExtra("extraMap", extraMap);
    }

    private static Intent launchedFrom(Intent notification) {
        // setClass points the intent at MainActivity, and getNextStartedActivity gives the first
        // activity it started, or null if it started none.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, notification.setClass(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void signingInBindsThePushAccountToTheTeacher() throws Exception {
        Activity login = com.pridano.edu.admin.ui.developer.DeveloperFragmentTest.loginScreen();
        ((EditText) login.findViewById(R.id.text_input_phone)).setText("13800000003");
        ((EditText) login.findViewById(R.id.text_input_password)).setText("psy2019");
        login.findViewById(R.id.login).performClick();
        // The login screen finishing marks the end of sign-in, by which time the account has been
        // written.
        StandInApp.idleUntil(login::isFinishing);

        String bound = login.getSharedPreferences("aliyun_cloud_push", Context.MODE_PRIVATE).getString("account", null);
        // assertEquals would also pass if both values were null, so the assertNotNull that follows
        // is what shows an account was bound.
        assertEquals(SessionStore.getUserId(login), bound);
        assertNotNull(bound);
    }

    @Test
    public void aTappedNotificationOpensTheScreenItNames() throws Exception {
        Context app = StandInApp.start();
        StandInApp.signIn("13800000002", "abc123");

        // Action 399 routes by the routeParams url, and that url's clazzID query value must arrive
        // as a fragment argument.
        Intent route = launchedFrom(notification(app,
                "{\"action\":399,\"routeParams\":{\"title\":\"邀请家长\",\"url\":\"staradmin://app/push/InviteParents?clazzID=c11\"}}"));
        assertEquals(InviteFragment.class.getName(), route.getStringExtra("fragment_clazz"));
        assertEquals("c11", route.getBundleExtra("fragment_args").getString("clazzID"));

        Intent notify = launchedFrom(notification(app, "{\"action\":302,\"leaveParams\":{\"notifyType\":1}}"));
        // Building TemplateActivity from the routed Intent shows where it lands: with notifyType 1
        // the pager opens on page 1.
        Activity notices = Robolectric.buildActivity(TemplateActivity.class, notify).setup().get();
        StandInApp.shown(notices, NotifyFragment.class);
        assertEquals("the sent notices' tab", 1, ((android.support.v4.view.ViewPager) notices.findViewById(R.id.view_pager)).getCurrentItem());

        // Action 600 routes by imMessage.url, the same url form as routeParams but without a
        // query.
        Intent chat = launchedFrom(notification(app, "{\"action\":600,\"imMessage\":{\"url\":\"staradmin://app/push/InviteParents\"}}"));
        assertEquals(InviteFragment.class.getName(), chat.getStringExtra("fragment_clazz"));
    }

    @Test
    public void aNotificationWithoutItsParamsOpensNothing() throws Exception {
        Context app = StandInApp.start();
        Intent notification = notification(app, "{\"action\":302}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, notification.setClass(app, MainActivity.class)).setup().get();
        // Drains every started activity, since MainActivity may start more than one. None of them
        // may name NotifyFragment, because the 302 action here lacks its leaveParams.
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNotEquals(NotifyFragment.class.getName(), started.getStringExtra("fragment_clazz"));
        }
    }

    @Test
    public void anInAppPushReachesTheScreensListening() throws Exception {
        MainActivity main = WorkGridNav.signedInMain("13800000002", "abc123");
        DebugFragment debug = StandInApp.shown(main, DebugFragment.class);
        TextView badge = debug.getView().findViewById(R.id.red_point);

        // The SILENT broadcast carries its extParams inside a JSON content string, while the
        // NOTIFICATION one reuses the launch extras. setPackage limits both to this app's
        // receivers.
        Intent silent = new Intent("android.push.action.SILENT").setPackage(main.getPackageName())
                .putExtra("messageId", "m1").putExtra("appId", "edu-admin-push-test")
                .putExtra("content", "{\"extParams\":{\"action\":404}}");
        main.sendBroadcast(silent);
        main.sendBroadcast(notification(main, "{\"action\":405}").setAction("android.push.action.NOTIFICATION").setPackage(main.getPackageName()));
        StandInApp.idleFor(200);

        // One silent and one notification broadcast were sent, so the badge must read 2.
        assertEquals("the debug overlay counts both", "2", badge.getText().toString());
        // Opening the overlay adds its pages as child fragments, and the DebugPushFragment page
        // holds one row per push received.
        debug.getView().findViewById(R.id.debug_view).performClick();
        RecyclerView log = null;
        for (android.support.v4.app.Fragment page : debug.getChildFragmentManager().getFragments())
            if (page instanceof com.pridano.edu.admin.ui.developer.info.DebugPushFragment) log = page.getView().findViewById(R.id.recycler_view);
        assertEquals("the push log lists them", 2, log.getAdapter().getItemCount());
    }
}
