/*
 * Drives the door-access grant through AccessScreens and StandInApp, from the panel into
 * Empowerment. A grant picks either a teacher from the organization tree or a role, then a
 * classroom step sends it. Each step is its own activity, taken with StandInApp.next, and after a
 * later visit the grant must appear in the granted person or role list. Two more cases check the
 * organization step: it keeps its confirm panel when recreated, and opening a department with
 * nobody in it removes the rows of the level above.
 */
package com.pridano.edu.admin.ui.access.empowerment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.access.AccessScreens;
import com.pridano.edu.admin.ui.access.character.CharacterFragment;
import com.pridano.edu.admin.ui.access.classroom.ClassroomFragment;
import com.pridano.edu.admin.ui.access.organization.OrganizationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 36: granting door access to a teacher picked from the organization, or to a role, for chosen classrooms; the grant shows in the granted lists. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class EmpowermentFragmentTest {

    /** On the classroom step: picks the classroom, confirms, and waits for the server's answer. */
    private static void grantFor(Activity rooms, String classroom) throws InterruptedException {
        // shown throws an AssertionError unless the step hosts ClassroomFragment, so a wrong
        // screen fails here rather than at the tap.
        StandInApp.shown(rooms, ClassroomFragment.class);
        // The classroom rows load from the server; tapping before they arrive would find nothing.
        AccessScreens.await(rooms, classroom);
        AccessScreens.tap(rooms, classroom);
        rooms.findViewById(R.id.access_confirm).performClick();
        // The step finishes once the grant is answered, so waiting on isFinishing waits for the
        // request. idleUntil gives up after 10 s without failing, which leaves the toast assertion
        // to report it.
        StandInApp.idleUntil(rooms::isFinishing);
        // The latest toast text is the failure message, so a failure prints what was actually
        // shown instead of "授权成功".
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("授权成功"));
    }

    @Test
    public void grantingATeacherFromTheOrganizationClosesTheStepsAndListsThem() throws Exception {
        Activity panel = AccessScreens.panel();
        Activity empowerment = AccessScreens.open(panel, "Empowerment");
        StandInApp.shown(empowerment, EmpowermentFragment.class);
        Activity organization = AccessScreens.open(empowerment, "By organization");
        StandInApp.shown(organization, OrganizationFragment.class);
        AccessScreens.await(organization, "教务处");
        // The row's next_level_group control opens the department's next level; the member "刘洋" is
        // only listed there.
        AccessScreens.rowOf(organization, "教务处").findViewById(R.id.next_level_group).performClick();
        AccessScreens.await(organization, "刘洋");
        AccessScreens.tap(organization, "刘洋");
        assertTrue("a pick enables confirm", organization.findViewById(R.id.access_confirm).isEnabled());
        organization.findViewById(R.id.access_confirm).performClick();
        // 300 ms is six looper steps, letting the click's work run before next looks for the
        // started activity.
        StandInApp.idleFor(300);

        // grantFor picks "会议室A" on the classroom step that the organization step started.
        grantFor(StandInApp.next(organization), "会议室A");
        StandInApp.idleFor(300);
        // Both earlier steps must be finishing after the grant, not only the classroom step.
        assertTrue("the back broadcast closes the steps", organization.isFinishing() && empowerment.isFinishing());

        AccessScreens.laterVisit();
        // Two opens: the granted screen first, then its person list, found by the label from the
        // string resource.
        Activity persons = AccessScreens.open(AccessScreens.open(panel, "Empowered people"), panel.getString(R.string.access_person_list));
        assertTrue("刘洋 is now granted", AccessScreens.await(persons, "刘洋"));
    }

    @Test
    public void grantingARoleListsItWithTheClassroom() throws Exception {
        Activity panel = AccessScreens.panel();
        Activity character = AccessScreens.open(AccessScreens.open(panel, "Empowerment"), "By role");
        StandInApp.shown(character, CharacterFragment.class);
        AccessScreens.await(character, "教师");
        AccessScreens.tap(character, "教师");
        assertTrue("a pick enables confirm", character.findViewById(R.id.access_confirm).isEnabled());
        character.findViewById(R.id.access_confirm).performClick();
        StandInApp.idleFor(300);

        // The same classroom step as the organization path, reached here from the role pick and
        // granting "102教室".
        grantFor(StandInApp.next(character), "102教室");

        AccessScreens.laterVisit();
        Activity roles = AccessScreens.open(AccessScreens.open(panel, "Empowered people"), "Role list");
        assertTrue(AccessScreens.await(roles, "教师"));
    }

    @Test
    public void theOrganizationStepKeepsItsConfirmPanelWhenTheScreenIsRotated() throws Exception {
        Activity empowerment = AccessScreens.open(AccessScreens.panel(), "Empowerment");
        AccessScreens.tap(empowerment, "By organization");
        // The organization step is saved, destroyed and rebuilt before its list or panel is
        // checked, so both must come back from the saved state.
        Activity organization = StandInApp.recreate(StandInApp.next(empowerment));
        StandInApp.shown(organization, OrganizationFragment.class);
        assertTrue(AccessScreens.await(organization, "教务处"));
        assertEquals("the confirm panel stays", View.VISIBLE, organization.findViewById(R.id.group_access_panel).getVisibility());
    }

    @Test
    public void aDepartmentWithNobodyInItShowsNoRowsOfTheLevelAbove() throws Exception {
        Activity organization = AccessScreens.open(AccessScreens.open(AccessScreens.panel(), "Empowerment"), "By organization");
        AccessScreens.await(organization, "后勤处");
        AccessScreens.rowOf(organization, "后勤处").findViewById(R.id.next_level_group).performClick();
        // 1000 ms is twenty looper steps, letting the empty level load and replace the rows.
        StandInApp.idleFor(1000);
        // find gives null when no row shows the text, so "教务处" from the level above must be gone
        // even though the new level lists nobody.
        assertNull("the school's departments are gone", AccessScreens.find(organization, "教务处"));
    }
}
