/*
 * Signs in with an account whose role makes the records screen show a tab strip. The test checks
 * that the first page lists the account's own entry, then moves the ViewPager to page 1 and waits
 * for another person's entry there.
 */
package com.pridano.edu.admin.ui.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job 39 for a security administrator (the server's authority gives roleType 0): a second tab with everyone else's openings. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AccessAdminRecordsTest {

    @Test
    public void anAdministratorHasASecondTabWithOthersOpenings() throws Exception {
        Activity records = AccessScreens.openFromWork("13800000001", "123456", "开门记录");
        assertEquals(View.VISIBLE, records.findViewById(R.id.tab_strip).getVisibility());
        assertTrue(AccessScreens.await(records, "102教室"));

        ((ViewPager) records.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Idling after the page change lets the second page load its list before the search.
        StandInApp.idleFor(300);
        assertTrue("李明's opening", AccessScreens.await(records, "李明"));
    }
}
