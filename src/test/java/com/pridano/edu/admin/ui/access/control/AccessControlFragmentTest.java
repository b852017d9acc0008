/*
 * Drives the door-lock panel end to end. It signs in, opens the panel from the second Work tab,
 * checks the listed rooms and a lock's super password, and unbinds one room through its confirm
 * dialog. It then reopens the panel after laterVisit, so the final absence is read from a freshly
 * loaded list rather than from the screen that removed the row.
 */
package com.pridano.edu.admin.ui.access.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.access.AccessScreens;
import com.pridano.edu.admin.ui.work.WorkGridNav;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 34: the access-control panel lists the classrooms that have a lock, and unbinding one removes it for good. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AccessControlFragmentTest {

    @Test
    public void panelListsLockedClassroomsAndAnUnboundOneIsGoneFromTheNextList() throws Exception {
        MainActivity main = WorkGridNav.signedInMain("13800000001", "123456");
        WorkGridNav.tab(main, 1);
        Activity panel = AccessScreens.openWorkItem(main, "门禁管理");
        StandInApp.shown(panel, AccessControlFragment.class);
        assertTrue(AccessScreens.await(panel, "102教室"));
        assertTrue(AccessScreens.await(panel, "会议室A"));
        assertTrue("the lock's super password", AccessScreens.await(panel, "135790"));
        // find returns null at once for a room that is not listed, unlike await, which waits and
        // reports a boolean, so an unlocked room must be absent from the loaded list.
        assertNull("no lock, not listed", AccessScreens.find(panel, "物理实验室"));

        // The unbind is reached through the row's own unbind view, and the latest dialog's
        // positive button confirms it; the cast relies on that dialog being an AlertDialog.
        AccessScreens.rowOf(panel, "102教室").findViewById(R.id.unbind).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polling for the success toast makes sure the unbind request has been answered before the
        // row's absence is checked; the assertion after it fails with the actual text if the wait
        // ends without it.
        StandInApp.idleUntil(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertNull(AccessScreens.find(panel, "102教室"));

        // laterVisit is called before the second open so that the new screen's list comes from the
        // server; the row removed on the first screen cannot make the last assertion pass.
        AccessScreens.laterVisit();
        Activity again = AccessScreens.openWorkItem(main, "门禁管理");
        assertTrue(AccessScreens.await(again, "101教室"));
        assertNull("the server's list no longer has it", AccessScreens.find(again, "102教室"));
    }
}
