/*
 * Tests the counsellor's schedule calendar, opened from the counselling home's reservation entry.
 * The first test closes today's booked slot through a confirmation dialog and waits for the toast.
 * It then waits for the reloaded schedule to mark the slot's choose box selected, reopens the slot
 * with a single tap, and picks another day, whose schedule lacks today's booking. The second test
 * picks another day, recreates the activity and checks that the rebuilt screen still shows that
 * day. slot climbs from a time label to the first ancestor holding a choose_box.
 */
package com.pridano.edu.admin.ui.pychological.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.pychological.PsyScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 48: the counsellor's schedule calendar and its time slots. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PsyCalendarFragmentTest {

    @Test
    public void closingATimeSlotIsStoredAndShowsInTheNextSchedule() throws Exception {
        Activity home = PsyScreens.openFromWork("13800000003", "psy2019", "心理健康");
        // Waiting for the news makes sure the home screen has loaded before its entry is tapped.
        PsyScreens.awaitText(home, "如何帮助孩子缓解考试焦虑");
        // The entry is found by the app's own string resource, so a changed label text does not
        // break the tap.
        PsyScreens.tap(home.getWindow().getDecorView(), home.getString(R.string.label_adapter_reservation_title));
        Activity calendar = StandInApp.next(home);
        StandInApp.shown(calendar, PsyCalendarFragment.class);
        assertTrue("today's booked slot", PsyScreens.awaitText(calendar, "吴小东"));
        assertTrue(PsyScreens.awaitText(calendar, "14:00-15:00"));

        PsyScreens.tap(calendar.getWindow().getDecorView(), "14:00-15:00");
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Closing a slot asks for confirmation, so the dialog's positive button has to be clicked
        // first. Reopening below needs no dialog.
        StandInApp.idleUntil(() -> "已关闭该时段".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已关闭该时段", ShadowToast.getTextOfLatestToast());
        // The selected state of the choose box is how the reloaded schedule marks a closed slot.
        // The test waits on it because the reload arrives later.
        StandInApp.idleUntil(() -> slot(calendar, "14:00-15:00").isSelected());
        assertTrue("the reloaded schedule shows it closed", slot(calendar, "14:00-15:00").isSelected());

        PsyScreens.tap(calendar.getWindow().getDecorView(), "14:00-15:00");
        StandInApp.idleUntil(() -> "已开放该时段".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("open again, no question asked", "已开放该时段", ShadowToast.getTextOfLatestToast());

        // Another day, tapped in the calendar, has its own schedule: today's booking is not in it.
        PsyScreens.tapDay(calendar.findViewById(R.id.collapsing_calendar_view), PsyScreens.anotherDay());
        // The booking's disappearance shows the other day's schedule has replaced today's.
        StandInApp.idleUntil(() -> !PsyScreens.shows(calendar, "吴小东"));
        // The slot time is still shown, so the grid is present and only the booking is gone.
        assertTrue(PsyScreens.shows(calendar, "14:00-15:00") && !PsyScreens.shows(calendar, "吴小东"));
    }

    @Test
    public void aRecreatedCalendarKeepsThePickedDaysSchedule() throws Exception {
        Activity home = PsyScreens.openFromWork("13800000003", "psy2019", "心理健康");
        PsyScreens.awaitText(home, "如何帮助孩子缓解考试焦虑");
        PsyScreens.tap(home.getWindow().getDecorView(), home.getString(R.string.label_adapter_reservation_title));
        Activity calendar = StandInApp.next(home);
        assertTrue("today's booked slot", PsyScreens.awaitText(calendar, "吴小东"));
        PsyScreens.tapDay(calendar.findViewById(R.id.collapsing_calendar_view), PsyScreens.anotherDay());
        StandInApp.idleUntil(() -> !PsyScreens.shows(calendar, "吴小东"));

        // Android's part on a rotation: the screen is built again from its saved state.
        Activity again = StandInApp.recreate(calendar);
        // The rebuilt activity loads again, so the test waits for its slot list first.
        assertTrue(PsyScreens.awaitText(again, "14:00-15:00"));
        // The one-second idle gives a late reload of today's schedule time to appear. Without it,
        // the absence check could pass just because nothing had loaded yet.
        StandInApp.idleFor(1000);
        assertFalse("the picked day's schedule, not today's", PsyScreens.shows(again, "吴小东"));
    }

    /** The choose box of the slot row showing this time. */
    private static View slot(Activity calendar, String time) {
        // The label sits inside the slot row, so the loop climbs until an ancestor's subtree
        // contains a choose_box and returns that box.
        TextView label = PsyScreens.find(calendar.getWindow().getDecorView(), time);
        ViewParent row = label.getParent();
        while (((View) row).findViewById(R.id.choose_box) == null) {
            row = row.getParent();
        }
        return ((View) row).findViewById(R.id.choose_box);
    }
}
