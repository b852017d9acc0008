/*
 * Signs in, opens the work-approval to-do of the patrol type and checks that submitting before
 * choosing a class time is refused with a prompt. The test then opens the class time, location
 * type and class pickers in turn and accepts each one's current choice. A second submit must
 * finish the screen with a success toast.
 */
package com.pridano.edu.admin.ui.handle.tourrecord;

import static com.pridano.edu.admin.ui.work.WorkFragmentTest.openWorkTab;
import static com.pridano.edu.admin.ui.work.WorkFragmentTest.row;
import static com.pridano.edu.admin.ui.work.WorkFragmentTest.tapWorkItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 23: record a class patrol from a work-approval to-do of type 6. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TourRecordFragmentTest {

    @Test
    public void aPatrolIsRecordedForAClassAtAClassTime() throws Exception {
        MainActivity main = openWorkTab("13800000002", "abc123");
        Activity todo = tapWorkItem(main, "工作审批");
        // The to-do list loads asynchronously, so the test waits for the patrol row before
        // clicking it.
        StandInApp.idleUntil(() -> row(todo, "王芳安排的巡课") != null);
        row(todo, "王芳安排的巡课").performClick();
        StandInApp.idleFor(300);
        Activity tour = StandInApp.next(todo);
        StandInApp.shown(tour, TourRecordFragment.class);

        // With no class time chosen yet, the agree button only shows the prompt toast and sends
        // nothing.
        tour.findViewById(R.id.agree).performClick();
        assertEquals(tour.getString(R.string.tour_record_choose_clazz_time), ShadowToast.getTextOfLatestToast());

        // Each picker row may appear only after the one before is set, so every title is awaited.
        // The picker's sure button accepts whatever it preselects.
        for (int title : new int[]{R.string.tour_record_clazz_time, R.string.tour_record_location_type, R.string.tour_class}) {
            StandInApp.idleUntil(() -> row(tour, tour.getString(title)) != null);
            row(tour, tour.getString(title)).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
            StandInApp.idleFor(200);
        }
        tour.findViewById(R.id.agree).performClick();
        // The screen finishes itself once the submit succeeds, which is what the wait and the
        // final check rely on.
        StandInApp.idleUntil(tour::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(tour.isFinishing());
    }
}
