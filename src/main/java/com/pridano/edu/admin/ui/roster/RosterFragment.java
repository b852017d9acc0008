/*
 * Hosts a toolbar, a tab strip and a ViewPager, with one page per roster type that RosterCache
 * lists for display, for a grade and class taken from the arguments. Each tab shows a count per
 * roster type: 0 absent, 1 arrived, 4 not signed in. setCount updates these counts and records
 * that data changed. On leaving by the toolbar or back key, the activity then gets RESULT_OK.
 * Swiping the pager selects the matching tab, and tabs picked by the user move the pager. The IDs,
 * counts and selected tab survive through the saved instance state.
 */
package com.pridano.edu.admin.ui.roster;

import android.app.Activity;
import android.stats.ContextContract;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.ui.tab.LinearTabStrip;
import android.ui.tab.TabAdapter;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attendance.RosterCache;
import com.pridano.edu.admin.attendance.RosterItem;
import com.pridano.edu.admin.base.BaseFragment;

import java.util.List;

public class RosterFragment extends BaseFragment implements ContextContract.Listener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tab_strip)
    LinearTabStrip tabStrip;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private TabAdapter<TabAdapter.TabItem, RosterTab> tabHelper;
    private RosterTabAdapter tabAdapter;
    private RosterPagerAdapter pagerAdapter;

    private List<RosterItem> clazzes;
    private String gradeID;
    private String clazzID;
    /**
     * The three counts start at 0 and are set by setCount or restored from saved state; each feeds
     * one tab through updateTab.
     */
    private long absentNum;//异常数量
    private long arrivedNum;//入校数量
    private long unattendanceNum;//未签到数量
    /**
     * Set by any recognised setCount call; it decides whether finishing reports RESULT_OK.
     */
    private boolean resultSet;

    /**
     * Same exit rule as the back key in onKeyDown; the two must stay in step.
     */
    private View.OnClickListener navClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (resultSet) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            } else {
                getActivity().finish();
            }
        }
    };
    @Override
    public String getPageName() {
        return getResources().getString(R.string.title_roster);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_roster;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar.setNavigationOnClickListener(navClickListener);
        viewPager.addOnPageChangeListener(pageListener);
        clazzes = RosterCache.getInstance(getContext()).getDisplayRosters();

        // Saved state wins over the original arguments; onSaveInstanceState writes the IDs only
        // when they are non-empty, so the saved copy then lacks them.
        Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
        if (args != null) {
            gradeID = args.getString("grade_id");
            clazzID = args.getString("clazz_id");
        }
        if (savedInstanceState != null) {
            absentNum = savedInstanceState.getLong("absent_num", absentNum);//异常
            arrivedNum = savedInstanceState.getLong("arrived_num", arrivedNum);//入校
            unattendanceNum = savedInstanceState.getLong("unattendance_num", unattendanceNum);//未签到
        }

        pagerAdapter = new RosterPagerAdapter(getChildFragmentManager());
        pagerAdapter.setGradeID(gradeID);
        pagerAdapter.setClazzID(clazzID);
        pagerAdapter.setRosterTypes(clazzes);
        viewPager.setAdapter(pagerAdapter);
        // Keeping as many offscreen pages as there are roster types keeps every page alive instead
        // of having it recreated on each swipe.
        viewPager.setOffscreenPageLimit(clazzes.size());

        tabAdapter = new RosterTabAdapter(pagerAdapter);
        tabHelper = TabAdapter.create(tabStrip);
        tabHelper.setTabRenderer(tabAdapter);
        tabHelper.setTabListener(tabListener);
        // Tabs are created to match the pager's page count, so tab positions and page positions
        // line up.
        tabHelper.prepareTabs(pagerAdapter.getCount());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only a fresh start selects the first tab here; after a restore, onViewStateRestored
        // reselects the saved tab.
        if (savedInstanceState == null) {
            if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
                updateTab(0, absentNum);//异常
                updateTab(1, arrivedNum);//入校
                updateTab(4, unattendanceNum);//未签到
                tabHelper.selectTabAt(0, true);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (resultSet) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            } else {
                getActivity().finish();
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!TextUtils.isEmpty(gradeID)) {
            outState.putString("grade_id", gradeID);
        }
        if (!TextUtils.isEmpty(clazzID)) {
            outState.putString("clazz_id", clazzID);
        }
        outState.putLong("absent_num", absentNum);//异常
        outState.putLong("arrived_num", arrivedNum);//入校
        outState.putLong("unattendance_num", unattendanceNum);//未签到

        if (tabHelper != null) {
            outState.putInt("tab_index", tabHelper.getSelectedTabPosition());
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // Pushes the current counts into the tabs before the state is restored, and also on a
        // fresh start, when they are all 0.
        updateTab(0, absentNum);//异常
        updateTab(1, arrivedNum);//入校
        updateTab(4, unattendanceNum);//未签到
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            final int tabIndex = savedInstanceState.getInt("tab_index", 0);
            if (tabHelper != null) {
                tabHelper.selectTabAt(tabIndex, false);
            }
        }
    }

    /**
     * Roster types other than 0, 1 and 4 are ignored and leave resultSet unchanged.
     */
    public void setCount(int rosterType, long count) {
        switch (rosterType) {
            case 0://异常
                resultSet = true;
                absentNum = count;
                updateTab(0, absentNum);
                break;
            case 1://入校
                resultSet = true;
                arrivedNum = count;
                updateTab(1, arrivedNum);
                break;
            case 4://未签到名单
                resultSet = true;
                unattendanceNum = count;
                updateTab(4, unattendanceNum);
                break;
            default:
                break;
        }
    }

    private void updateTab(int rosterType, long amount) {
        // Skipped until onViewCreated has built both adapters.
        if (pagerAdapter == null || tabHelper == null) return;

        // The tab position is looked up from the roster type because the page order comes from
        // RosterCache's display list, not from the type code.
        int i = pagerAdapter.findPositionByType(rosterType);
        // Each update replaces the tab's data with a new RosterTab holding the amount.
        tabHelper.getTab(i).setData(new RosterTab(amount));
    }

    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (tabHelper != null) {
                // Keeps the tab strip in step with swipes on the pager.
                tabHelper.selectTabAt(position, false);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    };

    private TabAdapter.TabStateListener<TabAdapter.TabItem, RosterTab> tabListener = new TabAdapter.TabStateListener<TabAdapter.TabItem, RosterTab>() {
        @Override
        public void onTabPreSelect(TabAdapter.Tab<TabAdapter.TabItem, RosterTab> tab, boolean fromUser, TabAdapter.TabItem item) {
        }

        @Override
        public void onTabSelected(TabAdapter.Tab<TabAdapter.TabItem, RosterTab> tab, boolean fromUser, TabAdapter.TabItem item) {
            // Only selections reported as coming from the user move the pager, so a tab selected
            // from onPageSelected does not move the pager again.
            if (fromUser && viewPager != null) {
                viewPager.setCurrentItem(tab.getPosition(), true);
            }
        }

        @Override
        public void onTabUnselected(TabAdapter.Tab<TabAdapter.TabItem, RosterTab> tab, boolean fromUser, TabAdapter.TabItem item) {
        }

        @Override
        public void onTabReselected(TabAdapter.Tab<TabAdapter.TabItem, RosterTab> tab, boolean fromUser, TabAdapter.TabItem item) {
        }

    };
}
