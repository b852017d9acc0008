/*
 * Registers a student's arrival and then revokes it. From the recent-records screen it opens the
 * transition screen, picks a class and a student, and registers and confirms on the add screen.
 * The add and transition screens close in turn, the transition one by a back key, leaving the
 * recent screen's history to show the new row. It then opens the calendar from the history's more
 * button and checks that today lists the record and another day does not. Finally it returns and
 * revokes the record, expecting the history to drop it.
 */
package com.pridano.edu.admin.ui.record;

import static com.pridano.edu.admin.ui.HomeJobViews.awaitRow;
import static com.pridano.edu.admin.ui.StudentJobViews.confirm;
import static com.pridano.edu.admin.ui.HomeJobViews.laidOut;
import static com.pridano.edu.admin.ui.HomeJobViews.row;
import static com.pridano.edu.admin.ui.StudentJobViews.tap;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.pychological.PsyScreens;
import com.pridano.edu.admin.ui.work.WorkGridNav;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job 25: register a student's arrival from the Work grid's 处置登记, then revoke it. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RecordRecentFragmentTest {

    @Test
    public void aRegisteredArrivalIsListedAndCanBeRevoked() throws Exception {
        MainActivity main = WorkGridNav.signedInMain("13800000002", "abc123");
        Activity recent = WorkGridNav.openWorkItem(main, "处置登记");
        StandInApp.shown(recent, RecordRecentFragment.class);
        RecyclerView history = recent.findViewById(R.id.record_history_rv);
        StandInApp.idleFor(1_000);
        // The one-second idle lets the history's first load finish before its enter-school action
        // is looked up and clicked.
        laidOut(history).findViewById(R.id.text_enter_school).performClick();

        Activity transition = StandInApp.next(recent);
        StandInApp.shown(transition, RecordTransitionFragment.class);
        tap(transition.findViewById(R.id.recycler_view), "一(1)班");
        // The student list loads for the class tapped just before, so the row is awaited rather
        // than read at once.
        awaitRow(transition.findViewById(R.id.students_rv), "林小红").findViewById(R.id.register).performClick();

        Activity add = StandInApp.next(transition);
        StandInApp.shown(add, RecordAddFragment.class);
        add.findViewById(R.id.register).performClick();
        confirm();
        // finished checks that the add screen has ended after the confirmation, leaving the
        // transition screen on top.
        StandInApp.finished(transition, add);
        // The back key is sent by hand so that the recent screen is on top again and its history
        // can show the new row.
        transition.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        StandInApp.finished(recent, transition);

        // added keeps this row view so that, after the calendar round trip, the revoke button is
        // clicked on the same row.
        android.view.View added = awaitRow(history, "林小红");
        // The history bar's "more" opens the calendar on today; another day tapped there lists that day's records.
        history.findViewById(R.id.more).performClick();
        Activity calendar = StandInApp.next(recent);
        StandInApp.shown(calendar, RecordCalendarFragment.class);
        RecyclerView records = calendar.findViewById(R.id.record_history_rv);
        awaitRow(records, "林小红");
        PsyScreens.tapDay(calendar.findViewById(R.id.collapsing_calendar_view), PsyScreens.anotherDay());
        // Tapping another day makes the calendar list that day's records, so the row from today
        // must disappear.
        StandInApp.idleUntil(() -> PsyScreens.search(records, "林小红") == null);
        assertNull(PsyScreens.search(records, "林小红"));
        calendar.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        StandInApp.finished(recent, calendar);
        // The app keeps GET answers for 3 s (DefaultCacheControlInterceptor); a user reads the list first.
        Thread.sleep(3_100);
        // The revoke follows the 3.1 s wait, so the history reloaded after it is fetched past the
        // cache lifetime and shows the server's state.
        added.findViewById(R.id.revoke).performClick();
        confirm();
        StandInApp.idleUntil(() -> row(history, "林小红") == null);
        assertNull("the revoked record is gone from the next list", row(history, "林小红"));
    }
}
