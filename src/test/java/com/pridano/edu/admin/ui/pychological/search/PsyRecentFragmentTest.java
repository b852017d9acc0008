/*
 * Follows the student-archive path from the counselling home. It goes through the recent-students
 * list and, from there, to a student's archive card and its third tab, where a report opens. It
 * also reaches the search screen from the list's first item and opens a found student's archive.
 * Each screen is a new activity taken with StandInApp.next, and its texts are awaited because they
 * come from server answers. The last test repeats the fling check on the paged report list inside
 * the archive's pager.
 */
package com.pridano.edu.admin.ui.pychological.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.pychological.PsyScreens;
import com.pridano.edu.admin.ui.pychological.archive.PsyArchiveFragment;
import com.pridano.edu.admin.ui.pychological.report.PsyReportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job 50: the student archive — recent students, search, the archive card and tabs, a report. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PsyRecentFragmentTest {

    @Test
    public void recentStudentsArchiveOpensAReport() throws Exception {
        Activity home = PsyScreens.openFromWork("13800000003", "psy2019", "心理健康");
        PsyScreens.awaitText(home, "如何帮助孩子缓解考试焦虑");
        // archives_group opens the recent-students list.
        PsyScreens.tap(home, R.id.archives_group);
        Activity recent = StandInApp.next(home);
        StandInApp.shown(recent, PsyRecentFragment.class);
        assertTrue(PsyScreens.awaitText(recent, "吴小东"));

        // Tapping the student's name opens that student's archive.
        PsyScreens.tap(recent.getWindow().getDecorView(), "吴小东");
        Activity archive = StandInApp.next(recent);
        StandInApp.shown(archive, PsyArchiveFragment.class);
        assertTrue("the card from students/{id}", PsyScreens.awaitText(archive, "张伟"));
        ((ViewPager) archive.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        // Index 2 is the third tab; only there does "心理咨询记录" appear.
        assertTrue(PsyScreens.awaitText(archive, "心理咨询记录"));

        PsyScreens.tap(archive.getWindow().getDecorView(), "心理咨询记录");
        Activity report = StandInApp.next(archive);
        StandInApp.shown(report, PsyReportFragment.class);
        assertTrue(PsyScreens.awaitText(report, "规律作息，适当运动"));
    }

    @Test
    public void aSearchedStudentsArchiveOpens() throws Exception {
        Activity home = PsyScreens.openFromWork("13800000003", "psy2019", "心理健康");
        PsyScreens.awaitText(home, "如何帮助孩子缓解考试焦虑");
        PsyScreens.tap(home, R.id.archives_group);
        Activity recent = StandInApp.next(home);
        PsyScreens.awaitText(recent, "吴小东");
        RecyclerView list = recent.findViewById(R.id.recycler_view);
        // The recent list's first adapter item opens the search screen rather than an archive. Its
        // holder exists because the list was awaited as loaded.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity search = StandInApp.next(recent);
        StandInApp.shown(search, PsySearchFragment.class);
        EditText name = search.findViewById(R.id.search_edit_text);
        name.setText("小刚");
        // Sends the keyboard's Done action, which starts the search; setting the text alone is not
        // what the test relies on.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(PsyScreens.awaitText(search, "赵小刚"));

        PsyScreens.tap(search.getWindow().getDecorView(), "赵小刚");
        Activity archive = StandInApp.next(search);
        // This student's card shows a different teacher, "李明", which proves the archive was loaded
        // for the searched id.
        assertTrue("the card from students/{id}: the head teacher", PsyScreens.awaitText(archive, "李明"));
    }

    @Test
    public void aFlingWhileTheReportsNextPageLoadsListsItOnce() throws Exception {
        Activity home = PsyScreens.openFromWork("13800000003", "psy2019", "心理健康");
        PsyScreens.awaitText(home, "如何帮助孩子缓解考试焦虑");
        PsyScreens.tap(home, R.id.archives_group);
        Activity recent = StandInApp.next(home);
        PsyScreens.awaitText(recent, "吴小东");
        PsyScreens.tap(recent.getWindow().getDecorView(), "吴小东");
        Activity archive = StandInApp.next(recent);
        ViewPager pager = archive.findViewById(R.id.view_pager);
        // No smooth scroll, so page 2 is current at once and its fragment view is laid out.
        pager.setCurrentItem(2, false);
        // Unlike the news list, reports carry no separator items. So the wait is for 21 (20
        // reports and the footer), and 23 means 22 reports and one footer; a doubled page would
        // give more.
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.recycler_view);
        // The first page and the second, which its showing asked for: 20 reports and the footer.
        assertEquals("22 reports and the end footer", 23, StandInApp.flingWhileNextPageLoads(list, 21));
    }
}
