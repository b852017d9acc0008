/*
 * Checks the door-status screen in two ways. From the panel, every locked classroom is listed
 * whatever its state, and rows open screens showing reservation, remote opening and last opener.
 * From a push Intent, an extraMap with action 303 must make MainActivity start the status screen.
 */
package com.pridano.edu.admin.ui.access.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.access.AccessScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** Job 38: door status from the panel (every locked classroom, whatever its state) and its detail; push 303 opens it. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SituationFragmentTest {

    @Test
    public void statusListsEveryLockedClassroomAndTheDetailShowsReservationAndLastOpening() throws Exception {
        Activity panel = AccessScreens.panel();
        Activity situation = AccessScreens.open(panel, "Door situation");
        StandInApp.shown(situation, SituationFragment.class);
        assertTrue(AccessScreens.await(situation, "101教室"));
        assertTrue("an abnormal door is listed too", AccessScreens.await(situation, "102教室"));

        // open returns the activity started by tapping the row; an unreserved room's screen must
        // still name who last opened it.
        Activity free = AccessScreens.open(situation, "101教室");
        assertTrue("a room not reserved names its opener 李明", AccessScreens.await(free, "李明"));

        Activity detail = AccessScreens.open(situation, "会议室A");
        StandInApp.shown(detail, SituationDetailFragment.class);
        assertTrue("reserved by 李明", AccessScreens.await(detail, "李明"));
        assertTrue(AccessScreens.await(detail, "远程开门"));
        assertTrue("opened last by 王芳", AccessScreens.await(detail, "王芳"));
    }

    @Test
    public void aDoorStatusPushOpensTheStatusScreen() throws Exception {
        Context app = StandInApp.start();
        StandInApp.signIn("13800000001", "123456");
        // extParams is itself a JSON string inside the outer map, so Gson escapes its quotes, and
        // the action number travels as text nested in text.
        String extraMap = new com.google.gson.Gson().toJson(java.util.Collections.singletonMap("extParams",
                "{\"action\":303,\"leaveParams\":{\"notifyType\":1}}"));
        Intent push = new Intent(app, MainActivity.class).putExtra("notifyId", "1").putExtra("title", "门禁")
                .putExtra("summary", "门禁异常").putExtra("extraMap", extraMap);
        // setup drives MainActivity through create, start and resume with the push Intent, so the
        // routing must happen within that lifecycle, because the next started activity is read
        // right after.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        Intent started = shadowOf(main).getNextStartedActivity();
        // The status screen is identified by the fragment_clazz extra carrying the fragment's
        // class name, not by an activity class.
        assertEquals(SituationFragment.class.getName(), started.getStringExtra("fragment_clazz"));
    }
}
