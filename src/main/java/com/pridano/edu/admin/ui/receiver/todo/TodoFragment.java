package com.pridano.edu.admin.ui.receiver.todo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.stats.ContextContract;
import android.analytics.Analytics;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.tab.TabAdapter;
import android.ui.tab.ThumbTabStrip;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attendance.TodoItem;
import com.pridano.edu.admin.attendance.TodoListCache;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.event.EventActions;
import com.pridano.edu.admin.widget.TitledTabListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/push/ApprovalTodo")
public class TodoFragment extends BaseFragment implements ContextContract.Listener {
    private final ArrayList<String> selectedTodoIds = new ArrayList<>();
    private TabAdapter<TabAdapter.TabItem, TabAdapter.TabExtra> tabController;
    private int todoType = 0;
    private TodoPagerAdapter pagerAdapter;
    private List<TodoItem> todoTypes;
    private boolean dataDirty;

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

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!selectedTodoIds.isEmpty()) {
                Intent data = new Intent();
                data.putStringArrayListExtra("result_todoids", selectedTodoIds);
                getActivity().setResult(Activity.RESULT_OK, data);
            }

            getActivity().finish();
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // tabController is only created in onViewCreated, so a page event that arrives before
            // then is ignored.
            if (tabController != null) {
                tabController.selectTabAt(position, false);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    private TabAdapter.TabStateListener<TabAdapter.TabItem, TabAdapter.TabExtra> tabListener =
            new TitledTabListener<TabAdapter.TabItem, TabAdapter.TabExtra>(pagerAdapter) {
                @Override
                public void onTabPreSelect(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab,
                        boolean byClick, TabAdapter.TabItem item) {
                }

                @Override
                public void onTabSelected(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab,
                        boolean byClick, TabAdapter.TabItem item, String title) {
                    // Only clicked tabs move the pager. Swipes already reach the tab strip through
                    // onPageSelected, so the two stay in step without each driving the other.
                    if (byClick && viewPager != null) {
                        viewPager.setCurrentItem(tab.getPosition(), true);
                    }

                    Analytics.getInstance().track(getString(R.string.title_todo), title, null);
                }

                @Override
                public void onTabUnselected(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab,
                        boolean byClick, TabAdapter.TabItem item) {
                }

                @Override
                public void onTabReselected(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab,
                        boolean byClick, TabAdapter.TabItem item) {
                }
            };

    /**
     * 返回页面名称
     */
    @Override
    public String getPageName() {
        return getResources().getString(R.string.title_todo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_todo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }

        if (savedInstanceState != null) {
            parseArguments(savedInstanceState);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.toolbar.setNavigationIcon(R.drawable.nav_top_return_selector);
        this.toolbar.setNavigationOnClickListener(backClickListener);
        this.title.setText(R.string.title_todo);
        this.viewPager.addOnPageChangeListener(pageChangeListener);
        TodoListCache todoCache = TodoListCache.getInstance(getContext());
        // This same list object is handed to pagerAdapter and is also used for the offscreen
        // limit, so both see the same page order.
        this.todoTypes = todoCache.getDefaultTodos();

        this.tabStrip.setIndicatorColor(Color.TRANSPARENT);

        // 初始化ViewPager
        pagerAdapter = new TodoPagerAdapter(getChildFragmentManager());
        pagerAdapter.setTodoTypes(todoTypes);
        viewPager.setOffscreenPageLimit(getOffscreenPageLimit());
        viewPager.setAdapter(pagerAdapter);

        // 定制tabStrip
        TodoTabAdapter tabRenderer = new TodoTabAdapter(pagerAdapter);
        tabController = TabAdapter.create(tabStrip);
        tabController.setTabRenderer(tabRenderer);
        tabController.setTabListener(tabListener);
        // Builds one tab per pager page, with the renderer drawing from the same pagerAdapter.
        tabController.prepareTabs(pagerAdapter.getCount());
    }

    private int getOffscreenPageLimit() {
        // Keeps every page alive so that removeTodo can reach pages that are not on screen. For
        // example, 3 types give a limit of 3; 0 or 1 types give 1, the ViewPager minimum.
        return todoTypes != null && todoTypes.size() > 1 ? todoTypes.size() : 1;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so tabController exists here. The requested type is mapped to
        // its tab index, and tab 0 is used when no page has that type.
        if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
            tabController.selectTabAt(pagerAdapter.getPositionForType(todoType), true);
        }
    }

    private void parseArguments(Bundle args) {
        if (args.containsKey("todoType")) {
            String todoType = args.getString("todoType");
            if (TextUtils.isEmpty(todoType) || !TextUtils.isDigitsOnly(todoType)) {
                return;
            }
            try {
                this.todoType = Integer.parseInt(todoType);
            } catch (NumberFormatException e) {
            }
        }
    }

    public void markDataDirty() {
        this.dataDirty = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key gets the same handling as the toolbar arrow. It returns true so the event is
        // not passed on after the activity is finished.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!selectedTodoIds.isEmpty()) {
                Intent data = new Intent();
                data.putStringArrayListExtra("result_todoids", selectedTodoIds);
                getActivity().setResult(Activity.RESULT_OK, data);
            }

            getActivity().finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void removeTodo(int todoType, int todoStatus, String todoID) {
        switch (todoType) {
            case 0:
                if (pagerAdapter != null) {
                    TodoPagerFragment todoFragment = pagerAdapter.getFragmentForPosition(todoStatus);
                    if (todoFragment != null) {
                        todoFragment.removeTodo(todoID);
                    }
                }
                break;
            case 1:
            case 2:
            case 6:
                if (pagerAdapter != null) {
                    TodoPagerFragment todoFragment = pagerAdapter.getFragmentForPosition(0);
                    if (todoFragment != null) {
                        todoFragment.removeTodo(todoID);
                    }
                }
                break;
            default:
                break;
        }

        // The id is recorded even when no page was found, so it is still returned to the caller.
        selectedTodoIds.add(todoID);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // The bound views are null before binding and after unbinding, so loading calls from child
        // pages at those times are ignored.
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showLoading(true);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.hideLoading();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (tabController != null) {
            // Only the selected tab position is saved; the page contents are rebuilt by the child
            // fragments.
            outState.putInt("tab_index", tabController.getSelectedTabPosition());
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            int tabIndex = savedInstanceState.getInt("tab_index", 0);
            if (tabController != null) {
                tabController.selectTabAt(tabIndex, false);
            }
        }
    }

    public void refreshIfDirty() {
        if (dataDirty) {
            EventActions.sendMessageHistory(getContext());
        }
    }

    @Override
    public void onDestroyView() {
        // Called before the view is torn down, so changes made in child pages are announced
        // whenever the screen is left.
        refreshIfDirty();
        super.onDestroyView();
    }
}
