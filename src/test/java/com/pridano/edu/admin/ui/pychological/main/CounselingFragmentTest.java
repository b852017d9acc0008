/*
 * Signs in as the counselling user through PsyScreens, opens the counselling home from the Work
 * grid, and checks what the server fills it with: news, a pending referral, an activity and a tip.
 * The tip leads to an event detail, and the news list leads to a web page for an item. The last
 * test checks that two quick scrolls while the second news page loads add that page only once.
 */
package com.pridano.edu.admin.ui.pychological.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.pychological.PsyScreens;
import com.pridano.edu.admin.ui.pychological.event.detail.PsyEventDetailFragment;
import com.pridano.edu.admin.ui.pychological.info.PsyInfoFragment;
import com.pridano.edu.admin.ui.webkit.WebkitFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Jobs 44 and 45: the counselling home from the Work grid, its tip, and the psychology news. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CounselingFragmentTest {

    @Test
    public void homeShowsTheServersNewsReferralsAndActivitiesAndItsTipOpensTheRoute() throws Exception {
        Activity home = PsyScreens.openFromWork("13800000003", "psy2019", "心理健康");
        StandInApp.shown(home, CounselingFragment.class);
        assertTrue("news", PsyScreens.awaitText(home, "如何帮助孩子缓解考试焦虑"));
        assertTrue("pending referral", PsyScreens.shows(home, "林小红"));
        assertTrue("activity", PsyScreens.shows(home, "沙盘游戏体验"));

        // The tip is only looked for once PsyScreens.windowShown has run for the home.
        PsyScreens.windowShown(home);
        assertTrue("the tip", PsyScreens.awaitText(home, "沙盘游戏体验报名开始"));
        // The tap searches the whole decor view, so text outside the fragment's own content can be
        // found.
        PsyScreens.tap(home.getWindow().getDecorView(), "沙盘游戏体验报名开始");
        Activity detail = StandInApp.next(home);
        StandInApp.shown(detail, PsyEventDetailFragment.class);
        assertTrue(PsyScreens.awaitText(detail, "心理健康中心"));
    }

    @Test
    public void newsListOpensAnItemsPage() throws Exception {
        Activity home = PsyScreens.openFromWork("13800000003", "psy2019", "心理健康");
        PsyScreens.awaitText(home, "如何帮助孩子缓解考试焦虑");
        // counseling_group opens the news list as its own activity.
        PsyScreens.tap(home, R.id.counseling_group);
        Activity news = StandInApp.next(home);
        StandInApp.shown(news, PsyInfoFragment.class);
        assertTrue(PsyScreens.awaitText(news, "认识儿童情绪"));

        PsyScreens.tap(news.getWindow().getDecorView(), "认识儿童情绪");
        Activity page = StandInApp.next(news);
        WebkitFragment web = StandInApp.shown(page, WebkitFragment.class);
        // The web screen gets its address in its arguments, so the stringified bundle must contain
        // the item's file path; it is also the failure message.
        assertTrue(String.valueOf(web.getArguments()), String.valueOf(web.getArguments()).contains("/files/news3.html"));
    }

    @Test
    public void aFlingWhileTheNextPageLoadsListsItOnce() throws Exception {
        Activity home = PsyScreens.openFromWork("13800000003", "psy2019", "心理健康");
        PsyScreens.awaitText(home, "如何帮助孩子缓解考试焦虑");
        PsyScreens.tap(home, R.id.counseling_group);
        Activity news = StandInApp.next(home);
        // A doubled second page would push the count past 45, which is 22 news times two items
        // plus one footer; the wait for 41 is the first page plus footer.
        RecyclerView list = news.findViewById(R.id.recycler_view);
        // The first page and the second, which its showing asked for: 20 news, each with its divider, and the footer.
        assertEquals("22 news, each with its divider, and the end footer", 45, StandInApp.flingWhileNextPageLoads(list, 41));
    }
}
