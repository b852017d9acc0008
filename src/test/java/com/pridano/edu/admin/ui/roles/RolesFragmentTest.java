/*
 * Drives a role switch from start to finish. It opens the Mine tab, waits for the roles list to
 * hold three rows, picks the row at adapter position 2 and confirms the dialog. It then checks
 * that the roles screen finishes, that SessionStore reports signed out and that the splash shows
 * again. Finally it signs in with the same account and asks ApiRepository for the Mine data,
 * expecting the new current duty name. The steps must run in this order because each one waits on
 * the screen the one before it opened.
 */
package com.pridano.edu.admin.ui.roles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.Mine;
import android.edu.admin.sso.SessionStore;
import android.network.resty.domain.ResultEntity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.mine.MineTab;
import com.pridano.edu.admin.ui.splash.SplashFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** Job 6: switch role from the Mine tab; the user is then signed out and signs in under the new role. */
@RunWith(AppTestRunner.class)
public class RolesFragmentTest {

    @Test
    public void switchingRoleSignsOutAndTheNextSessionHasTheNewRole() throws Exception {
        MainActivity main = MineTab.open("13800000002", "abc123");
        Context app = main.getApplicationContext();
        main.findViewById(R.id.switch_roles).performClick();
        Activity roles = StandInApp.next(main);
        StandInApp.shown(roles, RolesFragment.class);

        RecyclerView list = roles.findViewById(R.id.recycler_view);
        // The adapter is set asynchronously, so the wait checks it for null before counting rows.
        // Three is the number of roles this account must list.
        StandInApp.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // The list is measured and laid out at 360 by 1000 pixels so that its rows get view
        // holders. Without a layout pass, findViewHolderForAdapterPosition has no holder to
        // return.
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 1000);
        // Adapter positions are zero-based, so position 2 is the last of the three rows.
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(2);
        assertNotNull("the second role's row", second);
        second.itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog is what finishes the roles screen. Waiting on isFinishing lets the
        // sign-out that follows run before the session is checked.
        StandInApp.idleUntil(roles::isFinishing);

        StandInApp.finished(main, roles);
        assertFalse(SessionStore.isLoggedIn(app));
        StandInApp.next(main);
        assertTrue("the splash shows again", StandInApp.shown(main, SplashFragment.class).isVisible());

        // Signing in again with the same phone and password must give a session under the role
        // picked above, which the Mine call checks through currentDutyName.
        StandInApp.signIn("13800000002", "abc123");
        StandInApp.Recorder<ResultEntity<Mine>> mine = new StandInApp.Recorder<>();
        // The Recorder is passed as the callback. await(SUCCESS) yields the delivered result,
        // whose entity carries the Mine data.
        ApiRepository.getInstance(app).getMine("check", true, mine);
        assertEquals("任课教师", mine.await(StandInApp.Recorder.SUCCESS).entity.result.currentDutyName);
    }
}
