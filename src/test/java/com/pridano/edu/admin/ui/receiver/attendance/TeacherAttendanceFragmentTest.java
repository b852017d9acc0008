/*
 * Covers the teacher-attendance notice screen opened from the work grid. One case approves a
 * colleague's leave, then checks that it leaves both the open list and a list reopened after the
 * HTTP cache expires. The other case recreates the screen as a rotation would and swipes its pager
 * to the third tab. It then finds that tab's page fragment by its attendance_type argument and
 * checks that the leave is not listed there. Both cases sign in with the same account and share
 * the server's list.
 */
package com.pridano.edu.admin.ui.receiver.attendance;

import static com.pridano.edu.admin.ui.work.WorkFragmentTest.openWorkTab;
import static com.pridano.edu.admin.ui.work.WorkFragmentTest.row;
import static com.pridano.edu.admin.ui.work.WorkFragmentTest.tapWorkItem;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.HomeJobViews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 18: teacher attendance notices (a colleague's leave, out, overtime …). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TeacherAttendanceFragmentTest {

    @Test
    public void approvingATeachersLeaveRemovesItFromTheNextList() throws Exception {
        MainActivity main = openWorkTab("13800000001", "123456");
        Activity notices = tapWorkItem(main, "考勤通知");
        StandInApp.idleUntil(() -> row(notices, "个人事务") != null);
        row(notices, "个人事务").performClick();
        // The row's click raises the decision dialog; its positive button approves the leave.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        StandInApp.idleFor(1000);
        assertNull("the handled leave leaves the list", row(notices, "个人事务"));

        Thread.sleep(3_100); // lists are kept 3 s in the HTTP cache
        // The 3,100 ms wait outlasts the 3 s cache by 100 ms, so this list is fetched anew.
        Activity again = tapWorkItem(main, "考勤通知");
        StandInApp.idleFor(1000);
        assertNull("the server lists it no more", row(again, "个人事务"));
    }

    /** Runs before the case above in JUnit's order (that one takes the leave off the server's list). */
    @Test
    public void aRecreatedScreensOutTabListsNoLeave() throws Exception {
        MainActivity main = openWorkTab("13800000001", "123456");
        Activity notices = tapWorkItem(main, "考勤通知");
        // The leave row must be on screen before recreation, so the recreated screen is known to
        // rebuild from a loaded list.
        StandInApp.idleUntil(() -> row(notices, "个人事务") != null);

        // Android's part on a rotation: the screen is built again from its saved state.
        Activity again = StandInApp.recreate(notices);
        // The user swipes to the third tab, going out (202): a leave (201) is not one of them.
        ((ViewPager) again.findViewById(R.id.view_pager)).setCurrentItem(2);
        // The 1.5 s idle lets the recreated pager create the newly selected page and load its list
        // before the page is looked up.
        StandInApp.idleFor(1500);
        // The page is picked by its attendance_type argument, 202, rather than by its position in
        // the pager.
        TeacherAttendancePagerFragment out = HomeJobViews.page(StandInApp.shown(again, TeacherAttendanceFragment.class),
                TeacherAttendancePagerFragment.class, "attendance_type", 202);
        // getView is read straight away, which needs the page's view to exist already; the idle
        // above gives it time to be created.
        assertNull("the out tab lists no leave", HomeJobViews.row((RecyclerView) out.getView().findViewById(R.id.recycler_view), "个人事务"));
    }
}
