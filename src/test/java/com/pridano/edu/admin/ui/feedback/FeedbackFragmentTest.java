/*
 * Opens the Feedback row of the Mine tab and checks that tapping the support phone hands the
 * dialer an ACTION_DIAL intent for the number the app shows. It also checks that ten quick taps on
 * the icon open the developer screen while nine do not. The local tap lets 50 ms pass after each
 * click, so the click debouncing lets the next one through.
 */
package com.pridano.edu.admin.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.developer.DeveloperFragment;
import com.pridano.edu.admin.ui.mine.MineFragment;
import com.pridano.edu.admin.ui.work.WorkGridNav;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job 42: feedback and support, the Mine tab's Feedback row. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FeedbackFragmentTest {

    @Test
    public void theSupportPhoneGoesToTheDialerAndTenQuickTapsOpenTheDeveloperScreen() throws Exception {
        MainActivity main = WorkGridNav.signedInMain("13800000002", "abc123");
        // Tab index 3 is the Mine tab, whose list holds the Feedback row.
        WorkGridNav.tab(main, 3);
        View mine = StandInApp.shown(main, MineFragment.class).getView();
        Activity feedback = WorkGridNav.tapItem(main, mine.findViewById(R.id.mine_rv),
                main.getString(R.string.title_feedback));
        StandInApp.shown(feedback, FeedbackFragment.class);

        // The dialer is the device's part: the app hands it the support number it shows.
        tap(feedback.findViewById(R.id.phone));
        // getNextStartedActivity consumes the dial intent, so the null check below only sees what
        // the icon taps started.
        Intent dial = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + feedback.getString(R.string.feedback_phone), dial.getData().toString());

        View icon = feedback.findViewById(R.id.icon);
        for (int i = 0; i < 9; i++) tap(icon);
        // After nine taps nothing may have started; the tenth tap is then expected to open
        // DeveloperFragment.
        assertEquals("nine taps open nothing", null, shadowOf(feedback).getNextStartedActivity());
        tap(icon);
        StandInApp.shown(StandInApp.next(feedback), DeveloperFragment.class);
    }

    /** A user's quick tap; the next one comes after the click debouncing has let go. */
    private static void tap(View view) throws InterruptedException {
        // Unlike a bare looper idle, this moves the clock 50 ms, which is what lets the debouncing
        // release before the next click.
        view.performClick();
        StandInApp.idleFor(50);
    }
}
