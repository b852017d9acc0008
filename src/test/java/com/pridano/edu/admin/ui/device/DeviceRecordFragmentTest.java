/*
 * Covers registering the multimedia devices of a class's lessons and committing the week. The test
 * picks a weekday of the current month other than today. It marks every lesson faulty through the
 * batch dialog, waits past the app's 3 s GET cache and commits. It then checks that the reloaded
 * lessons show the faulty state and the committed badge. A second batch change must then be
 * refused with the server's message. Both helpers leave the activity idle long enough for their
 * requests to be answered.
 */
package com.pridano.edu.admin.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.calendar.util.CalendarUtils;
import android.view.View;
import android.widget.TextView;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.pychological.PsyScreens;
import com.pridano.edu.admin.ui.work.WorkGridNav;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 43: register the multimedia devices of a class's lessons, then commit the week. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DeviceRecordFragmentTest {

    @Test
    public void aBatchStatusIsSavedCommittedAndThenRefused() throws Exception {
        // The same account signs in for the whole test; the work grid item opens the screen that
        // hosts DeviceRecordFragment.
        MainActivity main = WorkGridNav.signedInMain("13800000002", "abc123");
        Activity screen = WorkGridNav.openWorkItem(main, "多媒体登记");
        StandInApp.shown(screen, DeviceRecordFragment.class);
        pickASchoolDay(screen);
        RecyclerView lessons = screen.findViewById(R.id.recycler_view);
        assertNotNull("一(1)班's timetable", WorkGridNav.row(lessons, "语文"));

        // Batch: every lesson's device is faulty; multimedia/deviceSave stores it.
        batch(screen, R.id.btn_error);
        StandInApp.idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // Commit the week with the Commit button; the lessons are loaded again and show what the server stored.
        // The app keeps a GET answer for 3 s (DefaultCacheControlInterceptor); a user takes longer than that.
        Thread.sleep(3_000);
        View commit = screen.findViewById(R.id.btn_commit);
        assertEquals(View.VISIBLE, commit.getVisibility());
        // After the commit, the test waits for the success toast and then another second, so the
        // lessons reload and the badge and button visibility update.
        commit.performClick();
        StandInApp.idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        StandInApp.idleFor(1_000);
        // A committed week shows the isCommit marker and hides the Commit button, so a second
        // commit cannot be tapped.
        assertEquals("the week reads committed", View.VISIBLE, screen.findViewById(R.id.isCommit).getVisibility());
        assertEquals(View.GONE, commit.getVisibility());
        // Each named lesson row must contain the faulty label text, which proves the list was
        // refilled from the server after the commit.
        String faulty = screen.getString(R.string.psy_device_error);
        assertNotNull(WorkGridNav.text(WorkGridNav.row(lessons, "语文"), faulty));
        assertNotNull(WorkGridNav.text(WorkGridNav.row(lessons, "数学"), faulty));

        // A committed week refuses changes, with the server's message.
        batch(screen, R.id.btn_normal);
        // The same batch action is now answered by the server's refusal message, which is shown as
        // a toast instead of the save message.
        StandInApp.idleUntil(() -> "本周已提交，不能修改".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("本周已提交，不能修改", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the record menu's dialog, taps the given status button and then the positive button.
     * The 50 ms let the choice register before confirming, and the 300 ms let the save request
     * start and answer.
     */
    private static void batch(Activity screen, int choice) throws InterruptedException {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.opt_record, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(choice).performClick();
        StandInApp.idleFor(50);
        dialog.findViewById(R.id.btn_positive).performClick();
        StandInApp.idleFor(300);
    }

    /** The stand-in school has lessons Monday to Friday: the teacher taps the month's first of them other than today. */
    private static void pickASchoolDay(Activity screen) throws InterruptedException {
        // One second of idling lets the screen finish its first load before the calendar is
        // tapped.
        StandInApp.idleFor(1_000);
        Calendar day = CalendarUtils.getFirstOfMonth();
        // Moves forward a day at a time past weekends and today. For example, if the 1st is a
        // Saturday the loop lands on Monday the 3rd, and if that Monday is today it lands on
        // Tuesday the 4th.
        while (day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY
                || day.equals(CalendarUtils.getStartOfToday())) {
            day.add(Calendar.DATE, 1);
        }
        PsyScreens.tapDay(screen.findViewById(R.id.collapsing_calendar_view), day);
        // The header should start with the tapped day in "MM月dd日" form, for example the 3rd of
        // March gives "03月03日", which shows that day's lessons loaded.
        String title = new SimpleDateFormat("MM月dd日", Locale.CHINA).format(day.getTime());
        StandInApp.idleUntil(() -> ((TextView) screen.findViewById(R.id.time)).getText().toString().startsWith(title));
        assertTrue("the tapped day loads", ((TextView) screen.findViewById(R.id.time)).getText().toString().startsWith(title));
    }
}
