/*
 * Helpers that search a RecyclerView's rows and a fragment's children for what a test expects to
 * see. Every search first forces a fixed 1080x8000 px measure and layout so that rows are bound,
 * even though no window lays them out. row and texts walk the laid-out children, awaitRow polls
 * row through StandInApp until it matches, and withText is the depth-first text match they share.
 */
package com.pridano.edu.admin.ui;

import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridano.edu.admin.StandInApp;

import java.util.ArrayList;
import java.util.List;

/** What a user sees and taps in the home, notice and contact jobs (9-14). */
public final class HomeJobViews {

    /** Gives the list a size and lays out its rows. */
    public static RecyclerView laidOut(RecyclerView recycler) {
        // An exact 8000 px height lets the recycler bind many rows at once, so an item is rarely
        // missed for lying off-screen. Rows past that height still do not exist.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 8000);
        return recycler;
    }

    /** The row of the list that shows this text, or null. */
    public static View row(RecyclerView recycler, String text) {
        laidOut(recycler);
        // Only attached children are checked, that is, the rows the layout bound.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (withText(recycler.getChildAt(i), text) != null) return recycler.getChildAt(i);
        }
        return null;
    }

    /** Waits for the list to show this text and returns its row. */
    public static View awaitRow(RecyclerView recycler, String text) throws InterruptedException {
        StandInApp.idleUntil(() -> row(recycler, text) != null);
        // The search runs again because the wait does not keep its result. On timeout row is null,
        // and the assertion message lists every text that was shown.
        View row = row(recycler, text);
        assertNotNull("the list shows " + text + ", not only " + texts(recycler), row);
        return row;
    }

    /** Every text the list's rows show. */
    public static List<String> texts(RecyclerView recycler) {
        laidOut(recycler);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) collect(recycler.getChildAt(i), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Only the TextView's own visibility is checked, so a visible TextView inside a GONE or
        // INVISIBLE parent is still collected.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * Depth-first, returning the first TextView whose text contains text as a substring, so a
     * search for "10" also matches "101". Visibility is ignored here.
     */
    public static TextView withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The child fragment of this class whose arguments hold key=value (e.g. a pager page). */
    public static <F extends Fragment> F page(Fragment host, Class<F> clazz, String key, int value) {
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            // getInt gives -1 for a missing key, so asking for value -1 also matches a fragment
            // without that key.
            if (clazz.isInstance(f) && f.getArguments() != null && f.getArguments().getInt(key, -1) == value) return clazz.cast(f);
        }
        throw new AssertionError(clazz.getSimpleName() + " " + key + "=" + value + " is not shown");
    }
}
