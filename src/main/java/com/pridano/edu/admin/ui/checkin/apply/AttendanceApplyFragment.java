package com.pridano.edu.admin.ui.checkin.apply;

import android.app.Activity;
import android.stats.ContextContract;
import android.content.Intent;
import android.edu.admin.business.domain.attendance.AttendanceApplyConfig;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.ui.calendar.util.CalendarUtils;
import android.ui.tab.LinearTabStrip;
import android.ui.tab.TabAdapter;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.attendance.checkin.AttendanceApplyContract;
import com.pridano.edu.admin.ui.checkin.DateSelectDialog;
import com.pridano.edu.admin.ui.matter.TabTitleAdapter;
import com.pridano.edu.admin.util.ListUtils;
import com.pridano.edu.admin.util.FragmentLauncher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AttendanceApplyFragment extends BaseFragment implements ContextContract.Listener, AttendanceApplyContract.View2 {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.tab_strip)
    LinearTabStrip tabStrip;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Built in onViewCreated and null before that, which is why onPageSelected checks it before
     * selecting a tab.
     */
    private TabAdapter<TabAdapter.TabItem, TabAdapter.TabExtra> tabHelper;
    private AttendanceApplyPagerAdapter pagerAdapter;
    /**
     * The same list instance is handed to the pager adapter and later walked by updatePagers.
     * createPagerFragments clears and refills it, and onDestroy clears it.
     */
    private final List<Fragment> pagerFragments = new ArrayList<>();
    /**
     * Holds the month shown on this screen. The date listener mutates this one object in place,
     * and setCalendar passes the same reference to each page.
     */
    private Calendar calendar = CalendarUtils.getFirstOfMonth();
    private AttendanceApplyContract.Presenter presenter;
    private AttendanceApplyHeadAdapter headAdapter;

    @Override
    public String getPageName() {
        return getString(R.string.attendance_apply_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attendance_apply;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headAdapter = new AttendanceApplyHeadAdapter(getContext());
        recyclerView.setAdapter(headAdapter);
        headAdapter.setItemClickListener(headItemListener);
        // Four columns, so for example six configurations fill one full row and two cells of a
        // second.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);

        pagerAdapter = new AttendanceApplyPagerAdapter(getContext(), getChildFragmentManager(), createPagerFragments());
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count (two), so the page not on screen is kept alive and can
        // still take the reload from updatePagers.
        viewPager.setOffscreenPageLimit(pagerFragments.size());

        TabTitleAdapter titleAdapter = new TabTitleAdapter(pagerAdapter);
        tabHelper = TabAdapter.create(tabStrip);
        tabHelper.setTabRenderer(titleAdapter);
        // Creates one tab per pager page; the tab titles come from the pager adapter through
        // TabTitleAdapter.
        tabHelper.prepareTabs(pagerAdapter.getCount());
        tabHelper.setTabListener(tabListener);

        // Fills the month label from the initial calendar before any date is picked.
        updateTitle(calendar);
    }

    /**
     * Calendar.MONTH is zero-based, so one is added for display: MONTH 0 shows as month 1 and
     * MONTH 11 as month 12. The null check covers calls made while the label is not bound.
     */
    private void updateTitle(Calendar calendar) {
        if (time != null) {
            time.setText(getString(R.string.month_format, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1));
        }
    }

    private List<Fragment> createPagerFragments() {
        pagerFragments.clear();
        pagerFragments.add(AttendanceApplyPagerFragment.newInstance(0, calendar));
        pagerFragments.add(AttendanceApplyPagerFragment.newInstance(1, calendar));
        return pagerFragments;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created only here, after the views exist, so showApplyConfigs has a
        // grid adapter to fill.
        presenter = new AttendanceApplyConfigPresenter(getContext(), this);
        presenter.setApplyEnabled(true);
        // Needs tabHelper from onViewCreated; selects the first tab when the screen opens.
        tabHelper.selectTabAt(0, true);
    }

    private AttendanceApplyHeadAdapter.ItemClickListener headItemListener = new AttendanceApplyHeadAdapter.ItemClickListener() {
        @Override
        public void onItemClick(String url) {
            // Request code 1 is used, but onActivityResult does not check the code and reloads the
            // pages on any RESULT_OK.
            FragmentLauncher.openWebFragmentForResult(AttendanceApplyFragment.this, null, url, false, 1);
        }
    };

    private TabAdapter.TabStateListener tabListener = new TabAdapter.TabStateListener() {
        @Override
        public void onTabPreSelect(TabAdapter.Tab tab, boolean fromUser, Object args) {

        }

        @Override
        public void onTabSelected(TabAdapter.Tab tab, boolean fromUser, Object args) {
            // Only user taps move the pager, so a tab selected from onPageSelected with false does
            // not send the pager back.
            if (fromUser && viewPager != null) {
                viewPager.setCurrentItem(tab.getPosition(), true);
            }
        }

        @Override
        public void onTabUnselected(TabAdapter.Tab tab, boolean fromUser, Object args) {

        }

        @Override
        public void onTabReselected(TabAdapter.Tab tab, boolean fromUser, Object args) {

        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (tabHelper != null) {
                // Keeps the tab strip in step with swipes; false marks the selection as not made
                // by the user.
                tabHelper.selectTabAt(position, false);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @OnClick(R.id.time)
    void time() {
        // The dialog opens on the month now shown. The listener is attached after show() and
        // before any pick can be reported.
        DateSelectDialog dateDialog = new DateSelectDialog(getContext());
        dateDialog.setDate(getYear(), getMonth());
        dateDialog.show();
        dateDialog.setOnDateSelectedListener(calendarListener);
    }

    private DateSelectDialog.OnDateSelectedListener calendarListener = new DateSelectDialog.OnDateSelectedListener() {
        @Override
        public void onDateSelected(View view, int year, int month, int day) {
            // The day is ignored, and picking the month already shown does nothing. Otherwise year
            // and month are written into the shared calendar, then the label and both pages are
            // refreshed.
            if (!isSameMonth(year, month)) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                updateTitle(calendar);
                updatePagers(calendar);
            }
        }
    };

    private boolean isSameMonth(int year, int month) {
        return calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) == month;
    }

    /**
     * Each page first takes the calendar through setCalendar, so its own later pull refreshes use
     * the new month, and then reloads that month through loadTodos.
     */
    private void updatePagers(Calendar calendar) {
        for (Fragment frag : pagerFragments) {
            if (frag instanceof AttendanceApplyPagerFragment) {
                ((AttendanceApplyPagerFragment) frag).setCalendar(calendar);
                ((AttendanceApplyPagerFragment) frag).loadTodos(calendar);
            }
        }
    }

    private int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    private int getMonth() {
        return calendar.get(Calendar.MONTH);
    }

    @Override
    public void showApplyConfigs(List<AttendanceApplyConfig> configs) {
        // A null or empty list leaves the grid as it was.
        if (ListUtils.isNotEmpty(configs) && headAdapter != null) {
            headAdapter.setConfigs(configs);
            // Must follow setConfigs: the adapter rebuilds its displayed items from the stored
            // configs inside its data observer, which this notify triggers.
            headAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the presenter, then empties the page list and the pager adapter so neither
        // keeps the child fragments.
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
        pagerFragments.clear();
        if (pagerAdapter != null) {
            pagerAdapter.clear();
        }
    }

    @Override
    public void showApplyMessage(String message) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result reloads both pages for the current month, whatever the request
        // code.
        if (resultCode == Activity.RESULT_OK) {
            updatePagers(calendar);
        }
    }
}
