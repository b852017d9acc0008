/*
 * Hosts the quality to-do screen: a toolbar with back navigation, a hidden tab strip and a view
 * pager with one page per default quality type. The starting type comes from saved state or
 * arguments and selects the matching tab once the activity exists. Tab selection moves the pager
 * and a swipe selects the tab, keeping both in step. Refresh requests for a type reach the page
 * listing all types and set a flag, which sends a message-history event when the view is
 * destroyed. Back navigation finishes the activity, returning selected to-do ids when there are
 * any.
 */
package com.pridano.edu.admin.ui.receiver.quality;

import android.app.Activity;
import android.edu.admin.business.domain.Constants;
import android.stats.ContextContract;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.tab.TabAdapter;
import android.ui.tab.ThumbTabStrip;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attendance.QualityManager;
import com.pridano.edu.admin.attendance.TodoItem;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.event.EventActions;
import com.pridano.edu.admin.ui.receiver.todo.TodoTabAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/push/Quality")
public class QualityFragment extends BaseFragment implements ContextContract.Listener {

    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tab_strip)
    ThumbTabStrip tabStrip;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Set by markRefreshNeeded and read in onDestroyView; nothing here clears it.
     */
    private boolean refreshNeeded;
    private QualityPagerAdapter pagerAdapter;
    private TabAdapter<TabAdapter.TabItem, TabAdapter.TabExtra> tabController;

    /**
     * Returned as the activity result under "result_todoids" when not empty.
     */
    private final ArrayList<String> selectedTodoIds = new ArrayList<>();
    private List<TodoItem> todoTypes;
    private int todoType = Constants.TODO_TYPE_QUALITY_ALL;

    @Override
    public String getPageName() {
        return getResources().getString(R.string.quality_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_todo;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence, so arguments are read only when there is no saved state.
        Bundle configuration = savedInstanceState;
        if (configuration == null)
            configuration = getArguments();
        if (configuration != null)
            readArguments(configuration);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        title.setText(R.string.quality_title);

        toolbar.setNavigationOnClickListener(navigationClickListener);
        toolbar.setNavigationIcon(R.drawable.nav_top_return_selector);

        // ii. Initialize the view pager and the tab strip
        todoTypes = QualityManager.getInstance(getContext()).getDefaultQualities();

        viewPager.addOnPageChangeListener(pageListener);
        viewPager.setOffscreenPageLimit(calcOffscreenLimit());
        // Tabs are still prepared and selected while the strip is hidden, so pages change by swipe
        // or by the initial selection.
        tabStrip.setVisibility(View.GONE);
        tabStrip.setIndicatorColor(Color.TRANSPARENT);

        // iii. Set up the pager adapter and the tab adapter
        pagerAdapter = new QualityPagerAdapter(getChildFragmentManager());
        pagerAdapter.setQualityTypes(todoTypes);
        viewPager.setAdapter(pagerAdapter);
        TodoTabAdapter tabAdapter = new TodoTabAdapter(pagerAdapter);
        // The renderer labels tabs from the same pager adapter, so the tab count given to
        // prepareTabs matches the pages.
        tabController = TabAdapter.create(tabStrip);
        tabController.setTabRenderer(tabAdapter);
        tabController.setTabListener(tabListener);
        tabController.prepareTabs(pagerAdapter.getCount());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the adapter and tab controller exist; with no pages,
        // nothing is selected. Selecting calls tabListener, which moves the pager to that tab.
        if (pagerAdapter != null
                && pagerAdapter.getCount() > 0)
            tabController.selectTabAt(pagerAdapter.indexOfType(todoType), true);
    }




    private int calcOffscreenLimit() {
        // Keeps every created page alive: three types give a limit of three, while zero or one
        // type gives one.
        return (todoTypes != null && todoTypes.size() > 1
                ? todoTypes.size()
                : 1);
    }

    /**
     * Read the initial configurations passed through bundle.
     * @param configuration the configuration argument set
     */
    private void readArguments(Bundle configuration) {
        if (configuration.containsKey("todoType")) {
            String typeString = configuration.getString("todoType");
            // The emptiness and digit checks reject signs and other text. parseInt still throws on
            // a digit string too large for an int, and then the default type stays.
            if (!TextUtils.isEmpty(typeString)
                    && android.text.TextUtils.isDigitsOnly(typeString)) {
                try { todoType = Integer.parseInt(typeString); }
                catch (NumberFormatException ignored) {}
            }
        }
    }


    public void markRefreshNeeded() {
        refreshNeeded = true;
    }

    public void notifyIfRefreshNeeded() {
        if (refreshNeeded)
            EventActions.sendMessageHistory(getContext());
    }

    /**
     * Types other than the three listed are ignored, and the flag is set only when the target page
     * fragment exists.
     */
    public void refreshForTodoType(int todoType) {
        // Types 101 and 102 refresh the page of type 100.
        switch (todoType) {
            case Constants.TODO_TYPE_QUALITY_ALL:
                if (pagerAdapter != null) {
                    QualityPagerFragment fragment = pagerAdapter.getFragmentByType(todoType);
                    if (fragment != null) {
                        fragment.resultRefresh();
                        markRefreshNeeded();
                    }
                }
                break;
            case Constants.TODO_TYPE_QUALITY_ACTION:
            case Constants.TODO_TYPE_QUALITY_SOCIAL_PRACTICE:
                if (pagerAdapter != null) {
                    QualityPagerFragment fragment = pagerAdapter.getFragmentByType(Constants.TODO_TYPE_QUALITY_ALL);
                    if (fragment != null) {
                        fragment.resultRefresh();
                        markRefreshNeeded();
                    }
                }
                break;
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // The views are null after unbinding, so these calls are skipped once the view is gone.
        if (multipleRefreshLayout != null)
            multipleRefreshLayout.autoRefresh(false);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (multipleRefreshLayout != null)
            multipleRefreshLayout.finishRefresh();
    }



    private TabAdapter.TabStateListener<TabAdapter.TabItem, TabAdapter.TabExtra> tabListener
            = new TabAdapter.TabStateListener<TabAdapter.TabItem, TabAdapter.TabExtra>() {
        @Override
        public void onTabPreSelect(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, boolean isSelected, TabAdapter.TabItem item) {
            handlePreSelect(tab, isSelected, item);
        }

        @Override
        public void onTabSelected(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, boolean isSelected, TabAdapter.TabItem item) {
            handleSelected(tab, isSelected, item);
        }

        @Override
        public void onTabUnselected(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, boolean isSelected, TabAdapter.TabItem item) {
            handleUnselected(tab, isSelected, item);
        }

        @Override
        public void onTabReselected(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, boolean isSelected, TabAdapter.TabItem item) {
            handleReselected(tab, isSelected, item);
        }

        public void handlePreSelect(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, boolean isSelected, TabAdapter.TabItem item) {
        }

        public void handleSelected(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, boolean isSelected, TabAdapter.TabItem item) {
            // Only an actual selection moves the pager, with animation, to the tab's position.
            if (isSelected && viewPager != null)
                viewPager.setCurrentItem(tab.getPosition(), true);
        }

        public void handleUnselected(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, boolean isSelected, TabAdapter.TabItem item) {
        }

        public void handleReselected(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, boolean isSelected, TabAdapter.TabItem item) {
        }
    };

    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // 1. Select the corresponding tab
            if (tabController != null) {
                // Keeps the tab in step with a swiped page; false is passed here, unlike the
                // initial selection in onActivityCreated.
                tabController.selectTabAt(position, false);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    };

    private View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no selected ids, no result is set here before finishing.
            if (!selectedTodoIds.isEmpty()) {
                Intent data = new Intent();
                data.putStringArrayListExtra("result_todoids", selectedTodoIds);
                getActivity().setResult(Activity.RESULT_OK, data);
            }
            getActivity().finish();
        }
    };


    @Override
    public void onDestroyView() {
        // Checked each time the view is destroyed, before the superclass teardown runs.
        notifyIfRefreshNeeded();
        super.onDestroyView();
    }

}
