/*
 * Fragment that hosts three attendance pages (apply, calendar, statistics) in a pager that does
 * not swipe, driven by a tab strip. Two listeners keep the pager and the tab strip in step. Page
 * changes select the tab, and tab selection with the isCreate flag moves the pager. onViewCreated
 * must run before onActivityCreated, because the latter selects the first tab through
 * tabController and then starts a MinePresenter profile load, whose result showMine forwards to
 * the calendar and statistics pages.
 */
package com.pridano.edu.admin.ui.checkin;

import android.stats.ContextContract;
import android.edu.admin.business.domain.Mine;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.ui.tab.LinearTabStrip;
import android.ui.tab.TabAdapter;
import android.ui.tab.TabAdapter.TabExtra;
import android.ui.tab.TabAdapter.TabItem;
import android.view.View;
import android.view.View.OnClickListener;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.profile.MineContract;
import com.pridano.edu.admin.ui.checkin.apply.AttendanceApplyFragment;
import com.pridano.edu.admin.ui.checkin.calendar.AttendanceCalendarFragment;
import com.pridano.edu.admin.ui.checkin.statistics.AttendanceStatisticsFragment;
import com.pridano.edu.admin.ui.mine.MinePresenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/push/TeacherAttendanceMain")
public class AttendanceFragment extends BaseFragment implements ContextContract.Listener, MineContract.MineView {
    @BindView(R.id.tab_strip)
    LinearTabStrip tabStrip;
    @BindView(R.id.container)
    NoScrollViewPager noScrollViewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private TabAdapter<TabItem, TabExtra> tabController;
    private AttendancePagerAdapter pagerAdapter;
    /**
     * This same list object is handed to AttendancePagerAdapter, so the adapter's clear in
     * onDestroy empties it too.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private AttendanceApplyFragment applyFragment;
    private AttendanceCalendarFragment calendarFragment;
    private AttendanceStatisticsFragment statisticsFragment;

    private MineContract.Presenter minePresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attendance_check;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pagerAdapter = new AttendancePagerAdapter(getChildFragmentManager(), createFragments());
        noScrollViewPager.addOnPageChangeListener(pageChangeListener);
        noScrollViewPager.setAdapter(pagerAdapter);
        noScrollViewPager.setOffscreenPageLimit(fragments.size());

        tabController = TabAdapter.create(tabStrip);
        tabController.setTabRenderer(new AttendanceTabAdapter());
        tabController.setTabListener(tabSelectedListener);
        // Three tabs are prepared, one per page. AttendanceTabAdapter picks each icon and title by
        // position 0 to 2.
        tabController.prepareTabs(pagerAdapter.getCount());
        toolbar.setNavigationOnClickListener(backClickListener);
    }

    private List<Fragment> createFragments() {
        applyFragment = new AttendanceApplyFragment();
        calendarFragment = new AttendanceCalendarFragment();
        statisticsFragment = new AttendanceStatisticsFragment();
        // Clearing first keeps the list at exactly three entries if the view is created again,
        // rather than appending duplicates to the shared list.
        fragments.clear();
        fragments.add(applyFragment);
        fragments.add(calendarFragment);
        fragments.add(statisticsFragment);
        return fragments;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // tabController was set in onViewCreated, which runs before this callback. Tab 0 is the
        // apply page.
        tabController.selectTabAt(0, true);

        // The presenter created here is destroyed in onDestroy; its result comes back through
        // showMine.
        minePresenter = new MinePresenter(getContext(), this);
        minePresenter.loadMine(false);
    }

    private OnClickListener backClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The toolbar's navigation button closes the whole host activity.
            getActivity().finish();
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (tabController != null) {
                // Passes false, so the tab listener below does not move the pager back in
                // response.
                tabController.selectTabAt(position, false);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private TabAdapter.TabStateListener tabSelectedListener = new TabAdapter.TabStateListener() {

        @Override
        public void onTabPreSelect(TabAdapter.Tab tab, boolean isCreate, Object extras) {
        }

        @Override
        public void onTabSelected(TabAdapter.Tab tab, boolean isCreate, Object extras) {
            // Only selections reported with isCreate move the pager. NoScrollViewPager drops the
            // smooth flag, so the switch happens at once.
            if (isCreate && noScrollViewPager != null) {
                noScrollViewPager.setCurrentItem(tab.getPosition(), true);
            }
        }

        @Override
        public void onTabUnselected(TabAdapter.Tab tab, boolean isCreate, Object extras) {
        }

        @Override
        public void onTabReselected(TabAdapter.Tab tab, boolean isCreate, Object extras) {
        }
    };

    @Override
    public String getPageName() {
        return getString(R.string.attendance_title);
    }

    @Override
    public void showMineLoading() {

    }

    @Override
    public void hideMineLoading() {

    }

    @Override
    public void showMine(Mine mine) {
        // The profile goes to the calendar and statistics pages only; the apply page does not
        // receive it.
        if (calendarFragment != null) {
            calendarFragment.showUserInfo(mine);
        }
        if (statisticsFragment != null) {
            statisticsFragment.showMine(mine);
        }
    }

    @Override
    public void showMineError(String s) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed before the adapter clears the shared page list.
        if (minePresenter != null) {
            minePresenter.destroy();
        }
        if (pagerAdapter != null) {
            pagerAdapter.clear();
        }
    }
}
