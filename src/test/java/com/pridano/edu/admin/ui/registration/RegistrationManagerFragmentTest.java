/*
 * Unbinds one parent from the parent-binding list opened from the work grid and confirms it. It
 * waits for that parent's row to go while another parent's row stays. It then opens the class
 * statistics from the screen's notify view and waits for a student row there.
 */
package com.pridano.edu.admin.ui.registration;

import static com.pridano.edu.admin.ui.HomeJobViews.awaitRow;
import static com.pridano.edu.admin.ui.StudentJobViews.confirm;
import static com.pridano.edu.admin.ui.HomeJobViews.row;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.registration.statistics.StatisticsFragment;
import com.pridano.edu.admin.ui.work.WorkGridNav;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job 27: a class adviser unbinds a parent from the Work grid's 家长绑定, and sees the class's binding statistics. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RegistrationManagerFragmentTest {

    @Test
    public void anUnboundParentLeavesTheNextListAndStatisticsShowTheClass() throws Exception {
        MainActivity main = WorkGridNav.signedInMain("13800000002", "abc123");
        Activity screen = WorkGridNav.openWorkItem(main, "家长绑定");
        StandInApp.shown(screen, RegistrationManagerFragment.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);

        View row = awaitRow(list, "刘丽");
        // The app keeps GET answers for 3 s (DefaultCacheControlInterceptor); a user reads the list first.
        Thread.sleep(3_100);
        // The row view captured before the wait is reused; its binding control starts the unbind,
        // and confirm accepts the dialog that follows.
        row.findViewById(R.id.binding).performClick();
        confirm();
        StandInApp.idleUntil(() -> row(list, "刘丽") == null);
        assertNull("the unbound parent is gone from the next list", row(list, "刘丽"));
        // Checking that a second parent is still listed rules out the whole list having been
        // emptied or having failed to reload.
        assertNotNull("the other parents stay", row(list, "陈建国"));

        // The view with id notify is what starts the statistics screen; shown then checks that it
        // hosts StatisticsFragment.
        screen.findViewById(R.id.notify).performClick();
        Activity statistics = StandInApp.next(screen);
        StandInApp.shown(statistics, StatisticsFragment.class);
        awaitRow(statistics.findViewById(R.id.recycler_view), "陈小明");
    }
}
