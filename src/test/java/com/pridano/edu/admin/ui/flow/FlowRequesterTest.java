/*
 * Signs in as the requester and opens the flow of id fl1 by its push app link. The test comments
 * on the flow through the comment dialog, then confirms through the API repository that the first
 * stored comment has the typed text. It finally withdraws the flow and waits for the toast.
 * editText does a depth-first search of the comment dialog's views, because the dialog's input
 * field is found by type rather than by id.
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

/**
 * Job 22, the requester's side: comment on a running flow and withdraw it. (A class of its own:
 * the app's network clients keep the first signed-in teacher's session for the whole JVM.)
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FlowRequesterTest {

    @Test
    public void theRequesterCommentsOnHisFlowAndWithdrawsIt() throws Exception {
        MainActivity main = openWorkTab("13800000002", "abc123");
        // The push app link opens the flow detail of id fl1 in a new activity taken from main.
        AppLinkRouter.openUrl(main, "staradmin://app/push/WorkFlowDetail?flowID=fl1");
        StandInApp.idleFor(300);
        Activity flow = StandInApp.next(main);
        StandInApp.idleUntil(() -> row(flow, "个人事务") != null);

        flow.findViewById(R.id.opt_comment).performClick();
        StandInApp.idleFor(100);
        Dialog comment = ShadowDialog.getLatestDialog();
        // The dialog's input may be added after the dialog is shown, so the test waits until the
        // search finds an EditText.
        StandInApp.idleUntil(() -> editText(comment.getWindow().getDecorView()) != null);
        editText(comment.getWindow().getDecorView()).setText("已安排代课");
        comment.findViewById(R.id.btn_opt).performClick();
        // The dialog closes only once the comment has been sent, so this wait orders the API check
        // after the save.
        StandInApp.idleUntil(() -> !comment.isShowing());
        // The comments are read back through the app's own repository, and await blocks until the
        // callback reports SUCCESS; the newest comment is expected at index 0.
        StandInApp.Recorder<ListEntity<FlowComment>> comments = new StandInApp.Recorder<>();
        ApiRepository.getInstance(flow).getFlowComments("test", "fl1", comments);
        assertEquals("已安排代课", comments.await(StandInApp.Recorder.SUCCESS).entity.result.get(0).content);

        StandInApp.idleFor(100);
        flow.findViewById(R.id.opt_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandInApp.idleUntil(() -> "已撤销".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已撤销", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Searches depth first and returns the first EditText in child order. It returns null when the
     * tree holds none, which keeps the wait above polling.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
