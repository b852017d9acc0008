/*
 * Tests the psychology activity list, its add form and the map place picker. Form rows are
 * addressed by adapter position through row, which lays out the window, scrolls the RecyclerView
 * to the position and lays out again so the holder exists. type writes into a row's input, and
 * pickHour sets the hour in the row's picker dialog. The first test publishes an activity whose
 * place is chosen around a simulated GPS fix, then follows it to its detail and map. The others
 * check that a start after the end is refused, that a typed cost and a picked time are kept, and
 * that a place search moves the picker.
 */
package com.pridano.edu.admin.ui.pychological.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TimePicker;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.lbs.LBSConsultFragment;
import com.pridano.edu.admin.ui.lbs.LBSSearchFragment;
import com.pridano.edu.admin.ui.lbs.LBSSelectFragment;
import com.pridano.edu.admin.ui.pychological.PsyScreens;
import com.pridano.edu.admin.ui.pychological.event.add.PsyEventAddFragment;
import com.pridano.edu.admin.ui.pychological.event.detail.PsyEventDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Job 46: psychology activities — the list, publishing one with a place picked on the map, its detail. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PsyEventFragmentTest {

    @Test
    public void publishedActivityWithAPickedPlaceShowsInItsDetailAndTheNextList() throws Exception {
        Activity home = PsyScreens.openFromWork("13800000003", "psy2019", "心理健康");
        PsyScreens.awaitText(home, "沙盘游戏体验");
        // The action_group tile shows only an icon, so it is tapped by id.
        PsyScreens.tap(home, R.id.action_group);
        Activity events = StandInApp.next(home);
        StandInApp.shown(events, PsyEventFragment.class);
        assertTrue(PsyScreens.awaitText(events, "沙盘游戏体验"));

        PsyScreens.tap(events, R.id.add);
        Activity add = StandInApp.next(events);
        StandInApp.shown(add, PsyEventAddFragment.class);
        RecyclerView form = add.findViewById(R.id.recycler_view);
        // Positions are rows of the form: 6, 7 and 8 open time pickers, and the others are typed
        // into.
        type(form, 0, "情绪管理小组");
        type(form, 2, "学习识别和表达情绪。");
        // Example: the start at 15:00 and the end at 16:00 give a valid span. The refusal test
        // swaps these hours.
        pickHour(form, 6, 15);
        pickHour(form, 7, 16);
        pickHour(form, 8, 9);
        type(form, 10, "12");
        type(form, 11, "01088886666");

        // The place: the map picker centres on the device's fix; the place there and the places around
        // come from the stand-in server (AMap's search service here); the user picks one nearby.
        deviceFixNearTheSchool();
        row(form, 12).findViewById(R.id.icon).performClick();
        Activity select = StandInApp.next(add);
        StandInApp.shown(select, LBSSelectFragment.class);
        assertTrue("the place at the fix", PsyScreens.awaitText(select, "实验小学体育馆"));
        assertTrue("a place nearby", PsyScreens.awaitText(select, "学府路1号"));
        PsyScreens.tap(select.getWindow().getDecorView(), "学府路1号");
        PsyScreens.tap(select, R.id.confirm);
        StandInApp.finished(add, select);

        // The app keeps the list's answer for 3 s; filling the form takes a user longer.
        Thread.sleep(3_100);
        PsyScreens.tap(add, R.id.agree);
        // The wait ends on either outcome, a started detail screen or a toast. The next line then
        // fails with the refusal text if a toast came.
        StandInApp.idleUntil(() -> shadowOf(add).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        assertNull("no refusal", ShadowToast.getTextOfLatestToast());
        Activity detail = StandInApp.next(add);
        StandInApp.shown(detail, PsyEventDetailFragment.class);
        assertTrue(PsyScreens.awaitText(detail, "情绪管理小组"));
        assertTrue(PsyScreens.shows(detail, "东城区学府路1号"));
        // The list activity is still alive behind the add and detail screens, so it can be checked
        // for the reload.
        assertTrue("the list reloads from the server", PsyScreens.awaitText(events, "情绪管理小组"));

        PsyScreens.tap(detail.getWindow().getDecorView(), "东城区学府路1号");
        Activity map = StandInApp.next(detail);
        LBSConsultFragment consult = StandInApp.shown(map, LBSConsultFragment.class);
        // These coordinates differ from the device fix of 39.9085, 116.3923. They show that the
        // detail carries the place the user picked, not the raw fix.
        assertEquals(39.9090, consult.getArguments().getDouble("latitude"), 1e-6);
        assertEquals(116.3970, consult.getArguments().getDouble("longitude"), 1e-6);
    }

    @Test
    public void anActivityThatEndsBeforeItBeginsIsRefusedWithTheServersMessage() throws Exception {
        Activity add = openAddForm();
        RecyclerView form = add.findViewById(R.id.recycler_view);
        type(form, 0, "情绪管理小组");
        type(form, 2, "学习识别和表达情绪。");
        // Example: the start at 16:00 is after the end at 15:00. The form still submits, and the
        // refusal comes back as the server's message.
        pickHour(form, 6, 16);
        pickHour(form, 7, 15);
        pickHour(form, 8, 9);
        type(form, 11, "01088886666");
        type(form, 12, "心理健康中心");

        PsyScreens.tap(add, R.id.agree);
        StandInApp.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("活动时间不正确", ShadowToast.getTextOfLatestToast());
        assertTrue("the form stays open", !add.isFinishing());
    }

    @Test
    public void theAddFormKeepsACostStartedWithItsPointAndAPickedTime() throws Exception {
        Activity add = openAddForm();
        RecyclerView form = add.findViewById(R.id.recycler_view);
        // The cost row's keyboard has a decimal point; typing ".5" shows "." first.
        type(form, 13, ".");
        type(form, 13, ".5");
        assertTrue("the form stays open", !add.isFinishing());
        assertEquals(".5", ((EditText) row(form, 13).findViewById(R.id.input)).getText().toString());

        // Example: at 09:30 this picks 21, and at 18:00 it picks 6. The modulo keeps the hour
        // within 0–23.
        int hour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 12) % 24;
        pickHour(form, 6, hour);

        // Reopening the start row's picker must show the hour chosen before, not a fresh default.
        row(form, 6).performClick();
        TimePicker again = ShadowDialog.getLatestDialog().findViewById(R.id.time_picker);
        assertEquals("the start time picked before", hour, (int) again.getHour());
    }

    @Test
    public void placeSearchMovesThePickerToTheFoundPlace() throws Exception {
        Activity add = openAddForm();
        row(add.findViewById(R.id.recycler_view), 12).findViewById(R.id.icon).performClick();
        Activity select = StandInApp.next(add);
        // No fix is simulated in this test, so the picker has no place yet and confirm stays
        // disabled.
        assertTrue("no fix, no place yet", !select.findViewById(R.id.confirm).isEnabled());

        PsyScreens.tap(select, R.id.search);
        Activity search = StandInApp.next(select);
        StandInApp.shown(search, LBSSearchFragment.class);
        EditText keyword = search.findViewById(R.id.search_edit_text);
        keyword.setText("公园");
        // Calling onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(PsyScreens.awaitText(search, "滨河路8号"));
        PsyScreens.tap(search.getWindow().getDecorView(), "滨河公园");
        StandInApp.finished(select, search);

        // The picker shows the full address of the point found by the search, and only then
        // enables confirm.
        assertTrue("the place at the found point", PsyScreens.awaitText(select, "北京市朝阳区滨河路8号"));
        StandInApp.idleUntil(() -> select.findViewById(R.id.confirm).isEnabled());
        assertTrue(select.findViewById(R.id.confirm).isEnabled());
    }

    /** The counsellor opens the activity list from the counselling home, then its add form. */
    private static Activity openAddForm() throws Exception {
        Activity home = PsyScreens.openFromWork("13800000003", "psy2019", "心理健康");
        PsyScreens.awaitText(home, "沙盘游戏体验");
        PsyScreens.tap(home, R.id.action_group);
        Activity events = StandInApp.next(home);
        PsyScreens.tap(events, R.id.add);
        return StandInApp.next(events);
    }

    /** The device's part: location is allowed and GPS has a fix (WGS-84) by the school's gym. */
    private static void deviceFixNearTheSchool() {
        // The permission is granted and the GPS provider enabled before the fix is pushed to the
        // location manager.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9085);
        fix.setLongitude(116.3923);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
    }

    /**
     * The first layout gives the list a size so it can scroll. The second binds the row it
     * scrolled to, so a holder exists for the position.
     */
    private static View row(RecyclerView form, int position) {
        PsyScreens.layout(form.getRootView());
        form.scrollToPosition(position);
        PsyScreens.layout(form.getRootView());
        return form.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void type(RecyclerView form, int position, String text) {
        ((EditText) row(form, position).findViewById(R.id.input)).setText(text);
    }

    /** Today at the given hour, through the form's date-time picker. */
    private static void pickHour(RecyclerView form, int position, int hour) throws InterruptedException {
        row(form, position).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((TimePicker) picker.findViewById(R.id.time_picker)).setHour(hour);
        // Confirming closes the dialog, and the short idle lets the row show the picked time
        // before the next step.
        picker.findViewById(R.id.opt_confirm).performClick();
        StandInApp.idleFor(100);
    }
}
