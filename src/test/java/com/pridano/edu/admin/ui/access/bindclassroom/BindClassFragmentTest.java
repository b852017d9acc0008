/*
 * Opens the classroom-binding form from the access panel and fills it as a user would. A tap on
 * bind before any choice is refused with a toast, and building and classroom are then picked from
 * wheel dialogs. A lock code already held elsewhere gets the server's refusal and leaves the form
 * open, while a free code closes it. A later visit, after the cache time, shows the newly bound
 * classroom in the panel.
 */
package com.pridano.edu.admin.ui.access.bindclassroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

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

/** Job 35: binding a lock code to a classroom from the panel; the server refuses a code that another classroom holds. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BindClassFragmentTest {

    /** Taps a picker row and confirms the wheel's first entry. */
    private static void pick(Activity screen, String row) throws InterruptedException {
        AccessScreens.tap(screen, row);
        // Takes the newest dialog as the sheet the tap opened, and nothing checks that it is
        // showing.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.sure).performClick();
        StandInApp.idleFor(200);
    }

    @Test
    public void aFreeCodeBindsTheClassroomAndATakenOneShowsTheServersRefusal() throws Exception {
        MainActivity main = WorkGridNav.signedInMain("13800000001", "123456");
        WorkGridNav.tab(main, 1);
        Activity panel = AccessScreens.openWorkItem(main, "门禁管理");
        Activity bind = AccessScreens.open(panel, "Bind classroom");
        StandInApp.shown(bind, BindClassFragment.class);

        bind.findViewById(R.id.bind).performClick();
        // The refusal happens locally with a toast, so the assertion needs no wait.
        assertEquals("Choose a building first", bind.getString(R.string.confirm_choose_building), ShadowToast.getTextOfLatestToast());

        // Idling lets the form's building list load before the picker opens.
        StandInApp.idleFor(500);
        pick(bind, bind.getString(R.string.access_building));
        assertTrue("the building of the only classroom without a lock", AccessScreens.await(bind, "实验楼"));
        pick(bind, bind.getString(R.string.access_class_name));
        assertTrue(AccessScreens.await(bind, "物理实验室"));

        EditText code = bind.findViewById(R.id.edit);
        code.setText("LK-1001");
        bind.findViewById(R.id.bind).performClick();
        // The server's refusal text is shown as it is and compared exactly.
        StandInApp.idleUntil(() -> "该门锁已绑定其他教室".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该门锁已绑定其他教室", ShadowToast.getTextOfLatestToast());
        // A refused code leaves the form open for another try.
        assertFalse(bind.isFinishing());

        code.setText("LK-3001");
        bind.findViewById(R.id.bind).performClick();
        StandInApp.idleUntil(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        // Waits out the GET cache, so the reopened panel fetches a fresh list rather than the one
        // from before the bind.
        AccessScreens.laterVisit();
        Activity again = AccessScreens.openWorkItem(main, "门禁管理");
        assertTrue("the next list from the server has it", AccessScreens.await(again, "物理实验室"));
    }
}
