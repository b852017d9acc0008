/*
 * Drives the main screen's fourth tab in tests and reaches the rows of its list. open takes the
 * MainActivity that WorkGridNav.signedInMain returns and then calls tap. tap clicks tab index 3
 * and idles until the row at position AVATAR exists and its name text is filled. row measures and
 * lays out the mine_rv list at a fixed 360 by 2000 size on every call, so the RecyclerView binds
 * view holders. click depends on row and fails the test when the row is absent.
 */
package com.pridano.edu.admin.ui.mine;

import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.ui.tab.LinearTabStrip;
import android.view.View;
import android.widget.TextView;

import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.work.WorkGridNav;

/** Reaching the Mine tab (Tab3) as a signed-in user does: start the app, tap the 4th tab. */
public final class MineTab {

    /** Mine list rows (MineAdapter): avatar, change password, feedback, version, sign out. */
    public static final int AVATAR = 1, PASSWORD = 3, VERSION = 5, LOGOUT = 7;

    public static MainActivity open(String phone, String password) throws Exception {
        MainActivity main = WorkGridNav.signedInMain(phone, password);
        tap(main);
        return main;
    }

    /** Taps the 4th tab and waits until the Mine list shows the profile (B:GET mine). */
    public static void tap(MainActivity main) throws InterruptedException {
        LinearTabStrip strip = main.findViewById(R.id.tab_strip);
        strip.getTabViewAt(3).performClick();
        // Both conditions are needed: a row bound before the profile answer arrives has an empty
        // name, so its existence alone would end the wait too early. Each call to row lays the
        // list out again.
        StandInApp.idleUntil(() -> row(main, AVATAR) != null
                && ((TextView) row(main, AVATAR).findViewById(R.id.name)).length() > 0);
    }

    /** A row of the Mine list once laid out (null while the list has not got that far). */
    public static View row(MainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.mine_rv);
        if (list == null) {
            return null;
        }
        // A fixed, tall size is forced so the list binds its rows even though nothing else
        // measures it in the test.
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 2000);
        // Null when the position has no bound holder, for example when it lies past the rows laid
        // out.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder != null ? holder.itemView : null;
    }

    public static void click(MainActivity main, int position) {
        View row = row(main, position);
        assertNotNull("Mine row " + position, row);
        row.performClick();
    }
}
