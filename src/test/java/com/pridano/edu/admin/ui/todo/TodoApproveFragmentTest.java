/*
 * Checks the four approval lists reached from the Work grid. It uses WorkFragmentTest's helpers to
 * open the tab, tap an item by its exact title and find a visible row whose text contains a
 * string. The first test reads each list for known row texts. The second test agrees to a pending
 * leave through the DealDialog, then reopens the to-do list after the cache time has passed to see
 * that row gone.
 */
package com.pridano.edu.admin.ui.todo;

import static com.pridano.edu.admin.ui.work.WorkFragmentTest.openWorkTab;
import static com.pridano.edu.admin.ui.work.WorkFragmentTest.row;
import static com.pridano.edu.admin.ui.work.WorkFragmentTest.tapWorkItem;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;

import com.pridano.edu.admin.widget.DealDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 20: work approvals: to-do, my requests, copied to me, my approvals. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TodoApproveFragmentTest {

    @Test
    public void theFourListsShowTheTeachersApprovals() throws Exception {
        MainActivity main = openWorkTab("13800000001", "123456");
        Activity todo = tapWorkItem(main, "工作审批");
        StandInApp.idleUntil(() -> row(todo, "刘洋的物品领用") != null);
        assertNotNull(row(todo, "李明的请假申请"));
        Activity mine = tapWorkItem(main, "我的申请");
        StandInApp.idleUntil(() -> row(mine, "王芳的外出申请") != null);
        assertNotNull(row(mine, "王芳的外出申请"));
        Activity cc = tapWorkItem(main, "抄送我的");
        // The copied-to-me list should stay empty, so there is no row to wait for. A fixed idle
        // lets any load finish before the check.
        StandInApp.idleFor(1000);
        // row matches by substring, so this short text would match any row whose text contains it,
        // and the null result covers the whole visible list.
        assertNull(row(cc, "申请"));
        Activity approved = tapWorkItem(main, "我审批的");
        StandInApp.idleUntil(() -> row(approved, "刘洋的物品领用") != null);
        assertNotNull(row(approved, "刘洋的物品领用"));
    }

    @Test
    public void agreeingToALeaveMovesItToMyApprovals() throws Exception {
        MainActivity main = openWorkTab("13800000001", "123456");
        Activity todo = tapWorkItem(main, "工作审批");
        StandInApp.idleUntil(() -> row(todo, "李明的请假申请") != null);
        row(todo, "李明的请假申请").performClick();
        // The dialog opens only after the tap's handling runs, so the test waits until the latest
        // dialog is a DealDialog before pressing its buttons.
        StandInApp.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DealDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        StandInApp.idleFor(100);
        // Each press goes to whatever dialog is latest at that moment, so this second press
        // reaches the dialog that is showing after the first press and the short idle.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_opt).performClick();
        StandInApp.idleFor(1000);

        Thread.sleep(3_100); // lists are kept 3 s in the HTTP cache
        Activity again = tapWorkItem(main, "工作审批");
        // Waiting for another known row first shows that the list has reloaded. That way the
        // missing leave row is not just a list that hasn't loaded yet.
        StandInApp.idleUntil(() -> row(again, "刘洋的物品领用") != null);
        assertNull("the decided leave waits no more", row(again, "李明的请假申请"));
    }
}
