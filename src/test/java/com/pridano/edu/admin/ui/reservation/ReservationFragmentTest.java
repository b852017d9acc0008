/*
 * Checks the reservations screen opened from the work grid and its detail screen. The first case
 * expects both a past and a current reservation to be listed, with the current one still marked
 * reserved. It opens that reservation's detail, reveals the door password and reads it digit by
 * digit through digits. It then accepts the contact dialog and expects a dial intent carrying the
 * admin's number. The second case opens a cancelled reservation and expects neither the password
 * nor the contact view in its detail.
 */
package com.pridano.edu.admin.ui.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.work.WorkGridNav;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 40: my room reservations, from the Work grid's 我的预约 item. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ReservationFragmentTest {

    @Test
    public void aCurrentReservationShowsItsDoorPasswordAndDialsTheAdmin() throws Exception {
        MainActivity main = WorkGridNav.signedInMain("13800000002", "abc123");
        Activity screen = WorkGridNav.openWorkItem(main, "我的预约");
        StandInApp.shown(screen, ReservationFragment.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertNotNull("yesterday's reservation is listed too", WorkGridNav.row(list, "物理实验室"));
        String reserved = screen.getString(R.string.reservation_status_reserve);
        // The reserved label is read from the app's resources and searched inside the row, so the
        // status is matched in the app's own wording.
        assertNotNull("under way, it is still reserved", WorkGridNav.text(WorkGridNav.row(list, "会议室A"), reserved));

        // tapItem opens the detail of the reservation whose row holds this room name, and shown
        // checks the detail screen that follows.
        Activity info = WorkGridNav.tapItem(screen, list, "会议室A");
        StandInApp.shown(info, ReservationInfoFragment.class);
        RecyclerView rows = info.findViewById(R.id.recycler_view);
        assertNotNull(WorkGridNav.row(rows, "语文组教研"));
        assertNotNull(WorkGridNav.row(rows, reserved));
        rows.findViewById(R.id.check_password).performClick();
        // The password is read only after check_password is clicked, from the digit views inside
        // number_group.
        assertEquals("560123", digits(rows.findViewById(R.id.number_group)));

        // The dialer is the device's part: the app hands it the admin's number.
        rows.findViewById(R.id.contact).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The contact view raises an AlertDialog whose positive button starts the dial; the short
        // idle lets that start be recorded before it is read.
        StandInApp.idleFor(100);
        Intent dial = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only opens the dialer with the number filled in, so the test never places a
        // call; the number arrives as a tel: URI.
        assertEquals("tel:010-12345678", dial.getData().toString());
    }

    @Test
    public void aCancelledReservationGivesNoPassword() throws Exception {
        MainActivity main = WorkGridNav.signedInMain("13800000002", "abc123");
        Activity screen = WorkGridNav.openWorkItem(main, "我的预约");
        Activity info = WorkGridNav.tapItem(screen, screen.findViewById(R.id.recycler_view), "物理实验室");
        RecyclerView rows = info.findViewById(R.id.recycler_view);
        assertNotNull(WorkGridNav.row(rows, "物理演示实验"));
        // findViewById returns null when no row of the detail holds the view, so null here means
        // the cancelled reservation shows neither control.
        assertNull(rows.findViewById(R.id.check_password));
        assertNull(rows.findViewById(R.id.contact));
    }

    /**
     * Concatenates the txt_number text of each child of group, in child order; for example,
     * children showing 1, 2 and 3 give 123.
     */
    private static String digits(View group) {
        StringBuilder out = new StringBuilder();
        // group must be a ViewGroup, and every child must hold a TextView with id txt_number, or
        // the cast or the getText call throws.
        for (int i = 0; i < ((ViewGroup) group).getChildCount(); i++) {
            out.append(((TextView) ((ViewGroup) group).getChildAt(i).findViewById(R.id.txt_number)).getText());
        }
        return out.toString();
    }
}
