/*
 * Signs in as a teacher, opens the flow-reminder work item, and checks that waiting flows are
 * listed and that one opens its flow detail. Waits go through StandInApp.idleUntil because the
 * lists fill from server answers. The last test checks that a fling while the next page loads adds
 * that page only once.
 */
package com.pridano.edu.admin.ui.receiver.reminder;

import static com.pridano.edu.admin.ui.work.WorkFragmentTest.openWorkTab;
import static com.pridano.edu.admin.ui.work.WorkFragmentTest.row;
import static com.pridano.edu.admin.ui.work.WorkFragmentTest.tapWorkItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.pridano.edu.admin.ui.flow.FlowFragment;

/** Job 21: the form flows waiting for this teacher; an item opens the flow. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ApproveReminderFragmentTest {

    @Test
    public void aWaitingFlowOpensItsDetail() throws Exception {
        MainActivity main = openWorkTab("13800000001", "123456");
        Activity reminders = tapWorkItem(main, "流程提醒");
        // Only "物品领用" is waited for; "请假" is then checked at once, so it must already be listed by
        // then.
        StandInApp.idleUntil(() -> row(reminders, "物品领用") != null);
        assertNotNull(row(reminders, "请假"));
        row(reminders, "物品领用").performClick();
        // 300 ms of looper time lets the click's work run before next takes the started intent.
        StandInApp.idleFor(300);
        Activity flow = StandInApp.next(reminders);
        StandInApp.shown(flow, FlowFragment.class);
        // The flow detail loads its own rows, so "投影仪灯泡" is waited for before the assert.
        StandInApp.idleUntil(() -> row(flow, "投影仪灯泡") != null);
        assertNotNull(row(flow, "投影仪灯泡"));
    }

    @Test
    public void aFlingWhileTheNextPageLoadsListsItOnce() throws Exception {
        MainActivity main = openWorkTab("13800000001", "123456");
        Activity reminders = tapWorkItem(main, "流程提醒");
        // Each flow comes with a border item, so 41 is 20×2+1 and 45 is 22×2+1. A second page
        // listed twice would give more than 45.
        RecyclerView list = reminders.findViewById(R.id.recycler_view);
        // The first page and the second, which its showing asked for: 20 flows, each with its border, and the footer.
        assertEquals("22 flows, each with its border, and the end footer", 45, StandInApp.flingWhileNextPageLoads(list, 41));
    }
}
