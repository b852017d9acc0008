/*
 * Shared steps for the counselling tests: opening a Work-grid item after sign-in, forcing layout,
 * finding shown text and tapping it the way a finger would. find lays out the whole window at 1080
 * by 4000, then search walks the view tree depth-first and skips every view that is not VISIBLE,
 * along with its children. The text-based tap climbs from the found TextView to the nearest
 * ancestor with a click listener. tapDay instead lets the window lay out again and sends real down
 * and up touch events at the cell's on-screen centre. Most taps and waits then idle the looper
 * through StandInApp so server answers are processed.
 */
package com.pridano.edu.admin.ui.pychological;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.ui.calendar.CalendarPager;
import android.ui.calendar.CalendarPagerAdapter;
import android.ui.calendar.design.CollapsingCalendarView;
import android.ui.calendar.util.CalendarUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.work.WorkGridNav;

import java.util.Calendar;

import org.robolectric.util.ReflectionHelpers;

/** How a user reaches the counselling screens here: sign in, Work tab, a grid item; and taps on what a screen shows. */
public final class PsyScreens {

    /** Signs in, opens the Work tab and taps the grid item titled `item` (from the server's school/functions); returns the screen it opened. */
    public static Activity openFromWork(String phone, String password, String item) throws Exception {
        return WorkGridNav.openWorkItem(WorkGridNav.signedInMain(phone, password), item);
    }

    /**
     * Android's part: the window manager tells a shown window's views that it is visible (views
     * that animate only while seen wait for this). Robolectric leaves the app's windows marked
     * not visible.
     */
    public static void windowShown(Activity screen) throws InterruptedException {
        // ViewRootImpl is not public API, so its dispatchAppVisibility(true) is reached by
        // reflection.
        ReflectionHelpers.callInstanceMethod(screen.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // The short idle lets work posted in response to the visibility change run.
        StandInApp.idleFor(100);
    }

    /** Lays the view tree out on a phone-sized screen so that list rows exist. */
    public static void layout(View root) {
        // The tall fixed height lets lists inside bind far more rows than a real screen would
        // show.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    /** The shown TextView whose text contains `text`, or null. */
    public static TextView find(View root, String text) {
        // The layout runs on the root view, so the whole window gets sizes even when root is only
        // a subtree.
        layout(root.getRootView());
        return search(root, text);
    }

    /** The shown TextView under v whose text contains `text`, or null (no layout pass). */
    public static TextView search(View v, String text) {
        // A hidden or gone view ends the search for its entire subtree, since its children are
        // never visited.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // This is a substring match, and the first hit in child order wins. A short text can
        // therefore match a longer label earlier in the tree.
        if (v instanceof TextView && String.valueOf(((TextView) v).getText()).contains(text)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = search(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text as a user does: the nearest view around it that takes clicks. */
    public static void tap(View root, String text) throws InterruptedException {
        View v = find(root, text);
        assertNotNull("shown: " + text, v);
        // If no ancestor has a listener, the loop stops at the topmost View and clicks that.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        // The 300 ms idle lets the click's result, such as a started activity or a dialog, be
        // processed before the caller looks for it.
        StandInApp.idleFor(300);
    }

    /** Taps the view with this id (for tiles that show only an icon). */
    public static void tap(Activity screen, int id) throws InterruptedException {
        layout(screen.getWindow().getDecorView());
        View v = screen.findViewById(id);
        // The id's entry name makes the failure message readable.
        assertNotNull("shown: " + screen.getResources().getResourceEntryName(id), v);
        v.performClick();
        StandInApp.idleFor(300);
    }

    /** Taps this day's cell of the calendar's month grid with a finger at its middle, where the screen shows it; returns the cell as drawn then. */
    public static View tapDay(CollapsingCalendarView calendar, Calendar day) throws InterruptedException {
        // The window lays the screen out at its own size again (layout() above stretches it).
        calendar.getRootView().requestLayout();
        // The idle lets the requested layout run, so the cell's on-screen rectangle reflects the
        // window's real size.
        StandInApp.idleFor(100);
        CalendarPagerAdapter month = ((CalendarPager<?>) calendar.getChildAt(0)).getCalendarPagerAdapter();
        View cell = month.getCurrentViewOf(day);
        assertNotNull("the month grid has a cell for " + day.getTime(), cell);
        Rect r = new Rect();
        // A false result or an empty rectangle means the cell is clipped or off screen, where the
        // touch would miss it.
        assertTrue("the day's cell is on screen with a size", cell.getGlobalVisibleRect(r) && !r.isEmpty());
        long t = SystemClock.uptimeMillis();
        // Down and up share the timestamp t and the same point, which the view tree treats as a
        // tap.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            calendar.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, r.exactCenterX(), r.exactCenterY(), 0));
        }
        StandInApp.idleFor(300);
        // The cell is looked up again because the adapter may have rebound or replaced it after
        // the tap.
        return month.getCurrentViewOf(day);
    }

    /** The month's first day, or its second when today is the first: a day near the grid's top other than today. */
    public static Calendar anotherDay() {
        Calendar day = CalendarUtils.getFirstOfMonth();
        // Example: on the 1st, the first of the month equals the start of today, so one day is
        // added and the 2nd is returned. On any other day 0 is added.
        day.add(Calendar.DATE, day.equals(CalendarUtils.getStartOfToday()) ? 1 : 0);
        return day;
    }

    public static boolean shows(Activity screen, String text) {
        return find(screen.getWindow().getDecorView(), text) != null;
    }

    /** Runs the looper until the screen shows the text (answers from the server arrive there). */
    public static boolean awaitText(Activity screen, String text) throws InterruptedException {
        // The wait can end without the text, so it is checked again; on a miss, every shown text
        // is printed to help diagnose.
        StandInApp.idleUntil(() -> shows(screen, text));
        if (!shows(screen, text)) {
            System.out.println("[" + text + "] not among: " + texts(screen.getWindow().getDecorView(), new StringBuilder()));
        }
        return shows(screen, text);
    }

    /** The texts a screen shows (for failure messages). */
    public static StringBuilder texts(View v, StringBuilder out) {
        // Hidden subtrees are skipped just as search skips them, so the listed texts are those
        // find could match. No layout pass runs here.
        if (v.getVisibility() == View.VISIBLE) {
            if (v instanceof TextView && ((TextView) v).length() > 0) {
                out.append(((TextView) v).getText()).append(" | ");
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    texts(((ViewGroup) v).getChildAt(i), out);
                }
            }
        }
        return out;
    }

    private PsyScreens() {
    }
}
