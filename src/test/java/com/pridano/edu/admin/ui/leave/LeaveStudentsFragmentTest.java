/*
 * Files a student leave through the real screens and checks both a refusal and the saved result.
 * fileLeave walks from the student list to the leave form, taps the leave-type row, sets start and
 * end through pickTime, fills the reason found by reasonInput and submits from the toolbar menu.
 * One test gives an end before the start and waits for the refusal dialog. The other files a valid
 * range, confirms, then asks ApiRepository for today's attendance to read the student's attendance
 * type.
 */
package com.pridano.edu.admin.ui.leave;

import static com.pridano.edu.admin.ui.HomeJobViews.awaitRow;
import static com.pridano.edu.admin.ui.StudentJobViews.confirm;
import static com.pridano.edu.admin.ui.StudentJobViews.tap;
import static com.pridano.edu.admin.ui.HomeJobViews.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.AttendanceInfo;
import android.network.resty.domain.PageEntity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TimePicker;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.work.WorkGridNav;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** Job 26: file a leave for a student from the Work grid's 学生请假; today's attendance then lists the student as on leave. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LeaveStudentsFragmentTest {

    /** Opens the row's date-time picker, sets the time of day and confirms. */
    private static void pickTime(RecyclerView form, String rowTitle, int hour, int halfHours) throws InterruptedException {
        tap(form, rowTitle);
        Dialog picker = ShadowDialog.getLatestDialog();
        TimePicker time = picker.findViewById(R.id.time_picker);
        // The value passed as halfHours goes to setMinute unchanged, so 1 means minute 1, not half
        // an hour.
        time.setHour(hour);
        time.setMinute(halfHours);
        picker.findViewById(R.id.opt_confirm).performClick();
        // Idling lets the picked time land in the form row before the next row is tapped.
        StandInApp.idleFor(200);
    }

    /**
     * Depth-first search for the first EditText at or under view. It returns null when there is
     * none, and fileLeave would then throw when it sets the reason.
     */
    private static EditText reasonInput(android.view.View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = reasonInput(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** From the Work grid to 林小红's leave form; files a personal leave between the two times of today. */
    private static Activity fileLeave(Activity students, int startHour, int startHalf, int endHour, int endHalf) throws Exception {
        StandInApp.shown(students, LeaveStudentsFragment.class);
        tap(students.findViewById(R.id.recycler_view), "林小红");
        // The student's leave form opens as the next activity started from the student list.
        Activity leave = StandInApp.next(students);
        StandInApp.shown(leave, LeaveFragment.class);
        RecyclerView form = leave.findViewById(R.id.leave_rv);
        tap(form, leave.getString(R.string.label_leave_thing));
        pickTime(form, leave.getString(R.string.leave_start_time), startHour, startHalf);
        pickTime(form, leave.getString(R.string.leave_end_time), endHour, endHalf);
        reasonInput(form).setText("家中有事");
        ((Toolbar) leave.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.opt_complete, 0);
        return leave;
    }

    @Test
    public void aLeaveEndingBeforeItStartsIsRefusedWithTheServersMessage() throws Exception {
        MainActivity main = WorkGridNav.signedInMain("13800000002", "abc123");
        // Start 23:01 and end 00:00 put the end before the start. The refusal text is awaited in
        // the latest dialog, and the form must stay open.
        Activity leave = fileLeave(WorkGridNav.openWorkItem(main, "学生请假"), 23, 1, 0, 0);
        StandInApp.idleUntil(() -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请假时间不正确") != null);
        assertNotNull("the refusal shows", withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请假时间不正确"));
        assertFalse("the form stays open", leave.isFinishing());
    }

    @Test
    public void aFiledLeaveShowsInTodaysAttendance() throws Exception {
        MainActivity main = WorkGridNav.signedInMain("13800000002", "abc123");
        Activity students = WorkGridNav.openWorkItem(main, "学生请假");
        // 00:00 to 23:01 is a valid range, so this leave is expected to be accepted.
        Activity leave = fileLeave(students, 0, 0, 23, 1);
        // confirm answers the prompt the submit brings up; the leave form must then have finished
        // back to the student list.
        confirm();
        StandInApp.finished(students, leave);

        StandInApp.Recorder<PageEntity<AttendanceInfo>> today = new StandInApp.Recorder<>();
        // Today's attendance is queried through the repository. The Recorder collects the callback
        // so that await blocks until a successful answer.
        ApiRepository.getInstance(main).getAttendanceInfos("test", "g1", "c11", 0, Calendar.getInstance(), 0, true, today);
        int type = -1;
        for (AttendanceInfo info : today.await(StandInApp.Recorder.SUCCESS).entity.result) {
            if ("林小红".equals(info.student.name)) type = info.attendanceType;
        }
        // type stays -1 if the student is absent from the list, so the assertion fails then too. 4
        // is the value the assertion message calls on leave.
        assertEquals("林小红 is on leave today", 4, type);
    }
}
