/*
 * Exercises the notification screen. openNotify reaches it through the app-link route the home
 * list's conversation uses. list picks a pager page by its notify_type argument and returns that
 * page's recycler. The test confirms receipt of a received notice and waits until the row's
 * confirm control is disabled and shows the receipted label. It then checks that the sent tab
 * lists this teacher's own notice and not the received one.
 */
package com.pridano.edu.admin.ui.receiver.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.HomeJobViews;
import com.pridano.edu.admin.ui.work.WorkGridNav;
import com.pridano.edu.admin.util.AppLinkRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job 11: read received and sent notifications, and confirm receipt. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NotifyFragmentTest {

    /** The notice screen as the home list's "通知" conversation opens it (its url from the server). */
    static NotifyFragment openNotify(MainActivity main) throws Exception {
        AppLinkRouter.openUrl(main, "staradmin://app/push/Notify");
        Activity host = StandInApp.next(main);
        return StandInApp.shown(host, NotifyFragment.class);
    }

    static RecyclerView list(NotifyFragment notify, int notifyType) {
        // The test uses type 0 for the received tab and 1 for the sent tab; the page's view must
        // already exist, since a fragment's getView is null before its view is created.
        NotifyPagerFragment page = HomeJobViews.page(notify, NotifyPagerFragment.class, "notify_type", notifyType);
        return page.getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void confirmingReceiptShowsInTheNextListAndSentNoticesHaveTheirTab() throws Exception {
        MainActivity main = WorkGridNav.signedInMain("13800000002", "abc123");
        NotifyFragment notify = openNotify(main);
        RecyclerView received = list(notify, 0);

        View drill = HomeJobViews.awaitRow(received, "消防演练");
        View confirm = drill.findViewById(R.id.opt_approved);
        // Before the click the confirm control must be both visible and enabled, so the later
        // disabled state can only come from the confirmation.
        assertEquals(View.VISIBLE, confirm.getVisibility());
        assertTrue("not yet confirmed", confirm.isEnabled());
        confirm.performClick();

        String done = main.getString(R.string.message_receipted);
        // The row is looked up again inside the condition because the list may rebind or replace
        // the row view after the confirmation.
        StandInApp.idleUntil(() -> !HomeJobViews.row(received, "消防演练").findViewById(R.id.opt_approved).isEnabled());
        // drill is fetched again for the same reason before its state is asserted.
        drill = HomeJobViews.row(received, "消防演练");
        assertFalse("confirmed", drill.findViewById(R.id.opt_approved).isEnabled());
        assertEquals(done, ((TextView) drill.findViewById(R.id.opt_done)).getText().toString());

        // the sent tab lists only the notices this teacher published
        RecyclerView sent = list(notify, 1);
        HomeJobViews.awaitRow(sent, "教研活动");
        // texts(sent) becomes the failure message, so a failing run shows everything the sent tab
        // held.
        assertTrue(HomeJobViews.texts(sent).toString(), HomeJobViews.row(sent, "消防演练") == null);
    }
}
