package com.pridano.edu.admin.ui.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.multiple.MultipleRefreshLayoutTest;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.checkin.apply.AttendanceApplyFragment;
import com.pridano.edu.admin.ui.pychological.PsyScreens;
import com.pridano.edu.admin.ui.work.WorkGridNav;
import com.pridano.edu.admin.ui.webkit.WebkitFragment;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 31: apply for leave, out, overtime or a supplement, and follow the applications. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AttendanceFragmentTest {

    @Test
    public void applyFormsComeFromTheServerAndARecalledApplicationShowsInTheNextList() throws Exception {
        MainActivity main = WorkGridNav.signedInMain("13800000002", "abc123");
        Activity screen = WorkGridNav.openWorkItem(main, "教师考勤");
        AttendanceFragment attendance = StandInApp.shown(screen, AttendanceFragment.class);
        AttendanceApplyFragment apply = (AttendanceApplyFragment) WorkGridNav.page(attendance.getView(), R.id.container, 0);

        // Each entry of teacherAttendance/config opens its H5 form in the web screen.
        Activity form = WorkGridNav.tapItem(screen, apply.getView().findViewById(R.id.recycler_view), "补卡");
        StandInApp.shown(form, WebkitFragment.class);
        assertTrue(form.getIntent().getBundleExtra("fragment_args").getString("visit_url").endsWith("/h5/apply?type=205"));

        // The pending page lists my applications of this month; one opens its detail with a recall.
        RecyclerView pending = pendingList(apply);
        WorkGridNav.row(pending, "李明的补卡申请").performClick();
        StandInApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.opt_cancel) != null);
        Dialog detail = ShadowDialog.getLatestDialog();
        View recall = detail.findViewById(R.id.opt_cancel);
        assertEquals(View.VISIBLE, recall.getVisibility());
        // The app keeps a list answer for 3 s; a user reads the detail before recalling.
        Thread.sleep(3_100);
        recall.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // workApproval/todo/close stored the recall: the reloaded list shows it.
        StandInApp.idleUntil(() -> recalled(pending));
        assertTrue("the next list shows the recall", recalled(pending));

        // Next month has no applications yet: both lists are loaded for it.
        pickNextMonth(apply.getView());
        StandInApp.idleUntil(() -> PsyScreens.search(pending, "李明的补卡申请") == null);
        assertNull(PsyScreens.search(pending, "李明的补卡申请"));
    }

    @Test
    public void theLoadedPendingListCanBePulledToRefresh() throws Exception {
        MainActivity main = WorkGridNav.signedInMain("13800000002", "abc123");
        Activity screen = WorkGridNav.openWorkItem(main, "教师考勤");
        AttendanceApplyFragment apply = (AttendanceApplyFragment) WorkGridNav.page(
                StandInApp.shown(screen, AttendanceFragment.class).getView(), R.id.container, 0);
        RecyclerView pending = pendingList(apply);
        assertNotNull(WorkGridNav.row(pending, "李明的补卡申请"));

        // The user pulls the loaded list down and lets go: it refreshes and the spinner ends.
        MultipleRefreshLayout layout = (MultipleRefreshLayout) pending.getParent();
        MultipleRefreshLayoutTest.drag(layout, 10, 600);
        assertTrue("the pull starts a refresh", layout.isRefreshing());
        StandInApp.idleUntil(() -> !layout.isRefreshing());
        assertFalse("the refresh ends", layout.isRefreshing());
        assertNotNull(WorkGridNav.rowNow(pending, "李明的补卡申请"));
    }

    /** Taps the month title, turns the month picker to next month and confirms; the title then shows that month. */
    public static void pickNextMonth(View screen) throws InterruptedException {
        screen.findViewById(R.id.time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(next.get(Calendar.YEAR), next.get(Calendar.MONTH), 1);
        PsyScreens.tap(picker.getWindow().getDecorView(), picker.getContext().getString(R.string.label_sure));
        String month = screen.getContext().getString(R.string.month_format, next.get(Calendar.YEAR), next.get(Calendar.MONTH) + 1);
        assertEquals(month, ((TextView) screen.findViewById(R.id.time)).getText().toString());
    }

    static RecyclerView pendingList(AttendanceApplyFragment apply) {
        return WorkGridNav.page(apply.getView(), R.id.view_pager, 0).getView().findViewById(R.id.recycler_view);
    }

    static boolean recalled(RecyclerView pending) {
        View row = WorkGridNav.rowNow(pending, "李明的补卡申请");
        return row != null && WorkGridNav.text(row, "已撤回") != null;
    }
}
