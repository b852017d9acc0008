/*
 * Saves a notice as a draft and follows it into the sent list under Notify. saveDraft opens the
 * compose screen from the home tab's menu, types a title into the first input and taps save.
 * inputs collects that form's EditTexts through MessagingFragmentTest.edits. The tests then open
 * the list through AppLinkRouter's Notify link and check three things: the draft row is marked and
 * opens again, the reopened title survives recreation, and a second account's list lacks it.
 */
package com.pridano.edu.admin.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.HomeJobViews;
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

/** Job 10's drafts: a saved compose form is listed among the sent notices and opens again for editing. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MessagingDraftTest {

    /**
     * Lays the form out first so its rows exist, then collects inputs in tree order; index 0 is
     * the title field used by saveDraft and the checks.
     */
    static List<EditText> inputs(Activity compose) {
        RecyclerView form = StandInApp.shown(compose, MessagingFragment.class).getView().findViewById(R.id.recycler_view);
        List<EditText> inputs = new ArrayList<>();
        MessagingFragmentTest.edits(HomeJobViews.laidOut(form), inputs);
        return inputs;
    }

    /** From the home tab's menu, the teacher writes a title and saves the notice as a draft. */
    private static Activity saveDraft(MainActivity main) throws Exception {
        StandInApp.shown(main, IndexNoticeFragment.class).getView().findViewById(R.id.menu).performClick();
        Activity compose = StandInApp.next(main);
        inputs(compose).get(0).setText("期末家长会");
        // Save rather than send. The first test expects the compose screen to close right after
        // this click.
        compose.findViewById(R.id.saves).performClick();
        return compose;
    }

    @Test
    public void aSavedDraftIsListedAndOpensAgain() throws Exception {
        MainActivity main = WorkGridNav.signedInMain("13800000001", "123456");
        Activity compose = saveDraft(main);
        assertTrue("saved, the screen closes", compose.isFinishing());

        AppLinkRouter.openUrl(main, "staradmin://app/push/Notify");
        NotifyFragment notify = StandInApp.shown(StandInApp.next(main), NotifyFragment.class);
        // The page whose notify_type argument is 1 is the sent list, where the draft is looked
        // for.
        RecyclerView sent = HomeJobViews.page(notify, NotifyPagerFragment.class, "notify_type", 1).getView().findViewById(R.id.recycler_view);
        View draft = HomeJobViews.awaitRow(sent, "期末家长会");
        // A visible draft_group is what marks this row as a draft.
        assertEquals(View.VISIBLE, draft.findViewById(R.id.draft_group).getVisibility());

        draft.findViewById(R.id.edit).performClick();
        Activity again = StandInApp.next(notify.getActivity());
        assertEquals("期末家长会", inputs(again).get(0).getText().toString());
    }

    @Test
    public void anOpenedDraftOutlivesTheScreensRecreation() throws Exception {
        MainActivity main = WorkGridNav.signedInMain("13800000001", "123456");
        Activity compose = saveDraft(main);

        AppLinkRouter.openUrl(main, "staradmin://app/push/Notify");
        NotifyFragment notify = StandInApp.shown(StandInApp.next(main), NotifyFragment.class);
        RecyclerView sent = HomeJobViews.page(notify, NotifyPagerFragment.class, "notify_type", 1).getView().findViewById(R.id.recycler_view);
        HomeJobViews.awaitRow(sent, "期末家长会").findViewById(R.id.edit).performClick();

        // The draft's screen is rotated, as Android does: saved, destroyed and built again.
        Activity again = StandInApp.recreate(StandInApp.next(notify.getActivity()));
        // Idling gives the rebuilt screen time to fill its form again.
        StandInApp.idleFor(500);
        assertEquals("期末家长会", inputs(again).get(0).getText().toString());
    }

    @Test
    public void theNextTeacherSignedInDoesNotSeeTheDraft() throws Exception {
        MainActivity main = WorkGridNav.signedInMain("13800000001", "123456");
        Activity compose = saveDraft(main);

        // A second account signs in while the first teacher's draft is saved.
        MainActivity other = WorkGridNav.signedInMain("13800000002", "abc123");
        AppLinkRouter.openUrl(other, "staradmin://app/push/Notify");
        NotifyFragment notify = StandInApp.shown(StandInApp.next(other), NotifyFragment.class);
        RecyclerView sent = HomeJobViews.page(notify, NotifyPagerFragment.class, "notify_type", 1).getView().findViewById(R.id.recycler_view);
        // Waits until the list has rows, so a missing draft row reflects loaded data and not a
        // list still loading.
        StandInApp.idleUntil(() -> !HomeJobViews.texts(sent).isEmpty());
        assertNull("the draft stays with the teacher who saved it", HomeJobViews.row(sent, "期末家长会"));
    }
}
