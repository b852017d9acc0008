/*
 * Composes, addresses and publishes a notice, then finds it in the sent list from the server.
 * edits and rowWith are shared helpers: the first collects a form's EditTexts and is also used by
 * MessagingDraftTest, the second finds the row holding a given view. The recipient is ticked on
 * the contacts screen, which then returns to the compose form. Send must be enabled after that,
 * and publishing closes the compose screen.
 */
package com.pridano.edu.admin.ui.message;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.HomeJobViews;
import com.pridano.edu.admin.ui.contact.ContactsFragment;
import com.pridano.edu.admin.ui.contact.ContactsPagerFragment;
import com.pridano.edu.admin.ui.index.IndexNoticeFragment;
import com.pridano.edu.admin.ui.receiver.notify.NotifyFragment;
import com.pridano.edu.admin.ui.receiver.notify.NotifyPagerFragment;
import com.pridano.edu.admin.ui.work.WorkGridNav;
import com.pridano.edu.admin.util.AppLinkRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Job 10: compose and publish a notice from the home tab's menu, recipients picked in the contacts. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MessagingFragmentTest {

    /**
     * Appends to out so the whole recursion shares one list. The order is depth-first tree order,
     * which callers rely on by index.
     */
    static void edits(View view, List<EditText> out) {
        if (view instanceof EditText) out.add((EditText) view);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) edits(((ViewGroup) view).getChildAt(i), out);
    }

    /** The row of a list that holds a view with this id. */
    static View rowWith(RecyclerView list, int id) {
        // Lays the list out first so its rows exist. Only laid-out children are searched, and the
        // error names the id's resource entry.
        HomeJobViews.laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) if (list.getChildAt(i).findViewById(id) != null) return list.getChildAt(i);
        throw new AssertionError("no row with " + list.getResources().getResourceEntryName(id));
    }

    @Test
    public void aPublishedNoticeShowsInTheSentList() throws Exception {
        MainActivity main = WorkGridNav.signedInMain("13800000001", "123456");
        StandInApp.shown(main, IndexNoticeFragment.class).getView().findViewById(R.id.menu).performClick();
        Activity compose = StandInApp.next(main);
        RecyclerView form = StandInApp.shown(compose, MessagingFragment.class).getView().findViewById(R.id.recycler_view);
        List<EditText> inputs = new ArrayList<>();
        edits(HomeJobViews.laidOut(form), inputs);
        // Input 0 is the title and input 1 the body, in tree order.
        inputs.get(0).setText("运动会报名");
        inputs.get(1).setText("请各班周四前提交运动会报名表。");

        // recipients: the teachers' tab of the contacts, 李明 ticked
        rowWith(form, R.id.users).performClick();
        Activity contacts = StandInApp.next(compose);
        ContactsFragment picker = StandInApp.shown(contacts, ContactsFragment.class);
        RecyclerView teachers = null;
        // The first ContactsPagerFragment in the child fragment manager is taken as the teachers'
        // tab, so this depends on the order the manager keeps.
        for (Fragment f : picker.getChildFragmentManager().getFragments()) {
            if (f instanceof ContactsPagerFragment && teachers == null) teachers = f.getView().findViewById(R.id.recycler_view);
        }
        assertNotNull(teachers);
        HomeJobViews.awaitRow(teachers, "李明").findViewById(R.id.choose_box).performClick();
        contacts.findViewById(R.id.submit).performClick();
        // The contacts screen must finish back to compose, after which the picked teacher is
        // listed as a row of the form.
        StandInApp.finished(compose, contacts);
        assertNotNull("the picked teacher is listed", HomeJobViews.row(form, "李明"));

        assertTrue("send is enabled", compose.findViewById(R.id.send).isEnabled());
        compose.findViewById(R.id.send).performClick();
        // Publishing is asynchronous, and the screen closes only once it completes.
        StandInApp.idleUntil(compose::isFinishing);
        assertTrue("published, the screen closes", compose.isFinishing());

        // the next list of sent notices from the server has it
        AppLinkRouter.openUrl(main, "staradmin://app/push/Notify");
        NotifyFragment notify = StandInApp.shown(StandInApp.next(main), NotifyFragment.class);
        RecyclerView sent = HomeJobViews.page(notify, NotifyPagerFragment.class, "notify_type", 1).getView().findViewById(R.id.recycler_view);
        // awaitRow fails the test if the title never appears.
        HomeJobViews.awaitRow(sent, "运动会报名");
    }
}
