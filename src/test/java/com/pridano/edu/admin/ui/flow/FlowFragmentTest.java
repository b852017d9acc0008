/*
 * Signs in as the approver and works on form flows from the work grid's reminder list and from a
 * push app link. Agreeing to a flow must show a toast, and after the 3 s list cache has expired
 * the flow must no longer be in the reminders. Refusing a flow without typing a reason must show
 * the reason prompt and keep the dialog open. The row, openWorkTab and tapWorkItem helpers come
 * from WorkFragmentTest.
 */
package com.pridano.edu.admin.ui.flow;

import static com.pridano.edu.admin.ui.work.WorkFragmentTest.openWorkTab;
import static com.pridano.edu.admin.ui.work.WorkFragmentTest.row;
import static com.pridano.edu.admin.ui.work.WorkFragmentTest.tapWorkItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.FlowComment;
import android.network.resty.domain.ListEntity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.util.AppLinkRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 22: approve or refuse a form flow (the requester's side: FlowRequesterTest). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FlowFragmentTest {

    @Test
    public void agreeingPassesTheFlowOnAndItLeavesTheReminderList() throws Exception {
        // This account holds the approver role for the flows used here, unlike the requester
        // account in FlowRequesterTest.
        MainActivity main = openWorkTab("13800000001", "123456");
        Activity reminders = tapWorkItem(main, "流程提醒");
        StandInApp.idleUntil(() -> row(reminders, "物品领用") != null);
        row(reminders, "物品领用").performClick();
        StandInApp.idleFor(300);
        Activity flow = StandInApp.next(reminders);
        StandInApp.idleUntil(() -> row(flow, "投影仪灯泡") != null);
        // The positive button opens a dialog whose btn_opt sends the agreement, and the second of
        // idling lets the request answer with its toast.
        flow.findViewById(R.id.btn_positive).performClick();
        StandInApp.idleFor(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_opt).performClick();
        StandInApp.idleFor(1000);
        assertEquals("已同意", ShadowToast.getTextOfLatestToast());

        // Sleeping 3.1 s, just over the 3 s cache lifetime, makes the reopened reminder list come
        // from the server rather than the cache.
        Thread.sleep(3_100); // lists are kept 3 s in the HTTP cache
        Activity again = tapWorkItem(main, "流程提醒");
        // Waiting for another row first makes sure the list has loaded, so the absence check that
        // follows cannot pass just because the list is still empty.
        StandInApp.idleUntil(() -> row(again, "请假") != null);
        assertNull("王芳's turn is over", row(again, "物品领用"));
    }

    @Test
    public void refusingWithoutAReasonIsNotSent() throws Exception {
        MainActivity main = openWorkTab("13800000001", "123456");
        // The push app link opens the flow detail of id fl2 directly, without going through the
        // reminder list.
        AppLinkRouter.openUrl(main, "staradmin://app/push/WorkFlowDetail?flowID=fl2");
        StandInApp.idleFor(300);
        Activity flow = StandInApp.next(main);
        StandInApp.idleUntil(() -> row(flow, "投影仪灯泡") != null);
        flow.findViewById(R.id.btn_negative).performClick();
        StandInApp.idleFor(100);
        // The refusal dialog is confirmed with its reason field left empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_opt).performClick();
        StandInApp.idleFor(500);
        // An empty reason is stopped in the app: the prompt toast is shown and the dialog stays
        // showing.
        assertEquals(flow.getString(R.string.please_input_disagree_reason), ShadowToast.getTextOfLatestToast());
        assertTrue("the refusal dialog stays open", ShadowDialog.getLatestDialog().isShowing());
    }
}
