/*
 * Gives tests a signed-in MainActivity and a path through its tabs, the Work grid and its lists to
 * the screen under test. signedInMain stores the version code, signs in and launches past the
 * splash. tab and tapTab click tab strips, and openWorkItem chains tab 1, the Work fragment's list
 * and tapItem. Row lookups lay the list out at 1080 by 8000 pixels and match a TextView's whole
 * text: row waits for the match to appear, while rowNow checks only once.
 */
package com.pridano.edu.admin.ui.work;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.device.helper.DeviceHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.cache.TabMemory;

/** A signed-in teacher's way to the job screens: the tabs of MainActivity and the Work grid's items. */
public final class WorkGridNav {

    /** Signs in, starts the app past the guide and splash, and returns MainActivity on its first tab. */
    public static MainActivity signedInMain(String phone, String password) throws Exception {
        Context app = StandInApp.start();
        // This is the same version-code setup as SplashFragmentTest's signed-in start, so the
        // launch reaches the tabs instead of the guide.
        TabMemory.forGlobal(app).put("app_ver_code", DeviceHelper.getVersionCode(app));
        StandInApp.signIn(phone, password);
        MainActivity main = StandInApp.launchMain();
        // The splash opens the tabs once the server's authority arrives.
        StandInApp.next(main);
        return main;
    }

    /** Taps the tab at index (0 notices, 1 work, 2 contacts, 3 mine) and lets its list load. */
    public static void tab(MainActivity main, int index) throws InterruptedException {
        View strip = main.findViewById(R.id.tab_strip);
        ((android.ui.tab.LinearTabStrip) strip).getTabViewAt(index).performClick();
        // A fixed one-second idle gives the tab's list time to load, since no condition is waited
        // on here.
        StandInApp.idleFor(1_000);
    }

    /** Taps the item with this title in a loaded list (a Work-grid item, a Mine row) and returns the screen it opened. */
    public static Activity tapItem(Activity main, RecyclerView recycler, String title) throws Exception {
        View item = row(recycler, title);
        assertNotNull("the list shows " + title, item);
        item.performClick();
        // Returns the activity that StandInApp.next gives back after the click. The assertion
        // above fails first if the row never appears.
        return StandInApp.next(main);
    }

    /** Opens the Work tab and the grid item with this title from the server's school/functions. */
    public static Activity openWorkItem(MainActivity main, String title) throws Exception {
        tab(main, 1);
        View work = StandInApp.shown(main, WorkFragment.class).getView();
        return tapItem(main, work.findViewById(R.id.recycler_view), title);
    }

    /** The row of a loaded list that shows this text, once it has arrived; null if none does. */
    public static View row(RecyclerView recycler, String text) throws InterruptedException {
        // Waits until a match exists, then looks again to return it. Each look lays the list out
        // again.
        StandInApp.idleUntil(() -> find(recycler, text) != null);
        return find(recycler, text);
    }

    /** The text view under view that shows exactly this text, or null. */
    public static TextView text(View view, String text) {
        return findText(view, text);
    }

    /** The fragment at position of the FragmentPagerAdapter behind the pager with this id under root. */
    public static android.support.v4.app.Fragment page(View root, int pagerId, int position) {
        android.support.v4.view.ViewPager pager = root.findViewById(pagerId);
        // The adapter is cast, so this throws ClassCastException when the pager's adapter is not a
        // FragmentPagerAdapter.
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    /** Taps the tab at index of the LinearTabStrip with this id under root. */
    public static void tapTab(View root, int stripId, int index) throws InterruptedException {
        // The outermost strip with this id: pages inside may have tab strips of their own.
        java.util.ArrayDeque<View> queue = new java.util.ArrayDeque<>();
        // Breadth-first order makes the first id match the shallowest one. If no view has the id,
        // nothing is clicked and the idle still runs.
        queue.add(root);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view.getId() == stripId) {
                ((android.ui.tab.LinearTabStrip) view).getTabViewAt(index).performClick();
                break;
            }
            if (view instanceof android.view.ViewGroup)
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) queue.add(((android.view.ViewGroup) view).getChildAt(i));
        }
        StandInApp.idleFor(300);
    }

    /** The row that shows this text now (after a layout pass), or null. */
    public static View rowNow(RecyclerView recycler, String title) {
        return find(recycler, title);
    }

    /** Gives a list a size and lays out its rows, as the screen would. */
    public static void layout(RecyclerView recycler) {
        // 8000 pixels of height lets a long list create a child view for each row within that
        // height. Rows further down are not laid out.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 8000);
    }

    private static View find(RecyclerView recycler, String title) {
        layout(recycler);
        // Only laid-out children are searched, so find sees just the rows that fit in the layout
        // height.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            TextView text = findText(row, title);
            if (text != null) return row;
        }
        return null;
    }

    private static TextView findText(View view, String title) {
        // contentEquals compares the whole text, so a TextView showing a longer string that
        // contains title does not match.
        if (view instanceof TextView && title.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }
}
