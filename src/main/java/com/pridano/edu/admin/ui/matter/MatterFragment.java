package com.pridano.edu.admin.ui.matter;

import android.stats.ContextContract;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.tab.LinearTabStrip;
import android.ui.tab.TabAdapter;
import android.view.View;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attendance.TabCache;
import com.pridano.edu.admin.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Matter UI
 */

public class MatterFragment extends BaseFragment implements ContextContract.Listener {
    //views
    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_strip)
    LinearTabStrip tabStrip;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    //pagers
    private final List<Fragment> pagerFragments = new ArrayList<>();
    private MatterPagerAdapter pagerAdapter;
    //tab control
    private TabAdapter<TabAdapter.TabItem, TabAdapter.TabExtra> tabController;

    @Override
    public String getPageName() {
        return getResources().getString(R.string.title_thing);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_matter;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        toolbar.setNavigationOnClickListener(navigationClickListener);
        //PagerAdapter
        pagerAdapter = new MatterPagerAdapter(getContext(), getChildFragmentManager(),
                createPagerFragments(), TabCache.getInstance(getContext()));

        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setAdapter(pagerAdapter);
        // createPagerFragments has already filled pagerFragments while the adapter was built
        // above. That makes the limit 2, so both pages stay alive.
        viewPager.setOffscreenPageLimit(pagerFragments.size());

        //TabController
        TabTitleAdapter tabTitleAdapter = new TabTitleAdapter(pagerAdapter);
        tabController = TabAdapter.create(tabStrip);
        tabController.setTabRenderer(tabTitleAdapter);
        tabController.setTabListener(tabListener);
        // One tab is prepared for each pager page.
        tabController.prepareTabs(pagerAdapter.getCount());
    }

    private List<Fragment> createPagerFragments() {
        // Appends to the field list. onDestroyView empties it, so a recreated view does not end up
        // with four pages.
        pagerFragments.add(MatterPagerFragment.newInstance(0));
        pagerFragments.add(MatterPagerFragment.newInstance(1));
        return pagerFragments;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();

        if (savedInstanceState == null) {
            if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
                int todoType = getTodoType(args);
                int tabIndex = pagerAdapter.getTabIndex(todoType);
                tabController.selectTabAt(tabIndex, true);
            }
        } else {
            // On recreation the index comes from the arguments rather than the saved state. The
            // saved index is applied afterwards in onViewStateRestored, which runs after
            // onActivityCreated.
            int tabIndex = getTabIndex(args);
            tabController.selectTabAt(tabIndex, true);
        }
    }

    private int getTabIndex(Bundle args) {
        return args != null ? args.getInt("tab_index", 0) : 0;
    }

    private int getTodoType(Bundle args) {
        return args != null ? args.getInt("todoType", 0) : 0;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (tabController != null) {
            // Saved only once the tab controller exists, which is after onViewCreated.
            outState.putInt("tab_index", (tabController.getSelectedTabPosition()));
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            int tabIndex = savedInstanceState.getInt("tab_index", 0);

            // Passes scroll false, so onTabSelected does not move the pager from here.
            if (tabController != null)
                tabController.selectTabAt(tabIndex, false);
        }
    }

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (tabController != null) {
                // Passing false keeps onTabSelected from calling setCurrentItem, so a swipe does
                // not feed back into the pager.
                tabController.selectTabAt(position, false);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private final TabAdapter.TabStateListener<TabAdapter.TabItem, TabAdapter.TabExtra> tabListener = new TabAdapter.TabStateListener<TabAdapter.TabItem, TabAdapter.TabExtra>() {
        @Override
        public void onTabPreSelect(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> _tab, boolean scroll, TabAdapter.TabItem object) {
        }

        @Override
        public void onTabSelected(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> _tab, boolean scroll, TabAdapter.TabItem object) {
            // Only selections made with scroll true move the pager, animated to the tab's
            // position.
            if (scroll && viewPager != null) {
                viewPager.setCurrentItem(_tab.getPosition(), true);
            }
        }

        @Override
        public void onTabUnselected(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> _tab, boolean scroll, TabAdapter.TabItem object) {
        }

        @Override
        public void onTabReselected(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> _tab, boolean scroll, TabAdapter.TabItem object) {

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the list here matches createPagerFragments appending to it on the next
        // onViewCreated.
        pagerFragments.clear();
    }

    private View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Navigation closes the whole activity, not just this fragment.
            getActivity().finish();
        }
    };
}
