/*
 * Tests the referral list from the counselling home, searching it by student name and opening a
 * found referral's review. The search screen is reached from the list's search_group. The name
 * field gets one character and an Enter key, after which only matching referrals may show. Tapping
 * a result opens ReviewFragment with the reason the server gives for it.
 */
package com.pridano.edu.admin.ui.pychological.reservation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.pychological.PsyScreens;
import com.pridano.edu.admin.ui.pychological.review.ReviewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job 47: the counselling home's referral list, its search by student name, and a found referral's review. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ReservationReviewFragmentTest {

    @Test
    public void searchedReferralOpensItsReview() throws Exception {
        Activity home = PsyScreens.openFromWork("13800000003", "psy2019", "心理健康");
        PsyScreens.tap(home, R.id.reservation_group);
        Activity list = StandInApp.next(home);
        StandInApp.shown(list, ReservationReviewFragment.class);
        assertTrue("a pending referral is listed", PsyScreens.awaitText(list, "周小雨"));

        PsyScreens.tap(list, R.id.search_group);
        Activity search = StandInApp.next(list);
        StandInApp.shown(search, ReservationReviewSearchFragment.class);
        EditText name = search.findViewById(R.id.search);
        name.setText("林");
        // Only a key-down event is dispatched, and the test relies on it alone to start the
        // search.
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(PsyScreens.awaitText(search, "林小红"));
        // A referral shown in the unfiltered list must be gone from the results, which shows the
        // name filter was applied.
        assertFalse("only the name searched for", PsyScreens.shows(search, "周小雨"));

        PsyScreens.tap(search.getWindow().getDecorView(), "林小红");
        Activity review = StandInApp.next(search);
        StandInApp.shown(review, ReviewFragment.class);
        assertTrue(PsyScreens.awaitText(review, "近期情绪低落"));
    }
}
