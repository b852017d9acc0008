/*
 * Opens the class contact list by the app link that the work grid's class contact item carries,
 * for class id c11. It checks that the class's guardians are listed and another class's guardian
 * is not. Tapping a guardian must open the chat page for id p3, checked with
 * IMContactFragmentTest.assertChatOpened.
 */
package com.pridano.edu.admin.ui.im.contact;

import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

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

/** Job 13: class contacts (the guardians of a class), opened from the work grid's "班级通讯录". */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class IMClazzContactFragmentTest {

    @Test
    public void listsTheBoundGuardiansOfTheClassAndOpensAChat() throws Exception {
        MainActivity main = WorkGridNav.signedInMain("13800000002", "abc123");
        // the url of the work grid item in the server's school/functions data
        AppLinkRouter.openUrl(main, "staradmin://app/push/ClazzContact?clazzID=c11");
        // The app link starts a new activity that hosts IMClazzContactFragment.
        Activity host = StandInApp.next(main);
        RecyclerView guardians = StandInApp.shown(host, IMClazzContactFragment.class).getView().findViewById(R.id.recycler_view);

        HomeJobViews.awaitRow(guardians, "陈小明妈妈");
        // The absence is checked only after awaitRow has seen the list loaded, so an empty list
        // cannot pass this check.
        assertNull("another class's guardian is not listed", HomeJobViews.row(guardians, "周小雨妈妈"));
        HomeJobViews.row(guardians, "林小红爸爸").performClick();
        IMContactFragmentTest.assertChatOpened(host, "p3");
    }
}
