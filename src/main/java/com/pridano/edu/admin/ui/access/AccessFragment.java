/*
 * Shows access records in tabbed pages: one page of type 1 for everyone, and a second page of type
 * 2 only when the signed-in role type is 0, with the tab strip hidden otherwise. The role is read
 * in onCreate, the pager, its page fragments and the tab adapter are built in onViewCreated, and
 * the starting tab is picked in onActivityCreated. The pager and the tab strip are kept in step by
 * a page change listener one way and the tab listener the other way.
 */
package com.pridano.edu.admin.ui.access;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.ui.tab.LinearTabStrip;
import android.ui.tab.TabAdapter;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attendance.AccessTitles;
import com.pridano.edu.admin.auth.AuthSession;
import com.pridano.edu.admin.base.BaseFragment;

import android.stats.ContextContract;

import java.util.ArrayList;
import java.util.List;

/**
 * The route path lets a router open this screen by name.
 */
@Route(path = "/push/AccessControlRecord")
public class AccessFragment extends BaseFragment implements ContextContract.Listener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_strip)
    LinearTabStrip tabStrip;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private TabAdapter<TabAdapter.TabItem, TabAdapter.TabExtra> tabLayout;
    private AccessPagerAdapter pagerAdapter;
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Stays -1 until onCreate reads the role; only 0 counts as admin.
     */
    private int roleType = -1;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (null != tabLayout) {
                // Keeps the tab strip in step when the user swipes the pager.
                tabLayout.selectTabAt(position, false);
            }
        }
    };

    private final TabAdapter.TabStateListener<TabAdapter.TabItem, TabAdapter.TabExtra> tabSelectedListener = new TabAdapter.TabStateListener<TabAdapter.TabItem, TabAdapter.TabExtra>() {

        @Override
        public void onTabPreSelect(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, boolean reselected, TabAdapter.TabItem item) {
            handlePreSelect(tab, reselected, item);
        }

        public void handlePreSelect(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, boolean reselected, TabAdapter.TabItem item) {
        }

        @Override
        public void onTabSelected(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, boolean reselected, TabAdapter.TabItem item) {
            handleSelected(tab, reselected, item);
        }

        public void handleSelected(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, boolean reselected, TabAdapter.TabItem item) {
            // The pager only moves when the listener reports a reselection; a plain selection
            // changes nothing here.
            if (reselected) {
                if (null != viewPager) {
                    viewPager.setCurrentItem(tab.getPosition(), true);
                }
            }
        }

        @Override
        public void onTabUnselected(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, boolean reselected, TabAdapter.TabItem item) {
            handleUnselected(tab, reselected, item);
        }

        public void handleUnselected(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, boolean reselected, TabAdapter.TabItem item) {
        }

        @Override
        public void onTabReselected(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, boolean reselected, TabAdapter.TabItem item) {
            handleReselected(tab, reselected, item);
        }

        public void handleReselected(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, boolean reselected, TabAdapter.TabItem item) {
        }

    };

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The toolbar's back button finishes the whole activity instead of acting as a back
            // press.
            getActivity().finish();
        }
    };

    @Override
    public String getPageName() {
        return getResources().getString(R.string.title_access_record);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_access;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AuthSession session = AuthSession.getInstance();
        // Read before the views are built, because buildFragments and updateTabVisibility both
        // depend on it.
        roleType = session.getAuthority().roleType;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setNavigationOnClickListener(backClickListener);
        // buildFragments fills the shared fragments list, which the offscreen limit below then
        // reads.
        pagerAdapter = new AccessPagerAdapter(getChildFragmentManager(), buildFragments(), AccessTitles.create(getContext()));
        viewPager.addOnPageChangeListener(pageChangeListener);

        viewPager.setAdapter(pagerAdapter);
        // With one or two pages this keeps every page alive, so switching tabs does not rebuild
        // them.
        viewPager.setOffscreenPageLimit(fragments.size());

        AccessTabAdapter tabAdapter = new AccessTabAdapter(pagerAdapter);
        tabLayout = TabAdapter.create(tabStrip);
        tabLayout.setTabRenderer(tabAdapter);
        tabLayout.setTabListener(tabSelectedListener);
        // Tabs are created from the pager's count, so users who are not admins get a single tab
        // even though the strip is hidden.
        tabLayout.prepareTabs(pagerAdapter.getCount());
        updateTabVisibility();
    }

    private void updateTabVisibility() {
        tabStrip.setVisibility(isAdmin() ? View.VISIBLE : View.GONE);
    }

    private List<Fragment> buildFragments() {
        // Page type 1 is always first and type 2 is added only for admins, so tab index 1 exists
        // only for them.
        fragments.add(AccessPagerFragment.newInstance(1));
        if (isAdmin()) {
            fragments.add(AccessPagerFragment.newInstance(2));
        }
        return fragments;
    }

    private boolean isAdmin() {
        return roleType == 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // A recreated fragment first selects the tab_index argument, 0 when absent;
        // onViewStateRestored runs after this and then selects the index saved in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            //如果是因为系统资源被回收后,系统重新创建了fragment
            int tabIndex = getTabIndex(args);
            tabLayout.selectTabAt(tabIndex, true);
        } else {
            if (null != pagerAdapter && pagerAdapter.getCount() > 0) {
                int todoType = getTodoType(args);
                tabLayout.selectTabAt(pagerAdapter.getTabIndex(todoType), true);
            }
        }
    }

    private int getTabIndex(Bundle args) {
        if (args != null) {
            return args.getInt("tab_index", 0);
        }
        return 0;
    }

    private int getTodoType(Bundle args) {
        if (args != null) {
            return args.getInt("todoType", 0);
        }
        return 0;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tabLayout != null) {
            outState.putInt("tab_index", tabLayout.getSelectedTabPosition());
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            int tabIndex = savedInstanceState.getInt("tab_index", 0);
            if (tabLayout != null) {
                tabLayout.selectTabAt(tabIndex, false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the list lets buildFragments start from nothing when the view is created again.
        fragments.clear();
        if (null != pagerAdapter) {
            pagerAdapter.destroy();
        }
    }


}
