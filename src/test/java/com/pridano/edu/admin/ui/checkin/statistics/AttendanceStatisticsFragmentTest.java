/*
 * Opens teacher attendance at tab and page 2, the statistics page. It checks that the missed-punch
 * row counts two and that the teacher's name is shown, then expands that row to its check-ins. It
 * then moves to the next month through pickNextMonth and waits for the row to disappear.
 */
package com.pridano.edu.admin.ui.checkin.statistics;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.checkin.AttendanceFragment;
import com.pridano.edu.admin.ui.checkin.AttendanceFragmentTest;
import com.pridano.edu.admin.ui.pychological.PsyScreens;
import com.pridano.edu.admin.ui.work.WorkGridNav;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job 33: the month's attendance statistics, one row per kind, opening to its check-ins. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AttendanceStatisticsFragmentTest {

    @Test
    public void theMonthsMissedPunchesAreCountedAndOpenToTheirCheckins() throws Exception {
        MainActivity main = WorkGridNav.signedInMain("13800000002", "abc123");
        Activity screen = WorkGridNav.openWorkItem(main, "教师考勤");
        View attendance = StandInApp.shown(screen, AttendanceFragment.class).getView();
        WorkGridNav.tapTab(attendance, R.id.tab_strip, 2);
        View statistics = WorkGridNav.page(attendance, R.id.container, 2).getView();
        RecyclerView list = statistics.findViewById(R.id.recycler_view);

        View missed = WorkGridNav.row(list, "缺卡");
        assertNotNull("the month has a 缺卡 row", missed);
        // The row must contain the exact text 2次, matching two missed check-ins in the server's
        // data for the month.
        assertNotNull("counted from the server's check-ins", WorkGridNav.text(missed, "2次"));
        // The name comes from a separate request, so it is waited for rather than checked at once.
        StandInApp.idleUntil(() -> WorkGridNav.text(statistics, "李明") != null);
        assertNotNull("the teacher's name from B:GET mine", WorkGridNav.text(statistics, "李明"));

        missed.performClick();
        // Clicking the row expands it inside the same list, so the check-in rows are looked up in
        // that list rather than in a new screen.
        assertNotNull("the row opens to its check-ins", WorkGridNav.row(list, "下班打卡"));

        // Next month, from the title's picker, has no check-ins yet.
        AttendanceFragmentTest.pickNextMonth(statistics);
        // search returns null once the next month's empty statistics replace the list.
        StandInApp.idleUntil(() -> PsyScreens.search(statistics, "缺卡") == null);
        assertNull(PsyScreens.search(statistics, "缺卡"));
    }
}
