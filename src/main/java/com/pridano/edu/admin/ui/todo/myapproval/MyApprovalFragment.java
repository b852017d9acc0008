package com.pridano.edu.admin.ui.todo.myapproval;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.ui.tab.LinearTabStrip;
import android.ui.tab.TabAdapter;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.event.EventActions;
import com.pridano.edu.admin.ui.matter.TabTitleAdapter;
import com.pridano.edu.admin.ui.todo.TodoApproveFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作审批提醒中的“我的申请”
 */
@Route(path = "/push/WorkApprovalMyApproval")
public class MyApprovalFragment extends BaseFragment implements android.stats.ContextContract.Listener {

    /**
     * The adapter stores this same list object, so clearing it here also empties the adapter's
     * pages.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private MyApprovalPagerAdapter pagerAdapter;
    private TabAdapter<TabAdapter.TabItem, TabAdapter.TabExtra> tabController;
    private android.app.broadcast.LocalBroadcastHelper loader;

    @BindView(R.id.title) TextView title;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.tab_strip) LinearTabStrip tabStrip;
    @BindView(R.id.view_pager) ViewPager viewPager;

    @Override
    public String getPageName() {
        return getString(R.string.my_approve_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_approval;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setNavigationOnClickListener(navClickListener);
        title.setText(getString(R.string.my_approve_title));

        // viewPager
        pagerAdapter = new MyApprovalPagerAdapter(getContext(), getChildFragmentManager(), createFragments());
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count (2 here), so neither page is destroyed when the user
        // swipes away from it.
        viewPager.setOffscreenPageLimit(fragments.size());

        // tabStrip
        TabTitleAdapter titleAdapter = new TabTitleAdapter(pagerAdapter);
        // Tab titles are read from pagerAdapter through TabTitleAdapter, and prepareTabs is given
        // the adapter's count, so there is one tab for each page.
        tabController = TabAdapter.create(tabStrip);
        tabController.setTabRenderer(titleAdapter);
        tabController.setTabListener(tabSelectListener);
        tabController.prepareTabs(pagerAdapter.getCount());

        loader = new android.app.broadcast.LocalBroadcastHelper(getContext());
        // Listens for alreadyApproveAction under a key built from this fragment; onDestroyView
        // unregisters with the same key.
        loader.register(EventActions.fragmentAction(this), eventCallback, EventActions.alreadyApproveAction);
    }

    /**
     * Appends to the field rather than to a new list, so it relies on onDestroyView clearing the
     * field. For example, a recreated view gets 2 pages again, not 4.
     */
    private List<Fragment> createFragments(){
        fragments.add(TodoApproveFragment.newInstance(false));
        fragments.add(TodoApproveFragment.newInstance(true));
        return fragments;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, where tabController is built, so the first tab is selected
        // only once the tabs exist.
        tabController.selectTabAt(0, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Because the list is shared, this also empties the adapter's pages before
        // pagerAdapter.clear runs.
        fragments.clear();
        if (loader != null) {
            loader.unregister(EventActions.fragmentAction(this));
            loader = null;
        }
        if (pagerAdapter != null) {
            pagerAdapter.clear();
        }
    }

    private View.OnClickListener navClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().finish();
        }
    };

    private android.app.broadcast.LocalBroadcastHelper.BroadcastCallback eventCallback = new android.app.broadcast.LocalBroadcastHelper.BroadcastCallback() {
        // Received events are ignored
        @Override
        public void onBroadcast(String action, String tag, Bundle extraData) {
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // A swipe or a programmatic page change highlights the matching tab; the null check
            // covers a callback that arrives before tabController is set.
            if (tabController != null) {
                tabController.selectTabAt(position, false);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private TabAdapter.TabStateListener tabSelectListener = new TabAdapter.TabStateListener() {
        @Override
        public void onTabPreSelect(TabAdapter.Tab tab, boolean changed, Object extra) {

        }

        @Override
        public void onTabSelected(TabAdapter.Tab tab, boolean changed, Object extra) {
            // Only a selection that actually changed moves the pager, with animation; viewPager is
            // checked because the binding may already have nulled it.
            if (changed && viewPager != null) {
                viewPager.setCurrentItem(tab.getPosition(), true);
            }
        }

        @Override
        public void onTabUnselected(TabAdapter.Tab tab, boolean changed, Object extra) {

        }

        @Override
        public void onTabReselected(TabAdapter.Tab tab, boolean changed, Object extra) {

        }
    };
}
