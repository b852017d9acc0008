/*
 * Navigation and lookup helpers for the door-access tests. Reaching a screen means signing in,
 * opening the Work tab, waiting for the item, tapping it and following the started activity. find
 * lays the whole decor view out at 1080x6000 px so list rows exist before PsyScreens.search looks
 * for the text. await, tap and rowOf all go through find, so every lookup lays the screen out
 * again.
 */
package com.pridano.edu.admin.ui.access;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.pychological.PsyScreens;
import com.pridano.edu.admin.ui.work.WorkGridNav;

/** How a user reaches the door-access screens: sign in, a Work-grid item; and taps on what a screen shows. */
public final class AccessScreens {

    /** Signs in, starts the app, opens the Work tab and taps the grid item with this title; returns the screen it opened. */
    public static Activity openFromWork(String phone, String password, String item) throws Exception {
        MainActivity main = WorkGridNav.signedInMain(phone, password);
        WorkGridNav.tab(main, 1);
        return openWorkItem(main, item);
    }

    /** From the running MainActivity's Work tab, taps the grid item again (a fresh screen that loads from the server). */
    public static Activity openWorkItem(MainActivity main, String item) throws Exception {
        // The grid may still be loading when the tab opens, and tap fails its assertion if the
        // text is not shown yet.
        await(main, item);
        tap(main, item);
        return StandInApp.next(main);
    }

    /** Signed in as the principal (王芳, holder of the access 管理员 role): the access-control panel from the Work grid. */
    public static Activity panel() throws Exception {
        return openFromWork("13800000001", "123456", "门禁管理");
    }

    /** Taps the text and returns the screen it started. */
    public static Activity open(Activity from, String text) throws Exception {
        await(from, text);
        tap(from, text);
        return StandInApp.next(from);
    }

    /** The app keeps a GET answer for 3 s (DefaultCacheControlInterceptor); a user's next visit to a list comes later than that. */
    public static void laterVisit() throws InterruptedException {
        // 3_100 ms is the 3 s cache time plus 100 ms, so the next GET is not answered from the
        // kept copy.
        Thread.sleep(3_100);
    }

    /** Lays the screen out phone-sized so that list rows exist, and returns the shown TextView containing text, or null. */
    public static TextView find(Activity screen, String text) {
        View root = screen.getWindow().getDecorView();
        // Without a measure and layout, list rows are never created. An exact 6000 px height makes
        // room for many rows at once.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        return PsyScreens.search(root, text);
    }

    /** Runs the looper until the screen shows the text; true if it does. */
    public static boolean await(Activity screen, String text) throws InterruptedException {
        StandInApp.idleUntil(() -> find(screen, text) != null);
        // The text is searched again after the wait, so a timeout returns false instead of
        // throwing.
        return find(screen, text) != null;
    }

    /** Taps the text as a user does: the nearest view around it that takes clicks. */
    public static void tap(Activity screen, String text) throws InterruptedException {
        View v = find(screen, text);
        assertNotNull("shown: " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        StandInApp.idleFor(300);
    }

    /** The row (list child) around the text. */
    public static View rowOf(Activity screen, String text) {
        View v = find(screen, text);
        assertNotNull("shown: " + text, v);
        while (v.getParent() instanceof View && !(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private AccessScreens() {
    }
}
