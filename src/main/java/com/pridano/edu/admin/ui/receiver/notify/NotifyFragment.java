/*
 * Hosts a tabbed pager with one message page per notify option and keeps the tab strip and the
 * ViewPager in step. Options come from NotifyOptionManager in onViewCreated and feed
 * NotifyPagerAdapter, which also supplies the tab titles and the tab count. onActivityCreated
 * picks the first tab from the notifyType argument. A tab index saved in onSaveInstanceState is
 * reapplied in onViewStateRestored, which runs after onActivityCreated and so takes precedence.
 * Page swipes select the matching tab, tab selection moves the pager, and child pages call
 * refreshUnreadCount after each load.
 */
package com.pridano.edu.admin.ui.receiver.notify;

import android.stats.ContextContract;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.ui.tab.TabAdapter;
import android.ui.tab.ThumbTabStrip;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attendance.NotifyOption;
import com.pridano.edu.admin.attendance.NotifyOptionManager;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.event.EventActions;

import java.util.List;

@Route(path = "/push/Notify")
public class NotifyFragment extends BaseFragment implements ContextContract.Listener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_strip)
    ThumbTabStrip tabStrip;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Notify type whose tab is selected first; it stays 0 unless readArguments parses a valid
     * value, and a type that matches no option selects the first tab.
     */
    private int notifyType = 0;
    private NotifyPagerAdapter pagerAdapter;
    private TabAdapter<TabAdapter.TabItem, TabAdapter.TabExtra> tabHelper;
    private TabTitleRenderer tabAdapter;

    @Override
    public String getPageName() {
        return getResources().getString(R.string.title_notify);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notify;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state, when present, replaces the arguments as the source of notifyType.
        Bundle args = savedInstanceState == null ? getArguments() : savedInstanceState;
        if (args != null) {
            readArguments(args);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar.setNavigationOnClickListener(navigationClickListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
        tabStrip.setIndicatorColor(Color.TRANSPARENT);

        // This list fixes both the page count and the tab count, because the tabs are prepared
        // from pagerAdapter.getCount() below.
        List<NotifyOption> options = NotifyOptionManager.getInstance(getContext()).getAllOptions();
        pagerAdapter = new NotifyPagerAdapter(getChildFragmentManager());
        pagerAdapter.setNotifyTypes(options);
        viewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the number of options, so every page fragment stays alive
        // while the user switches tabs and keeps its loaded list.
        viewPager.setOffscreenPageLimit(options.size());

        // The renderer reads from the same pager adapter, so tab titles and pages come from one
        // option list.
        tabAdapter = new TabTitleRenderer(pagerAdapter);
        tabHelper = TabAdapter.create(tabStrip);
        tabHelper.setTabRenderer(tabAdapter);
        tabHelper.setTabListener(tabSelectionListener);
        tabHelper.prepareTabs(pagerAdapter.getCount());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Skipped when there are no options. Example: with options of types 0 and 1, notifyType 1
        // selects index 1, while notifyType 7 matches nothing and selects index 0.
        if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
            int position = pagerAdapter.indexOfNotifyType(notifyType);
            tabHelper.selectTabAt(position, true);
        }
    }

    private void readArguments(Bundle args) {
        // The value is expected as a String of digits, not as an int.
        if (args.containsKey("notifyType")) {
            String key = args.getString("notifyType");
            // Rejects empty, signed or non-digit text such as "-1" or "a2", leaving notifyType
            // unchanged.
            if (TextUtils.isEmpty(key) || !TextUtils.isDigitsOnly(key)) {
                return;
            }
            // Digits-only text can still exceed the int range, for example "99999999999"; the
            // exception is swallowed and notifyType keeps its previous value.
            try {
                notifyType = Integer.parseInt(key);
            } catch (NumberFormatException ne) {
            }
        }
    }

    /**
     * Called by each NotifyPagerFragment when it receives a message page; it only forwards to
     * EventActions with this fragment's context.
     */
    public void refreshUnreadCount() {
        EventActions.sendMessageHistory(getContext());
    }

    private final View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The toolbar's navigation button closes the whole hosting activity rather than
            // popping this fragment.
            getActivity().finish();
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tabHelper != null) {
            // Stores the tab position, not the notify type, under tab_index.
            outState.putInt("tab_index", tabHelper.getSelectedTabPosition());
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Falls back to the first tab when no index was saved; this selection replaces the
            // notifyType-based choice made in onActivityCreated.
            int position = savedInstanceState.getInt("tab_index", 0);
            if (tabHelper != null) {
                tabHelper.selectTabAt(position, false);
            }
        }
    }

    // 处理ViewPager的事件
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // tabHelper is null until onViewCreated builds it. This call passes false, unlike the
            // initial selection; the tab listener then sends the pager to the index it already
            // shows.
            if (tabHelper != null) {
                tabHelper.selectTabAt(position, false);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    // 处理TabStrip事件
    private final TabAdapter.TabStateListener<TabAdapter.TabItem, TabAdapter.TabExtra> tabSelectionListener = new TabAdapter.TabStateListener<TabAdapter.TabItem, TabAdapter.TabExtra>() {
        @Override
        public void onTabPreSelect(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, boolean isSelected, TabAdapter.TabItem item) {
            handlePreSelect(tab, isSelected, item);
        }

        @Override
        public void onTabSelected(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, boolean isSelected, TabAdapter.TabItem item) {
            handleSelect(tab, isSelected, item);
        }

        @Override
        public void onTabUnselected(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, boolean isSelected, TabAdapter.TabItem item) {
            handleUnselect(tab, isSelected, item);
        }

        @Override
        public void onTabReselected(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, boolean isSelected, TabAdapter.TabItem item) {
            handleReselect(tab, isSelected, item);
        }

        /**
         * 选中之前
         */
        public void handlePreSelect(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, boolean isSelected, TabAdapter.TabItem item) {
        }

        /**
         * 选中
         */
        public void handleSelect(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, boolean isSelected, TabAdapter.TabItem item) {
            // Only a real selection moves the pager, with smooth scrolling; a null pager means the
            // view is gone.
            if (isSelected && viewPager != null) {
                int index = tab.getPosition();
                viewPager.setCurrentItem(index, true);
            }
        }

        /**
         * 不选中
         */
        public void handleUnselect(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, boolean isSelected, TabAdapter.TabItem item) {
        }

        /**
         * 再次点击
         */
        public void handleReselect(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, boolean isSelected, TabAdapter.TabItem item) {
        }
    };
}
