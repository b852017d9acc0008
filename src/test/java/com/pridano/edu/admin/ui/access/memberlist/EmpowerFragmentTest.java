/*
 * Exercises revoking from the granted-people screen. The person list and the role list are opened
 * from it, one row in each is removed through revoke, and after laterVisit both lists are reopened
 * to show that the server dropped them. revoke holds the delete, confirm and wait sequence so both
 * lists follow the same path.
 */
package com.pridano.edu.admin.ui.access.memberlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.access.AccessScreens;
import com.pridano.edu.admin.ui.access.person.PersonListFragment;
import com.pridano.edu.admin.ui.access.role.RoleListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 37: reviewing granted access per person and per role, and revoking it. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class EmpowerFragmentTest {

    /** Taps the delete of the row showing name, confirms, and waits for the server's answer. */
    private static void revoke(Activity list, String name) throws InterruptedException {
        // Resetting first keeps a toast from an earlier revoke from satisfying the wait; without
        // it, the second call could pass on the first call's success toast before its own request
        // returns.
        ShadowToast.reset();
        AccessScreens.rowOf(list, name).findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInApp.idleUntil(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        // The row must also be gone from the screen left open, not only from a later reload.
        assertNull(AccessScreens.find(list, name));
    }

    @Test
    public void revokingAPersonAndARoleRemovesThemFromTheServersLists() throws Exception {
        Activity panel = AccessScreens.panel();
        Activity empower = AccessScreens.open(panel, "Empowered people");
        StandInApp.shown(empower, EmpowerFragment.class);

        Activity persons = AccessScreens.open(empower, empower.getString(R.string.access_person_list));
        StandInApp.shown(persons, PersonListFragment.class);
        assertTrue(AccessScreens.await(persons, "李明"));
        assertTrue("with the classroom granted", AccessScreens.await(persons, "101教室"));
        revoke(persons, "李明");

        Activity roles = AccessScreens.open(empower, "Role list");
        StandInApp.shown(roles, RoleListFragment.class);
        assertTrue(AccessScreens.await(roles, "管理员"));
        revoke(roles, "管理员");

        AccessScreens.laterVisit();
        Activity personsAgain = AccessScreens.open(empower, empower.getString(R.string.access_person_list));
        // A fixed 1 s idle lets the reopened list load before find checks for absence, because
        // checking at once could pass on a list that has not loaded yet.
        StandInApp.idleFor(1_000);
        assertNull(AccessScreens.find(personsAgain, "李明"));
        Activity rolesAgain = AccessScreens.open(empower, "Role list");
        StandInApp.idleFor(1_000);
        assertNull(AccessScreens.find(rolesAgain, "管理员"));
    }
}
