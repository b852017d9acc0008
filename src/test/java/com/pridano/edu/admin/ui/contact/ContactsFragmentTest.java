/*
 * Reaches the recipient picker from a new notice: the home tab's menu opens the compose form, and
 * its recipients row starts the picker. One test checks the teacher page's pinyin order, the
 * family page's class row, and a search pick that travels back through the picker to the compose
 * form. The other rotates the picker and checks its submit bar. The picker's pages are gathered
 * from its child fragment manager, so their order decides which list is taken as the teachers.
 */
package com.pridano.edu.admin.ui.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.HomeJobViews;
import com.pridano.edu.admin.ui.index.IndexNoticeFragment;
import com.pridano.edu.admin.ui.message.MessagingFragment;
import com.pridano.edu.admin.ui.work.WorkGridNav;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Job 14: pick recipients: teachers sorted by pinyin, families by class, and a search. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ContactsFragmentTest {

    /** A signed-in teacher starts a notice from the home tab's menu and taps its recipients row. */
    private static Activity tapRecipientsOfANewNotice() throws Exception {
        MainActivity main = WorkGridNav.signedInMain("13800000001", "123456");
        StandInApp.shown(main, IndexNoticeFragment.class).getView().findViewById(R.id.menu).performClick();
        Activity compose = StandInApp.next(main);
        RecyclerView form = StandInApp.shown(compose, MessagingFragment.class).getView().findViewById(R.id.recycler_view);
        // laidOut gives the form's RecyclerView child views, which the loop below needs in order
        // to find the recipients row.
        HomeJobViews.laidOut(form);
        // Every child that contains the users view is clicked, so with a single recipients row
        // exactly one picker is started.
        for (int i = 0; i < form.getChildCount(); i++) {
            if (form.getChildAt(i).findViewById(R.id.users) != null) form.getChildAt(i).performClick();
        }
        return compose;
    }

    @Test
    public void teachersAreSortedByPinyinAndASearchPickIsReturned() throws Exception {
        Activity compose = tapRecipientsOfANewNotice();
        // The compose fragment is looked up again to get the form list, whose rows must later show
        // the returned pick.
        RecyclerView form = StandInApp.shown(compose, MessagingFragment.class).getView().findViewById(R.id.recycler_view);
        Activity contacts = StandInApp.next(compose);
        ContactsFragment picker = StandInApp.shown(contacts, ContactsFragment.class);
        List<RecyclerView> pages = new ArrayList<>();
        // Pages are collected in the fragment manager's order; the first is then treated as the
        // teachers and the second as the families.
        for (Fragment f : picker.getChildFragmentManager().getFragments()) {
            if (f instanceof ContactsPagerFragment) pages.add(f.getView().findViewById(R.id.recycler_view));
        }

        RecyclerView teachers = pages.get(0);
        HomeJobViews.awaitRow(teachers, "张伟");
        List<String> shown = HomeJobViews.texts(teachers);
        // Positions in the text list encode the expected order: four teachers in pinyin order, and
        // the W section header before the teacher filed under it. The whole list is the failure
        // message.
        assertTrue(shown.toString(), shown.indexOf("李明") < shown.indexOf("刘洋") && shown.indexOf("刘洋") < shown.indexOf("王芳")
                && shown.indexOf("王芳") < shown.indexOf("张伟") && shown.indexOf("W") < shown.indexOf("王芳"));
        HomeJobViews.awaitRow(pages.get(1), "一(1)班");

        // search, tick 刘洋, confirm: the pick comes back to the picker, then to the compose screen
        contacts.findViewById(R.id.search).performClick();
        Activity search = StandInApp.next(contacts);
        search.<EditText>findViewById(R.id.search_edit_text).setText("刘");
        // A 400 ms idle lets the search react to the typed text before the result list is read.
        StandInApp.idleFor(400);
        RecyclerView found = StandInApp.shown(search, ContactsSearchFragment.class).getView().findViewById(R.id.recycler_view);
        HomeJobViews.awaitRow(found, "刘洋").findViewById(R.id.choose_box).performClick();
        // The view with the opt_cancel id ends the search with the tick kept, as the later check
        // on the compose form shows.
        search.findViewById(R.id.opt_cancel).performClick();
        StandInApp.finished(contacts, search);
        contacts.findViewById(R.id.submit).performClick();
        StandInApp.finished(compose, contacts);
        // The pick must be a row of the compose form, which shows it passed back through both the
        // search screen and the picker.
        assertNotNull("the pick is a recipient", HomeJobViews.row(form, "刘洋"));
    }

    @Test
    public void aRotatedPickerKeepsItsSubmitBar() throws Exception {
        Activity compose = tapRecipientsOfANewNotice();
        // The picker started by the tap is recreated, as a rotation would do, and the rebuilt
        // activity is inspected.
        Activity contacts = StandInApp.recreate(StandInApp.next(compose));
        StandInApp.shown(contacts, ContactsFragment.class);
        assertEquals("picks can still be submitted", View.VISIBLE, contacts.findViewById(R.id.bottom_layout).getVisibility());
    }
}
