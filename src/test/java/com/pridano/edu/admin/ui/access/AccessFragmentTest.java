/*
 * Signs in as a teacher and opens the door records from the Work grid. Only the teacher's own
 * entries may appear, and the tab strip must be GONE.
 */
package com.pridano.edu.admin.ui.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job 39: my door-open records from the Work grid: a teacher has one list (AccessAdminRecordsTest: the administrator's two tabs). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AccessFragmentTest {

    @Test
    public void aTeacherSeesOnlyTheirOwnOpenings() throws Exception {
        Activity records = AccessScreens.openFromWork("13800000002", "abc123", "开门记录");
        StandInApp.shown(records, AccessFragment.class);
        assertTrue(AccessScreens.await(records, "101教室"));
        assertTrue(AccessScreens.await(records, "刷卡开门"));
        // find makes a single check with no wait. It runs after two awaits, when the list has
        // loaded, so null means the entry is absent rather than not yet shown.
        assertNull("王芳's opening is not theirs", AccessScreens.find(records, "102教室"));
        assertEquals("one list, no tabs", View.GONE, records.findViewById(R.id.tab_strip).getVisibility());
    }
}
