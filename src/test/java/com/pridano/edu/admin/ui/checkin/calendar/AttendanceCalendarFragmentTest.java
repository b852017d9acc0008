/*
 * Drives the calendar tab of teacher attendance, where the day list shows punch times. Tapping a
 * punch's status either starts the supplement H5 form or opens the waiting application with its
 * recall. After the recall, the same status must link to the form, and picking another day or
 * another month must reload the list. status finds a punch's status view through its time row, and
 * the month step reuses pickNextMonth from the apply test.
 */
package com.pridano.edu.admin.ui.checkin.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.checkin.AttendanceFragment;
import com.pridano.edu.admin.ui.checkin.AttendanceFragmentTest;
import com.pridano.edu.admin.ui.pychological.PsyScreens;
import com.pridano.edu.admin.ui.webkit.WebkitFragment;
import com.pridano.edu.admin.ui.work.WorkGridNav;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 32: the check-in calendar's day detail. A missed punch links to the supplement form; one
 * waiting for approval opens the application, which the teacher can recall.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AttendanceCalendarFragmentTest {

    @Test
    public void todaysMissedPunchesLinkToTheSupplementFormOrRecallTheWaitingApplication() throws Exception {
        MainActivity main = WorkGridNav.signedInMain("13800000002", "abc123");
        Activity screen = WorkGridNav.openWorkItem(main, "教师考勤");
        View attendance = StandInApp.shown(screen, AttendanceFragment.class).getView();
        // Tab index 1 and container page 1 must agree, because that page's view supplies both the
        // day list and the collapsing calendar.
        WorkGridNav.tapTab(attendance, R.id.tab_strip, 1);
        View page = WorkGridNav.page(attendance, R.id.container, 1).getView();
        RecyclerView day = page.findViewById(R.id.recycler_view);

        // 08:00 was missed with nothing applied for: its status opens the supplement form.
        status(day, "08:00").performClick();
        // next returns the activity that the status tap started from screen, here the web form.
        Activity form = StandInApp.next(screen);
        StandInApp.shown(form, WebkitFragment.class);
        assertTrue(form.getIntent().getBundleExtra("fragment_args").getString("visit_url").contains("/h5/apply?type=205"));

        // 17:00 has a supplement application waiting: its status opens it, and the recall is stored.
        status(day, "17:00").performClick();
        // The application is fetched before its options show, so the wait requires a latest dialog
        // that already holds the recall view.
        StandInApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.opt_cancel) != null);
        Dialog application = ShadowDialog.getLatestDialog();
        application.findViewById(R.id.opt_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast text is the signal that the recall request was answered; it is polled instead
        // of the list.
        StandInApp.idleUntil(() -> "已撤回".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已撤回", ShadowToast.getTextOfLatestToast());

        // The reloaded day no longer has an application waiting at 17:00: it now links to the form.
        StandInApp.idleFor(1_000);
        // After a 1 s idle for the reload, the same 17:00 status must now start a web screen
        // instead of opening the application dialog, which shows that the reloaded day has nothing
        // waiting.
        status(day, "17:00").performClick();
        Activity again = StandInApp.next(screen);
        StandInApp.shown(again, WebkitFragment.class);

        // Another day of the month, tapped in the calendar, is loaded.
        Calendar other = PsyScreens.anotherDay();
        // tapDay selects the chosen day in the collapsing calendar, and the day list must then
        // hold a row with that date formatted as yyyy年MM月dd日 in the China locale.
        PsyScreens.tapDay(page.findViewById(R.id.collapsing_calendar_view), other);
        assertNotNull(WorkGridNav.row(day, new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(other.getTime())));

        // Another month from the title's picker: its first day is loaded, with no check-ins.
        AttendanceFragmentTest.pickNextMonth(page);
        // pickNextMonth loads the new month's first day, which must show the row for a day with no
        // check-ins.
        assertNotNull(WorkGridNav.row(day, "当天无打卡记录"));
    }

    /**
     * Returns the status child of the row showing the given time; row must find that row before
     * findViewById is called on it.
     */
    private static View status(RecyclerView day, String time) throws InterruptedException {
        return WorkGridNav.row(day, time).findViewById(R.id.status);
    }
}
