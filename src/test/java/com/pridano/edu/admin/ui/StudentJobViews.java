package com.pridano.edu.admin.ui;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.widget.UpdateVersionDialog;

import org.robolectric.shadows.ShadowDialog;

/** What a user sees and taps in the student jobs' lists (jobs 24-27, 29, 30). */
public final class StudentJobViews {

    /** Gives the list a size and lays out its rows. */
    public static RecyclerView laidOut(RecyclerView recycler) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 8000);
        return recycler;
    }

    /** The row of the list that shows this text, or null. */
    public static View row(RecyclerView recycler, String text) {
        laidOut(recycler);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (withText(recycler.getChildAt(i), text) != null) return recycler.getChildAt(i);
        }
        return null;
    }

    /** Waits for the list to show this text and returns its row. */
    public static View awaitRow(RecyclerView recycler, String text) throws InterruptedException {
        StandInApp.idleUntil(() -> row(recycler, text) != null);
        View row = row(recycler, text);
        assertNotNull("the list shows " + text, row);
        return row;
    }

    /** Waits for the list to show this text and taps it where a user would: the nearest view that takes the tap. */
    public static void tap(RecyclerView recycler, String text) throws InterruptedException {
        View view = withText(awaitRow(recycler, text), text);
        while (!view.hasOnClickListeners() && view.getParent() != recycler) view = (View) view.getParent();
        view.performClick();
        StandInApp.idleFor(300);
    }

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

    /** Waits for an alert dialog to show (other than the app's update offer) and taps its positive button. */
    public static void confirm() throws InterruptedException {
        StandInApp.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof UpdateVersionDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog asks", dialog);
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandInApp.idleFor(300);
    }
}
