/*
 * Checks the refusal path of the referral review. It reaches the review through
 * ReviewFragmentTest.homeAndReview and taps the negative button, then confirms the dialog with its
 * input empty. It expects the empty-reason toast while the dialog stays shown. It then types a
 * reason, confirms again, and waits for the refusal toast and the hidden button bar. Last, it
 * waits for the reason to come back in the reloaded progress.
 */
package com.pridano.edu.admin.ui.pychological.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.pychological.PsyScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 47, the refusal rule: a reason is required, then the server records the refusal. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ReviewRefusalTest {

    @Test
    public void refusalNeedsAReasonThenTheServerRecordsIt() throws Exception {
        // Only the review screen is used, so index 1 is taken; the referral rf3 is a different one
        // from the rf1 that the approval case approves.
        Activity review = ReviewFragmentTest.homeAndReview("rf3", "周小雨", "和同学相处有困难")[1];
        PsyScreens.tap(review, R.id.btn_negative);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first confirm is pressed with nothing typed, so the reason check must reject it
        // before any request is made.
        dialog.findViewById(R.id.confirm).performClick();
        assertEquals(review.getString(R.string.todo_empty_reason), ShadowToast.getTextOfLatestToast());
        assertTrue("the dialog stays open", dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.input)).setText("时间冲突，请改约");
        // The same dialog object is reused, which works only because the failed confirm left it
        // showing.
        dialog.findViewById(R.id.confirm).performClick();
        StandInApp.idleUntil(() -> "已拒绝".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());
        StandInApp.idleUntil(() -> review.findViewById(R.id.bottom_layout).getVisibility() == View.GONE);
        assertEquals("reloaded: no more buttons", View.GONE, review.findViewById(R.id.bottom_layout).getVisibility());
        // The typed reason must come back from the server, so finding it proves the refusal was
        // stored and the screen reloaded.
        assertTrue("the progress from the server shows the reason", PsyScreens.awaitText(review, "时间冲突，请改约"));
    }
}
