/*
 * Signs in as a teacher with no room reservations and opens the reservations item from the work
 * grid. It then waits until the multiple-refresh layout reports its empty state.
 */
package com.pridano.edu.admin.ui.reservation;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.ui.multiple.MultipleRefreshLayout;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.work.WorkGridNav;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * Job 40's empty state, in a JVM of its own: the app's HTTP cache outlives a test, and the app
 * clears it on sign-out, which StandInApp.signIn skips, so another teacher's cached list would
 * stand in for this one's.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ReservationEmptyListTest {

    @Test
    public void aTeacherWithNoReservationsSeesTheEmptyList() throws Exception {
        // This is the only sign-in in the class, so the run's HTTP cache holds no earlier reply
        // for another account.
        MainActivity other = WorkGridNav.signedInMain("13800000003", "psy2019");
        Activity none = WorkGridNav.openWorkItem(other, "我的预约");
        MultipleRefreshLayout layout = none.findViewById(R.id.multiple_refresh_layout);
        // The same condition is asserted after the wait, so a failure carries the message naming
        // the expectation.
        StandInApp.idleUntil(layout::isEmpty);
        assertTrue("张伟 has no reservations", layout.isEmpty());
    }

}
