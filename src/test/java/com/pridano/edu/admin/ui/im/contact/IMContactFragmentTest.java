/*
 * Checks the school directory on the contacts tab. Tapping a colleague opens the web chat for id
 * t2, and tapping a department opens its member list, where a member opens the chat for id t4.
 * assertChatOpened is shared with IMClazzContactFragmentTest. It reads the started activity's
 * intent and checks that WebkitFragment is asked to load a URL ending in the chat page of the
 * given id.
 */
package com.pridano.edu.admin.ui.im.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.HomeJobViews;
import com.pridano.edu.admin.ui.im.organization.IMOrganizationFragment;
import com.pridano.edu.admin.ui.webkit.WebkitFragment;
import com.pridano.edu.admin.ui.work.WorkGridNav;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job 12: the school directory on the contacts tab; a colleague or a department member opens its chat. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class IMContactFragmentTest {

    /** The web chat page `from` opened: WebkitFragment on the IM server's chat page of this id. */
    static void assertChatOpened(Activity from, String id) throws Exception {
        // Waits for a started activity and then consumes it, so each check sees only the activity
        // started by the latest tap.
        StandInApp.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent chat = shadowOf(from).getNextStartedActivity();
        assertEquals(WebkitFragment.class.getName(), chat.getStringExtra("fragment_clazz"));
        // The URL sits in the "visit_url" entry of the "fragment_args" bundle. Only its end is
        // compared, so the IM server's host does not matter.
        String url = chat.getBundleExtra("fragment_args").getString("visit_url");
        assertTrue(url, url.endsWith("/chat.html?id=" + id));
    }

    @Test
    public void theDirectoryOpensChatsAndDrillsIntoADepartment() throws Exception {
        MainActivity main = WorkGridNav.signedInMain("13800000001", "123456");
        // Tab index 2 of the main tab strip holds the contacts directory.
        main.<android.ui.tab.LinearTabStrip>findViewById(R.id.tab_strip).getTabViewAt(2).performClick();
        StandInApp.idleFor(200);
        RecyclerView directory = StandInApp.shown(main, IMContactFragment.class).getView().findViewById(R.id.recycler_view);

        // The click goes to the row's left_layout; a person's row opens the chat from main itself.
        HomeJobViews.awaitRow(directory, "李明").findViewById(R.id.left_layout).performClick();
        assertChatOpened(main, "t2");

        // A department row starts a new activity with IMOrganizationFragment instead of a chat.
        HomeJobViews.row(directory, "教务处").findViewById(R.id.left_layout).performClick();
        Activity department = StandInApp.next(main);
        RecyclerView members = StandInApp.shown(department, IMOrganizationFragment.class).getView().findViewById(R.id.recycler_view);
        HomeJobViews.awaitRow(members, "刘洋").performClick();
        assertChatOpened(department, "t4");
    }
}
