/*
 * Hosts the developer debug screen: a three-page ViewPager (push, network requests, info) driven
 * by a tab strip, plus a toolbar, a delete button and a collapsed view with a red push counter.
 * Tab clicks move the pager and swipes select the tab; both paths refresh the delete button from
 * the current page's getPriority(). setDebugMode switches between the collapsed view and the
 * details panel. The toolbar navigation and the back key collapse the screen, and a click on the
 * collapsed view expands it. Pushes that arrive while collapsed raise pushCount and the red point.
 */
package com.pridano.edu.admin.ui.developer.info;

import android.edu.admin.push.domain.PushMessage;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.ui.tab.TabAdapter;
import android.ui.tab.TabAdapter.Tab;
import android.ui.tab.TabAdapter.TabExtra;
import android.ui.tab.TabAdapter.TabItem;
import android.ui.tab.TabAdapter.TabStateListener;
import android.ui.tab.ThumbTabStrip;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.PushAwareFragment;
import com.pridano.edu.admin.config.ConfigStore;
import com.pridano.edu.admin.config.domain.Config;
import com.pridano.edu.admin.ui.developer.DeveloperBasePage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DebugFragment extends PushAwareFragment {
    @BindView(R.id.view_pager) ViewPager viewPager;
    @BindView(R.id.tab_strip) ThumbTabStrip tabStrip;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.debug_details) View debugDetails;
    @BindView(R.id.red_point) TextView redPoint;
    @BindView(R.id.host_name) TextView hostName;
    @BindView(R.id.debug_view) View debugView;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.delete) ImageView delete;

    private DebugPagerAdapter pagerAdapter;
    private TabAdapter<TabItem, TabExtra> tabController;
    /**
     * Counts pushes received while collapsed; it is reset to zero each time the screen collapses.
     */
    private final AtomicInteger pushCount = new AtomicInteger(0);
    /**
     * Starts true, so pushes are counted before any mode switch; only setDebugMode changes it.
     */
    private boolean redPointEnabled = true;

    @Override protected int getLayoutId() {
        return R.layout.fragment_debug;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setNavigationOnClickListener(closeListener);
        viewPager.addOnPageChangeListener(pageListener);
        tabStrip.setIndicatorColor(Color.TRANSPARENT);
        // Titles and pages are added in the same order, so tab i, title i and page i all refer to
        // one page.
        final List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.debug_push));
        titles.add("网络请求");
        titles.add(getString(R.string.debug_info));
        final List<DeveloperBasePage> fragments = new ArrayList<>();
        fragments.add(new DebugPushFragment());
        fragments.add(new DebugNetworkFragment());
        fragments.add(new DebugInfoFragment());
        this.pagerAdapter = new DebugPagerAdapter(getChildFragmentManager());
        this.pagerAdapter.setData(fragments, titles);
        this.viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count (3) keeps every page's view alive off screen. As a
        // result, the network page, which listens only between onViewCreated and onDestroyView,
        // keeps collecting messages.
        this.viewPager.setOffscreenPageLimit(titles.size());
        this.tabController = TabAdapter.create(tabStrip);
        this.tabController.setTabRenderer(new TabTitleAdapter(pagerAdapter));
        this.tabController.setTabListener(tabSelectListener);
        this.tabController.prepareTabs(titles.size());
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tabController.selectTabAt(0, true);
        final Config config = ConfigStore.load(getContext());
        // Without a stored config, hostName and title keep the text the layout gives them.
        if (config != null) {
            final String alias = config.alias;
            hostName.setText(alias);
            title.setText(alias);
        }
    }

    /**
     * The navigation icon collapses the screen instead of leaving it.
     */
    private final View.OnClickListener closeListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            setDebugMode(true);
        }
    };

    private final TabStateListener<TabItem, TabExtra> tabSelectListener = new TabStateListener<TabItem, TabExtra>() {
        @Override public void onTabPreSelect(Tab<TabItem, TabExtra> tab, boolean fromUser, TabItem item) {
            handleTabReselect(tab, fromUser, item);
        }

        @Override public void onTabSelected(Tab<TabItem, TabExtra> tab, boolean fromUser, TabItem item) {
            handleTabSelect(tab, fromUser, item);
        }

        @Override public void onTabUnselected(Tab<TabItem, TabExtra> tab, boolean fromUser, TabItem item) {
            handleTabUnselect(tab, fromUser, item);
        }

        @Override public void onTabReselected(Tab<TabItem, TabExtra> tab, boolean fromUser, TabItem item) {
            handleTabPreselect(tab, fromUser, item);
        }

        public void handleTabReselect(Tab<TabItem, TabExtra> tab, boolean fromUser, TabItem item) {

        }

        public void handleTabSelect(Tab<TabItem, TabExtra> tab, boolean fromUser, TabItem item) {
            // Acts only for selections reported as user-made; other selections leave the pager and
            // the delete button as they are.
            if (fromUser) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(tab.getPosition(), true);
                }
                refreshDeleteButton(tab.getPosition());
            }
        }

        public void handleTabUnselect(Tab<TabItem, TabExtra> tab, boolean fromUser, TabItem item) {

        }

        public void handleTabPreselect(Tab<TabItem, TabExtra> tab, boolean fromUser, TabItem item) {

        }
    };

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Keeps the tab strip in step with swipes, then re-evaluates the delete button for the new
        // page.
        @Override public void onPageSelected(int position) {
            if (tabController != null) {
                tabController.selectTabAt(position, false);
            }
            refreshDeleteButton(position);
        }

        @Override public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Shows delete only when the page reports a non-zero priority. For the network page that is
     * its entry count: 4 entries show the button and 0 hide it. A null page leaves the button
     * unchanged.
     */
    private void refreshDeleteButton(final int position) {
        if (pagerAdapter != null) {
            final DeveloperBasePage fragment = pagerAdapter.getFragment(position);
            if (fragment != null) {
                setDeleteVisible(fragment.getPriority() != 0);
            }
        }
    }

    /**
     * Delegates to the visible page's onPageHidden. For the network page, that clears its list and
     * hides this button again.
     */
    @OnClick(R.id.delete) void delete() {
        if (pagerAdapter != null && viewPager != null) {
            final DeveloperBasePage page = pagerAdapter.getFragment(viewPager.getCurrentItem());
            if (page != null) {
                page.onPageHidden();
            }
        }
    }

    @OnClick(R.id.debug_view) void onDeBug() {
        setDebugMode(false);
    }

    public void setDeleteVisible(final boolean visible) {
        // INVISIBLE keeps the button's space in the layout. The null check covers calls made after
        // the views are unbound.
        if (delete != null) delete.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    private void resetPushCount() {
        pushCount.set(0);
        setRedPointCount(0);
    }

    /**
     * true collapses the screen: it shows debugView, hides debugDetails, starts counting pushes
     * and zeroes the counter. false expands it and stops counting, leaving pushCount as is. For
     * example, 3 pushes while collapsed show "3"; expanding freezes that value, and collapsing
     * again clears it.
     */
    private void setDebugMode(final boolean debug) {
        setDebugViewVisible(debug);
        setRedPointEnabled(debug);
        if (debug) resetPushCount();
    }

    private void setRedPointEnabled(final boolean enable) {
        redPointEnabled = enable;
    }

    private void setDebugViewVisible(final boolean visible) {
        debugView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        debugDetails.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }

    private void setRedPointCount(final int count) {
        if (redPoint != null) {
            redPoint.setText(String.valueOf(count));
            // A zero count hides the badge, so resetPushCount also removes it.
            redPoint.setVisibility(count != 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override protected void onPushMessage(PushMessage message) {
        super.onPushMessage(message);
        // Pushes that arrive while the details are shown do not change the badge.
        if (redPointEnabled) {
            setRedPointCount(pushCount.incrementAndGet());
        }
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while the details are shown collapses the screen and consumes the key; otherwise
        // the parent handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK && debugDetails != null &&
                debugDetails.getVisibility() == View.VISIBLE) {
            setDebugMode(true);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
