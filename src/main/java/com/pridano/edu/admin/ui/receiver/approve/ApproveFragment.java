package com.pridano.edu.admin.ui.receiver.approve;

import android.app.Activity;
import android.content.Intent;
import android.edu.admin.business.domain.Constants;
import android.analytics.Analytics;
import android.stats.ContextContract;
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
import com.pridano.edu.admin.attendance.ApprovedTodoCache;
import com.pridano.edu.admin.attendance.TodoItem;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.event.EventActions;
import com.pridano.edu.admin.ui.receiver.todo.TodoTabAdapter;
import com.pridano.edu.admin.widget.TitledTabListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *      待审批
 * </pre>
 */
@Route(path = "/push/Approve")
public class ApproveFragment extends BaseFragment
        implements ContextContract.Listener {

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

    private TabAdapter<TabAdapter.TabItem, TabAdapter.TabExtra> tabController;
    private ApprovePagerAdapter pagerAdapter;
    private List<TodoItem> categories;
    private boolean dirty;
    private final ArrayList<String> handledTodoIds = new ArrayList<>();

    private int approveType = Constants.TODO_TYPE_APPROVE_ALL;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_todo;
    }

    @Override
    public String getPageName() {
        return getResources().getString(R.string.notify_alias_approved);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over the fragment arguments, so the tab type comes from
        // whichever bundle is present.
        Bundle bundle = savedInstanceState;
        if (bundle == null) {
            bundle = getArguments();
        }
        if (bundle != null) {
            readArguments(bundle);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        title.setText(R.string.notify_alias_approved);
        toolbar.setNavigationOnClickListener(navigationClickListener);
        toolbar.setNavigationIcon(R.drawable.nav_top_return_selector);

        ApprovedTodoCache todoCache = ApprovedTodoCache.getInstance(getContext());
        categories = todoCache.getDefaultTodos();

        viewPager.addOnPageChangeListener(pageChangeListener);
        // The limit equals the category count, which covers every page on either side of any tab.
        // Every page fragment therefore stays alive, and addHandledTodo can reach sibling tabs.
        viewPager.setOffscreenPageLimit(getCategoryCount());
        tabStrip.setIndicatorColor(0);
        pagerAdapter = new ApprovePagerAdapter(getChildFragmentManager());
        pagerAdapter.setCategories(categories);
        viewPager.setAdapter(pagerAdapter);
        TodoTabAdapter tabRenderer = new TodoTabAdapter(pagerAdapter);

        // attach to tab strip
        tabController = TabAdapter.create(tabStrip);
        tabController.setTabRenderer(tabRenderer);
        // Built only after pagerAdapter exists, because the listener is created around it.
        tabListener = createTabListener();
        tabController.setTabListener(tabListener);
        tabController.prepareTabs(pagerAdapter.getCount());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
            int position = pagerAdapter.findPositionByType(approveType);
            tabController.selectTabAt(position, true);
        }
    }

    /**
     * Returns the category count when it is above one, else 1. Five categories give 5; null, empty
     * or a single category give 1.
     */
    private int getCategoryCount() {
        if (categories != null && categories.size() > 1) {
            return categories.size();
        } else {
            return 1;
        }
    }

    private void readArguments(Bundle arguments) {
        if (arguments.containsKey("todoType")) {
            String stringExtra = arguments.getString("todoType");
            // Rejects empty values and anything with a non-digit, such as a minus sign. A digit
            // string too large for an int, such as "99999999999", passes this check but makes
            // parseInt throw, and the catch leaves approveType unchanged.
            if (!TextUtils.isEmpty(stringExtra)
                    && TextUtils.isDigitsOnly(stringExtra)) {
                try {
                    approveType = Integer.parseInt(stringExtra);
                } catch (NumberFormatException e) {
                }
            }
        }
    }

    public void markDirty() {
        dirty = true;
    }

    public void applyDirty() {
        if (dirty) {
            EventActions.sendMessageHistory(getContext());
        }
    }

    public void addHandledTodo(int todoType, int handledType, String todoId) {
        switch (todoType) {
            case Constants.TODO_TYPE_CAR:
            case Constants.TODO_TYPE_SUBSCRIPTION:
            case Constants.TODO_TYPE_LESSON:
            case Constants.TODO_TYPE_WARRANTY:
                // handled on a sub tab: remove it from the "all" tab as well
                if (pagerAdapter != null) {
                    ApprovePagerFragment pagerFragment = pagerAdapter.getFragmentAt(Constants.TODO_TYPE_APPROVE_ALL);
                    if (pagerFragment != null) {
                        pagerFragment.removeTodo(todoId);
                    }
                }
                break;
            case Constants.TODO_TYPE_APPROVE_ALL:
                // handled on the "all" tab: remove it from the sub tab of its own type
                if (pagerAdapter != null) {
                    ApprovePagerFragment pagerFragment = pagerAdapter.getFragmentAt(handledType);
                    if (pagerFragment != null) {
                        pagerFragment.removeTodo(todoId);
                    }
                }
                break;

            default:
                break;
        }
        handledTodoIds.add(todoId);
    }

    /**
     * Child pages forward their loading state here, so this fragment's refresh layout shows the
     * spinner for every tab.
     */
    @Override
    public void showLoading() {
        super.showLoading();
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.autoRefresh(false);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.finishRefresh();
        }
    }

    /**
     * Dirty state is flushed before the base class tears down the view.
     */
    @Override
    public void onDestroyView() {
        applyDirty();
        super.onDestroyView();
    }

    private TabAdapter.TabStateListener<TabAdapter.TabItem, TabAdapter.TabExtra> tabListener;

    private TabAdapter.TabStateListener<TabAdapter.TabItem, TabAdapter.TabExtra> createTabListener() {
        return new TitledTabListener<TabAdapter.TabItem, TabAdapter.TabExtra>(pagerAdapter) {
        @Override
        public void onTabPreSelect(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, boolean selected, TabAdapter.TabItem item) {
        }

        @Override
        public void onTabSelected(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, boolean reselected, TabAdapter.TabItem item, String name) {
            // A repeated tap on the current tab moves the pager to that tab's position. Every
            // selection, first or repeated, is tracked under the page name together with the tab
            // name.
            if (reselected && viewPager != null) {
                viewPager.setCurrentItem(tab.getPosition(), true);
            }
            Analytics.getInstance().track(getString(R.string.notify_alias_approved), name, null);
        }

        @Override
        public void onTabUnselected(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, boolean selected, TabAdapter.TabItem item) {
        }

        @Override
        public void onTabReselected(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, boolean selected, TabAdapter.TabItem item) {
        }
    };
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tab strip on the page reached by a swipe.
            if (tabController != null) {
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
            // Only a non-empty list sets RESULT_OK with the ids under "result_todoids". Otherwise
            // the activity finishes without a result being set here.
            if (!handledTodoIds.isEmpty()) {
                Intent data = new Intent();
                data.putStringArrayListExtra("result_todoids", handledTodoIds);
                getActivity().setResult(Activity.RESULT_OK, data);
            }
            getActivity().finish();
        }
    };
}
