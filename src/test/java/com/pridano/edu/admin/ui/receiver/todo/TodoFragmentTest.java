/*
 * Handles a student's leave from the to-do list reached through the work grid. The row opens a
 * dialog whose positive button approves the leave, and the open list must drop the row. A list
 * reopened after the HTTP cache has expired must still lack it.
 */
package com.pridano.edu.admin.ui.receiver.todo;

import static com.pridano.edu.admin.ui.work.WorkFragmentTest.openWorkTab;
import static com.pridano.edu.admin.ui.work.WorkFragmentTest.row;
import static com.pridano.edu.admin.ui.work.WorkFragmentTest.tapWorkItem;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 16: notification to-dos (student leave, attendance supplements). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TodoFragmentTest {

    @Test
    public void approvingALeaveRemovesItFromTheNextList() throws Exception {
        MainActivity main = openWorkTab("13800000002", "abc123");
        Activity todo = tapWorkItem(main, "待办");
        StandInApp.idleUntil(() -> row(todo, "发烧") != null);
        row(todo, "发烧").performClick();
        Dialog deal = ShadowDialog.getLatestDialog();
        deal.findViewById(R.id.btn_positive).performClick();
        // A fixed one-second idle gives the approval call time to finish before the row is
        // expected gone.
        StandInApp.idleFor(1000);
        assertNull("the handled leave leaves the list", row(todo, "发烧"));

        Thread.sleep(3_100); // lists are kept 3 s in the HTTP cache
        Activity again = tapWorkItem(main, "待办");
        // Waiting for another to-do to appear shows that the reopened list has loaded, so the
        // absence check after it does not pass on an empty list.
        StandInApp.idleUntil(() -> row(again, "未打卡") != null);
        assertNotNull(row(again, "未打卡"));
        assertNull("the server lists it no more", row(again, "发烧"));
    }
}
