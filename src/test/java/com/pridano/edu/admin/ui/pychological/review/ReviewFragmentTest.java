/*
 * Drives a referral review end to end. homeAndReview signs into the psychological home and waits
 * for the pending student. It then opens the review through the same app-link route the server's
 * links carry, waits for the referral's intro, and returns home first and review second.
 * ReviewRefusalTest also calls it. The approval case taps the positive button and waits for the
 * approval toast and for the bottom button bar to be gone. It then checks that the home screen,
 * still alive behind the review, no longer shows the student.
 */
package com.pridano.edu.admin.ui.pychological.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.pychological.PsyScreens;
import com.pridano.edu.admin.util.AppLinkRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 47: a referral's review (W:/push/PsyReferDetail), approving or refusing it. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ReviewFragmentTest {

    /** The home lists the pending referral; its review opens by the route the server's links use. */
    static Activity[] homeAndReview(String referID, String student, String intro) throws Exception {
        Activity home = PsyScreens.openFromWork("13800000003", "psy2019", "心理健康");
        assertTrue("pending on the home", PsyScreens.awaitText(home, student));
        // The referral id is appended to the query unescaped, so callers pass plain ids such as
        // rf1 or rf3.
        AppLinkRouter.openUrl(home, "staradmin://app/push/PsyReferDetail?referID=" + referID);
        Activity review = StandInApp.next(home);
        StandInApp.shown(review, ReviewFragment.class);
        assertTrue(PsyScreens.awaitText(review, intro));
        // The user reads it before deciding; the app keeps each answer for 3 s (DefaultCacheControlInterceptor),
        // so the reload after the decision asks the server again.
        Thread.sleep(3_100);
        // Callers pick by position: index 0 is the home, index 1 the review.
        return new Activity[]{home, review};
    }

    @Test
    public void approvedReferralLeavesTheServersPendingList() throws Exception {
        Activity[] screens = homeAndReview("rf1", "林小红", "近期情绪低落");
        Activity home = screens[0], review = screens[1];
        PsyScreens.tap(review, R.id.btn_positive);
        // The wait and the assertion check the same toast text; the assertion repeats it so a
        // failure reports the expected and actual text.
        StandInApp.idleUntil(() -> "已通过".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已通过", ShadowToast.getTextOfLatestToast());
        StandInApp.idleUntil(() -> review.findViewById(R.id.bottom_layout).getVisibility() == View.GONE);
        assertEquals("no more buttons", View.GONE, review.findViewById(R.id.bottom_layout).getVisibility());

        // The home can only lose the row if it fetches its list again after the decision; the 3.1
        // s wait in homeAndReview keeps that fetch from being answered from the cache.
        StandInApp.idleUntil(() -> !PsyScreens.shows(home, "林小红"));
        assertFalse("the home reloads its pending list from the server", PsyScreens.shows(home, "林小红"));
    }
}
