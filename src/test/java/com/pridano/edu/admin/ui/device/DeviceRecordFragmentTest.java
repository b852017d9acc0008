package com.pridano.edu.admin.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.calendar.design.CollapsingCalendarView;
import android.view.View;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.work.WorkGridNav;

import java.util.Calendar;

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
        commit.performClick();
        StandInApp.idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        StandInApp.idleFor(1_000);
        assertEquals("the week reads committed", View.VISIBLE, screen.findViewById(R.id.isCommit).getVisibility());
        assertEquals(View.GONE, commit.getVisibility());
        String faulty = screen.getString(R.string.psy_device_error);
        assertNotNull(WorkGridNav.text(WorkGridNav.row(lessons, "语文"), faulty));
        assertNotNull(WorkGridNav.text(WorkGridNav.row(lessons, "数学"), faulty));

        // A committed week refuses changes, with the server's message.
        batch(screen, R.id.btn_normal);
        StandInApp.idleUntil(() -> "本周已提交，不能修改".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("本周已提交，不能修改", ShadowToast.getTextOfLatestToast());
    }

    private static void batch(Activity screen, int choice) throws InterruptedException {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.opt_record, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(choice).performClick();
        StandInApp.idleFor(50);
        dialog.findViewById(R.id.btn_positive).performClick();
        StandInApp.idleFor(300);
    }

    /** The stand-in school has lessons Monday to Friday: on a weekend the teacher taps Friday. */
    private static void pickASchoolDay(Activity screen) throws InterruptedException {
        Calendar day = Calendar.getInstance();
        int weekday = day.get(Calendar.DAY_OF_WEEK);
        if (weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY) {
            day.add(Calendar.DATE, weekday == Calendar.SATURDAY ? -1 : -2);
            StandInApp.idleFor(1_000);
            CollapsingCalendarView calendar = screen.findViewById(R.id.collapsing_calendar_view);
            calendar.selectDate(day, true);
        }
        StandInApp.idleFor(500);
    }
}
