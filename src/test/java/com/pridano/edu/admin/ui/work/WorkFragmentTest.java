/*
 * Holds Work-tab helpers that other tests import statically, plus one test that a native grid item
 * opens its screen. openWorkTab signs in through WorkGridNav, taps tab 1 and waits for the grid to
 * fill. tapWorkItem clicks the grid item whose title matches exactly and returns the started
 * activity. row lays out the whole window and returns the first visible list row containing a
 * text. Each helper measures and lays out its view first so that the RecyclerView children exist
 * to be searched.
 */
package com.pridano.edu.admin.ui.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.receiver.todo.TodoFragment;

import android.ui.tab.LinearTabStrip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job 15: the Work tab lists the server's functions, and a native item opens its screen. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WorkFragmentTest {

    /** Signs in, starts the app and selects the Work tab on the tab strip, as a user does. */
    public static MainActivity openWorkTab(String phone, String password) throws Exception {
        MainActivity main = WorkGridNav.signedInMain(phone, password);
        LinearTabStrip strip = main.findViewById(R.id.tab_strip);
        strip.getTabViewAt(1).performClick();
        StandInApp.idleFor(300);
        RecyclerView grid = StandInApp.shown(main, WorkFragment.class).getView().findViewById(R.id.recycler_view);
        // Waits for more than one grid item so that the grid has loaded beyond a single entry
        // before callers tap into it.
        StandInApp.idleUntil(() -> grid.getAdapter().getItemCount() > 1);
        return main;
    }

    /** Taps the Work tab's grid item with this title; returns the activity it started. */
    public static Activity tapWorkItem(MainActivity main, String title) throws Exception {
        RecyclerView grid = StandInApp.shown(main, WorkFragment.class).getView().findViewById(R.id.recycler_view);
        // The grid is laid out 10000 pixels tall so that every item can get a view holder.
        // Positions without a holder are skipped rather than failing.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 10000);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
            TextView text = holder == null ? null : holder.itemView.findViewById(R.id.title);
            // Titles must match whole, so an item whose title only contains the wanted title is
            // not tapped.
            if (text != null && title.contentEquals(text.getText())) {
                holder.itemView.performClick();
                StandInApp.idleFor(300);
                // Returns the activity started by the click after a short idle. If no title
                // matches, the loop falls through to the AssertionError.
                return StandInApp.next(main);
            }
        }
        throw new AssertionError("no work item " + title);
    }

    /** The row, on screen in this activity, of a list whose text contains `text`; null when none. */
    public static View row(Activity activity, String text) {
        View decor = activity.getWindow().getDecorView();
        // The decor view is laid out at 1080 by 1920 pixels, so only rows inside that area report
        // a visible rect and can match.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return row(decor, text);
    }

    private static View row(View view, String text) {
        // Inside a RecyclerView only its direct children count as rows. The first one that is
        // visible and contains the text is returned, and lists nested inside a row are not
        // searched as lists of their own.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (child.getGlobalVisibleRect(new android.graphics.Rect()) && hasText(child, text)) {
                    return child;
                }
            }
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Outside lists the search goes depth first and stops at the first matching row
                // found.
                View found = row(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        // Unlike WorkGridNav's exact match, this is a substring match, and only on TextViews that
        // are shown, so hidden labels are ignored.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void tappingANativeItemOpensItsScreenWithTheItemTitle() throws Exception {
        MainActivity main = openWorkTab("13800000002", "abc123");
        Activity todo = tapWorkItem(main, "待办");
        TodoFragment shown = StandInApp.shown(todo, TodoFragment.class);
        // The tapped item's title reaches the screen as its route.title argument.
        assertEquals("待办", shown.getArguments().getString("route.title"));
    }
}
