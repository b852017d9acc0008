/*
 * Tap helpers for lists and dialogs, built on HomeJobViews' row search. tap climbs from the
 * matching TextView to the nearest ancestor with a click listener and stops at the row. confirm
 * waits until the newest dialog is a showing AlertDialog other than UpdateVersionDialog, then
 * presses its positive button. Both idle afterwards so the effects of the tap run.
 */
package com.pridano.edu.admin.ui;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.widget.UpdateVersionDialog;

import org.robolectric.shadows.ShadowDialog;

/** Taps in the student jobs' lists and dialogs (jobs 24-27, 29, 30); finding rows is HomeJobViews'. */
public final class StudentJobViews {

    /** Waits for the list to show this text and taps it where a user would: the nearest view that takes the tap. */
    public static void tap(RecyclerView recycler, String text) throws InterruptedException {
        View view = HomeJobViews.withText(HomeJobViews.awaitRow(recycler, text), text);
        while (!view.hasOnClickListeners() && view.getParent() != recycler) view = (View) view.getParent();
        view.performClick();
        StandInApp.idleFor(300);
    }

    /** Waits for an alert dialog to show (other than the app's update offer) and taps its positive button. */
    public static void confirm() throws InterruptedException {
        // Only the latest dialog is checked, so an update offer shown after the wanted dialog
        // keeps this waiting.
        StandInApp.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof UpdateVersionDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog asks", dialog);
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandInApp.idleFor(300);
    }
}
