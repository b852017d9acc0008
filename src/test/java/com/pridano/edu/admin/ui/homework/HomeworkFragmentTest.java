/*
 * Reaches the homework screen through the Work grid's 作业 item. One test opens a homework and
 * checks that a reading student is marked read. Another edits a homework's text and checks that it
 * reappears in the reloaded list. A third checks that cancelling the class picker keeps the
 * classes chosen before. homeworkList finds the list of the visible pager page, and classPicker
 * and firstClass open the form's class picker and find its first class row.
 */
package com.pridano.edu.admin.ui.homework;

import static com.pridano.edu.admin.ui.HomeJobViews.awaitRow;
import static com.pridano.edu.admin.ui.HomeJobViews.withText;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.work.WorkGridNav;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 29 and 30: a class's homework from the Work grid's 作业, its read status, and editing it. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeworkFragmentTest {

    /**
     * Waits until the pager has child fragments, then returns the list of the
     * HomeworkPagerFragment whose user-visible hint is set. If none has it, the first child
     * fragment's list is used.
     */
    private static RecyclerView homeworkList(Activity screen) throws InterruptedException {
        HomeworkFragment homework = StandInApp.shown(screen, HomeworkFragment.class);
        StandInApp.idleUntil(() -> !homework.getChildFragmentManager().getFragments().isEmpty());
        for (Fragment f : homework.getChildFragmentManager().getFragments()) {
            if (f instanceof HomeworkPagerFragment && f.getUserVisibleHint()) return f.getView().findViewById(R.id.recycler_view);
        }
        return homework.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void aClassHomeworkOpensWithItsReadStatus() throws Exception {
        MainActivity main = WorkGridNav.signedInMain("13800000002", "abc123");
        Activity screen = WorkGridNav.openWorkItem(main, "作业");
        // awaitRow waits until the row is bound before it is clicked, which opens the detail in a
        // new activity.
        awaitRow(homeworkList(screen), "语文作业").performClick();

        Activity detail = StandInApp.next(screen);
        StandInApp.shown(detail, HomeworkDetailFragment.class);
        View reader = awaitRow(detail.findViewById(R.id.recycler_view), "陈小明");
        // The reading student's row must contain the read-state text, not just be listed.
        assertNotNull("the student who read it is marked", withText(reader, detail.getString(R.string.read_state_done)));
    }

    @Test
    public void anEditedHomeworkShowsInTheNextList() throws Exception {
        MainActivity main = WorkGridNav.signedInMain("13800000002", "abc123");
        Activity screen = WorkGridNav.openWorkItem(main, "作业");
        RecyclerView list = homeworkList(screen);
        // The row's edit button opens the form for that homework, not the detail screen.
        awaitRow(list, "抄写第三课生字两遍。").findViewById(R.id.edit).performClick();

        Activity layout = StandInApp.next(screen);
        StandInApp.shown(layout, LayoutHomeworkFragment.class);
        RecyclerView form = layout.findViewById(R.id.layout_homework_rv);
        StandInApp.idleUntil(() -> withText(form, "抄写第三课生字两遍。") != null);
        // The field holding the old text is the editable input, which is why the view found by
        // text is cast to EditText.
        EditText input = (EditText) withText(form, "抄写第三课生字两遍。");
        input.setText("背诵第三课。");
        // The app keeps GET answers for 3 s (DefaultCacheControlInterceptor); a user takes longer to write.
        Thread.sleep(3_100);
        // The commit sends the edit and finishes the form; finished then brings the homework
        // screen back to the front.
        layout.findViewById(R.id.commit).performClick();
        StandInApp.idleUntil(() -> layout.isFinishing());
        StandInApp.finished(screen, layout);

        // The list is fetched again after the cache wait, so the new text must appear in it.
        awaitRow(homeworkList(screen), "背诵第三课。");
    }

    /** Opens the homework form's class picker. */
    private static Dialog classPicker(RecyclerView form) throws InterruptedException {
        // The picker row is found by its title string, and its picker button opens the dialog
        // returned next.
        awaitRow(form, form.getContext().getString(R.string.layout_homework_clazz_title)).findViewById(R.id.picker).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Waits for the first class row inside the picker dialog's own RecyclerView.
     */
    private static View firstClass(Dialog picker) throws InterruptedException {
        return awaitRow(picker.findViewById(R.id.recycler_view), "一(1)班");
    }

    @Test
    public void aCancelledClassPickKeepsTheClassesChosenBefore() throws Exception {
        MainActivity main = WorkGridNav.signedInMain("13800000002", "abc123");
        Activity screen = WorkGridNav.openWorkItem(main, "作业");
        homeworkList(screen);
        screen.findViewById(R.id.add_menu).performClick();
        // The add button shows a PopupWindow rather than a dialog, so its menu is taken from the
        // application's latest popup.
        View menu = shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView();
        awaitRow(menu.findViewById(R.id.recycler_view), screen.getString(R.string.title_layout_homework)).performClick();
        Activity layout = StandInApp.next(screen);
        RecyclerView form = layout.findViewById(R.id.layout_homework_rv);

        // The first picker ticks the class and confirms; the second picker unticks it and cancels.
        // A third opening must still show the class selected.
        Dialog picker = classPicker(form);
        firstClass(picker).performClick();
        picker.findViewById(R.id.sure).performClick();
        picker = classPicker(form);
        firstClass(picker).performClick();
        picker.findViewById(R.id.cancel).performClick();

        // The untick was cancelled, so the class is still chosen when the picker opens again.
        assertTrue("一(1)班 is still chosen", firstClass(classPicker(form)).findViewById(R.id.choose_box).isSelected());
    }
}
