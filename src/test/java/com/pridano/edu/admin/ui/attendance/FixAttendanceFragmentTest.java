/*
 * Two ordered tests share the signed-in teacher's class data. exceptions opens today's attendance
 * from the Work grid, waits for rows and moves to the exception pager. One test supplements a
 * single missing sign-in through the dialog, and the other applies to all exceptions at once. list
 * measures and lays out the RecyclerView on every call so that row lookups see bound child views.
 */
package com.pridano.edu.admin.ui.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import com.pridano.edu.admin.ui.HomeJobViews;
import com.pridano.edu.admin.ui.StudentJobViews;
import com.pridano.edu.admin.ui.attendance.supplement.AttendanceSupplementDialog;
import com.pridano.edu.admin.ui.work.WorkGridNav;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 24: today's class attendance from the Work grid, and handling its exceptions. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // both use the same server data: one record first, then all
public class FixAttendanceFragmentTest {

    /**
     * An exact 1080 by 8000 px measure and layout makes the RecyclerView bind every row that fits
     * in 8000 px, so rows far below a normal screen height still exist as child views for lookups.
     */
    static RecyclerView list(Activity screen) {
        RecyclerView recycler = screen.findViewById(R.id.recycler_view);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 8000);
        return recycler;
    }

    /** From the Work grid to the list of today's exceptions of the teacher's class. */
    private static Activity exceptions() throws Exception {
        MainActivity main = WorkGridNav.signedInMain("13800000002", "abc123");
        Activity home = WorkGridNav.openWorkItem(main, "学生考勤");
        StandInApp.shown(home, FixAttendanceFragment.class);
        // The adapter's count is read rather than child views, so the wait only needs the server's
        // attendance to have arrived before the statistics button is used.
        StandInApp.idleUntil(() -> list(home).getAdapter().getItemCount() > 0);
        assertTrue("today's attendance of 一(1)班 shows", list(home).getAdapter().getItemCount() > 0);
        // The statistics button starts the exception pager as a new activity, which next returns.
        home.findViewById(R.id.statistics).performClick();
        Activity infos = StandInApp.next(home);
        StandInApp.shown(infos, AttendanceInfoPagerFragment.class);
        return infos;
    }

    /**
     * Runs first under NAME_ASCENDING because 'a' sorts before 'h'. It needs more than one
     * exception: one to handle and others that must remain.
     */
    @Test
    public void aSupplementedSignInLeavesTheExceptions() throws Exception {
        Activity infos = exceptions();
        View missing = HomeJobViews.awaitRow(list(infos), "林小红");
        // The app keeps GET answers for 3 s (DefaultCacheControlInterceptor); a user reads the list first.
        Thread.sleep(3_100);
        // Clicking the missing student's row opens the supplement dialog, whose type is checked
        // before the supplement option is ticked and the positive button is pressed.
        missing.performClick();
        Dialog supplement = ShadowDialog.getLatestDialog();
        assertTrue(supplement instanceof AttendanceSupplementDialog);
        StudentJobViews.tap(supplement.findViewById(R.id.recycler_view), "补签到");
        supplement.findViewById(R.id.btn_positive).performClick();
        // Each poll lays the list out again, so the wait ends only after the reloaded adapter no
        // longer binds the handled row.
        StandInApp.idleUntil(() -> HomeJobViews.row(list(infos), "林小红") == null);
        assertNull("the handled record is gone from the next list", HomeJobViews.row(list(infos), "林小红"));
        assertTrue("the other exceptions stay", list(infos).getAdapter().getItemCount() > 0);
    }

    @Test
    public void handlingAllExceptionsEmptiesTheClassList() throws Exception {
        Activity infos = exceptions();
        StandInApp.idleUntil(() -> list(infos).getAdapter().getItemCount() > 0);
        assertTrue("the exceptions of 一(1)班 are listed", list(infos).getAdapter().getItemCount() > 0);

        // all_apply asks for confirmation in an AlertDialog; the cast relies on that confirm being
        // the latest dialog.
        infos.findViewById(R.id.all_apply).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // An adapter count of zero means the reloaded list is empty, which shows that the server
        // handled every remaining record.
        StandInApp.idleUntil(() -> list(infos).getAdapter().getItemCount() == 0);
        assertEquals("the reloaded list has none left", 0, list(infos).getAdapter().getItemCount());
    }
}
