/*
 * Shows the user's classes as tabs over a pager of per-class pages, with a menu to lay out
 * homework or view history. A presenter loads the classes: false on first start, true on pull.
 * showClazzes then stores the list and builds the pager and tabs. Page swipes select the matching
 * tab, and tab taps with a controller move the pager. The classes and the selected tab are saved
 * and restored across recreation. A layout-homework result arrives under request code 10000 and
 * refreshes the pages.
 */
package com.pridano.edu.admin.ui.homework;

import android.app.Activity;
import android.stats.ContextContract;
import android.content.Intent;
import android.edu.admin.business.domain.Clazz;
import android.edu.admin.business.domain.MenuPopupItem;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.refresh.ScrollSupport;
import android.ui.tab.TabAdapter;
import android.ui.tab.ThumbTabStrip;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.homework.ClazzListContract;
import com.pridano.edu.admin.util.ListUtils;
import com.pridano.edu.admin.widget.PullRefreshHeader;
import com.pridano.edu.admin.widget.menu.MenuAdapter;
import com.pridano.edu.admin.widget.menu.MenuPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened by router path; the "route.title" argument sets the title, and the page title string is
 * used without it.
 */
@Route(path = "/push/HomeworkMain")
public class HomeworkFragment extends BaseFragment implements ContextContract.Listener, ClazzListContract.View2 {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.add_menu)
    View addMenu;
    @BindView(R.id.homework_mrl)
    MultipleRefreshLayout homeworkMrl;
    @BindView(R.id.tab_strip)
    ThumbTabStrip tabStrip;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.title)
    TextView title;

    /**
     * Set in onCreate, before the view exists, and shown in onViewCreated.
     */
    private String pageTitle;

    /* 班级列表*/
    private List<Clazz> clazzes;

    /* Presenter*/
    private ClazzListContract.Presenter presenter;
    /* Tab*/
    private TabAdapter<TabAdapter.TabItem, TabAdapter.TabExtra> tabController;
    /* ViewPager*/
    private HomeworkPagerAdapter pagerAdapter;
    /* 下拉菜单*/
    private MenuPopup popupMenu;
    /**
     * Built once per view; the action strings match the cases in menuItemListener.onAction.
     */
    private List<MenuPopupItem> menuItems;

    @Override
    public String getPageName() {
        return getResources().getString(R.string.title_homework);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homework;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launch arguments are kept when the fragment is recreated. Without them, pageTitle
        // stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            readArguments(bundle);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // readArguments ran in onCreate, which always comes before onViewCreated.
        title.setText(pageTitle);

        toolbar.setNavigationOnClickListener(backClickListener);

        // Pull-to-refresh stays off until hideLoading re-enables it, so the user cannot pull
        // during the first load.
        homeworkMrl.setEnabled(false);
        homeworkMrl.setRefreshWizard(new PullRefreshHeader(getContext(), homeworkMrl));
        homeworkMrl.setOnRefreshListener(refreshListener);

        viewPager.addOnPageChangeListener(pageChangeListener);

        tabStrip.setIndicatorColor(Color.TRANSPARENT);
        // Must exist before setupPager, which skips the pager when tabController is null.
        tabController = TabAdapter.create(tabStrip);
        tabController.setTabListener(tabListener);

        menuItems = buildMenuItems();
    }

    private List<MenuPopupItem> buildMenuItems() {
        List<MenuPopupItem> items = new ArrayList<>();
        // The second argument is the action type passed to onAction; list order is menu order.
        items.add(new MenuPopupItem(getString(R.string.title_layout_homework), "LayoutHomeworkFragment", R.drawable.icon_task_bullet_layout));
        items.add(new MenuPopupItem(getString(R.string.title_homework_history), "HomeworkHistoryFragment", R.drawable.icon_task_bullet_history));
        return items;
    }

    /**
     * Each click builds a new popup and keeps it in popupMenu, so dismissMenu closes the latest
     * one.
     */
    @OnClick(R.id.add_menu)
    void addMenu(View v) {
        popupMenu = new MenuPopup.Builder(getContext()).build();
        // Dismissal by the popup itself also goes through dismissMenu.
        popupMenu.setDismissListener(new MenuPopup.DismissListener() {
            @Override
            public void onDismiss() {
                dismissMenu();
            }
        });
        MenuAdapter adapter = new MenuAdapter(getContext());
        adapter.setList(menuItems);
        adapter.setActionListener(menuItemListener);
        popupMenu.show(v, adapter);
    }

    private void dismissMenu() {
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created after the view exists, so showClazzes can use the bound views.
        presenter = new ClazzListPresenter(getContext(), this);
        // A fresh start requests classes with false, and a pull passes true. After recreation, the
        // saved classes rebuild the pager without a new request; with none saved, classes are
        // requested as on a fresh start.
        if (savedInstanceState == null || savedInstanceState.getSerializable("clazzes") == null) {
            presenter.setLoadingVisible(false);
        } else {
            // Here the "clazzes" entry exists, so setupPager receives the saved list.
            clazzes = (List<Clazz>) savedInstanceState.getSerializable("clazzes");
            setupPager(clazzes);
        }
    }

    private void readArguments(Bundle bundle) {
        // Falls back to the homework title string when the arguments have no "route.title".
        pageTitle = bundle.getString("route.title", getString(R.string.title_homework));
    }

    /**
     * The full loading view appears only when no pull or load-more is running. Pulling is turned
     * off while it shows.
     */
    @Override
    public void showLoading() {
        super.showLoading();
        if (homeworkMrl != null) {
            if (!homeworkMrl.isRefreshing() && !homeworkMrl.isLoadingMore()) {
                homeworkMrl.setEnabled(false);
                homeworkMrl.showLoading(false);
            }
        }
    }

    /**
     * Turns pull-to-refresh back on and closes any running pull or load-more indicator.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        if (homeworkMrl != null) {
            homeworkMrl.setEnabled(true);
            if (homeworkMrl.isRefreshing()) {
                homeworkMrl.finishRefresh();
            }
            if (homeworkMrl.isLoadingMore()) {
                homeworkMrl.finishLoadMore();
            }
        }
    }

    /**
     * An empty or null list shows the empty view and leaves the add menu as laid out. A non-empty
     * list shows the menu, stores the list for saving and the history action, rebuilds the pager,
     * and selects the first tab.
     */
    @Override
    public void showClazzes(List<Clazz> clazzes) {
        if (clazzes != null && !clazzes.isEmpty()) {
            addMenu.setVisibility(View.VISIBLE);
            if (homeworkMrl != null) {
                // Pulling is turned off while the pager content shows, until hideLoading enables
                // it again.
                homeworkMrl.setEnabled(false);
                homeworkMrl.hideLoading();
                homeworkMrl.showContent();
            }
            this.clazzes = clazzes;
            setupPager(clazzes);
            if (tabController != null) {
                tabController.selectTabAt(0, false);
            }
        } else {
            if (homeworkMrl != null) {
                homeworkMrl.hideLoading();
                homeworkMrl.showEmpty();
            }
        }
    }

    /**
     * On an empty or error screen, only a toast reports the message. Over other content the error
     * view replaces it, with no toast.
     */
    @Override
    public void showClazzError(String msg) {
        if (homeworkMrl != null) {
            if (homeworkMrl.isEmpty() || homeworkMrl.isError()) {
                showToast(msg);
            } else {
                homeworkMrl.showError();
            }
        }
    }

    /**
     * Each call makes a new pager adapter on the child fragment manager and a tab renderer over
     * it. The tab count then equals the number of pager pages, so tab i and page i refer to the
     * same class. Nothing is rebuilt while the views are unbound.
     */
    private void setupPager(List<Clazz> clazzList) {
        if (tabStrip != null) {
            tabStrip.setVisibility(View.VISIBLE);
        }
        if (viewPager != null && tabController != null) {
            pagerAdapter = new HomeworkPagerAdapter(getChildFragmentManager());
            pagerAdapter.setClazzList(clazzList);
            viewPager.setAdapter(pagerAdapter);
            ClazzTabAdapter renderer = new ClazzTabAdapter(pagerAdapter);
            tabController.setTabRenderer(renderer);

            tabController.prepareTabs(pagerAdapter.getCount());
        }
    }

    /**
     * 10000 is the request code passed to LayoutHomeworkFragment.start. Only RESULT_OK refreshes
     * the pages from the returned "clazzes" list; every other code goes to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 10000:
                if (resultCode == Activity.RESULT_OK) {
                    List<Clazz> clazzes = (List<Clazz>) data.getSerializableExtra("clazzes");
                    if (pagerAdapter != null) {
                        pagerAdapter.refreshFragments(clazzes);
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved until classes have loaded. The list is copied into an ArrayList so it
        // can go into the Bundle as Serializable. The tab index is stored with it.
        if (clazzes != null && tabController != null) {
            outState.putSerializable("clazzes", new ArrayList<>(clazzes));
            outState.putInt("tab_index", tabController.getSelectedTabPosition());
        }
    }

    /**
     * Runs after onActivityCreated, so setupPager has already rebuilt the tabs from the saved
     * classes when the saved index is selected; with no saved index, tab 0 is selected.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            int index = savedInstanceState.getInt("tab_index", 0);
            if (tabController != null) {
                tabController.selectTabAt(index, false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released with the view. The refresh listener checks for null, so a pull after this does
        // nothing.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    /******************************************************************************
     * View.OnClickListener
     ******************************************************************************/
    private final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().finish();
        }
    };

    /******************************************************************************
     * ScrollSupport.RefreshListener.
     ******************************************************************************/
    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            if (presenter != null) {
                // true marks a pull-to-refresh; the first load in onActivityCreated passes false.
                presenter.setLoadingVisible(true);
            }
        }
    };

    /******************************************************************************
     * ViewPager.OnPageChangeListener.
     ******************************************************************************/
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            /*不处理*/
        }

        @Override
        public void onPageSelected(int position) {
            // Swiping the pager moves the tab selection with it.
            if (tabController != null) {
                tabController.selectTabAt(position, false);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            /*不处理*/
        }
    };

    /******************************************************************************
     * TabAdapter.TabStateListener.
     ******************************************************************************/
    private final TabAdapter.TabStateListener<TabAdapter.TabItem, TabAdapter.TabExtra> tabListener
            = new TabAdapter.TabStateListener<TabAdapter.TabItem, TabAdapter.TabExtra>() {

        @Override
        public void onTabPreSelect(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab,
                                   boolean hasController, TabAdapter.TabItem object) {
            handlePreSelect(tab, hasController, object);
        }

        @Override
        public void onTabSelected(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab,
                                  boolean hasController, TabAdapter.TabItem object) {
            handleSelected(tab, hasController, object);
        }

        @Override
        public void onTabUnselected(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab,
                                    boolean hasController, TabAdapter.TabItem object) {
            handleUnselected(tab, hasController, object);
        }

        @Override
        public void onTabReselected(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab,
                                    boolean hasController, TabAdapter.TabItem object) {
            handleReselected(tab, hasController, object);
        }

        public void handlePreSelect(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab,
                                    boolean hasController, TabAdapter.TabItem object) {
            /*不需要处理*/
        }

        public void handleSelected(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab,
                                   boolean hasController, TabAdapter.TabItem object) {
            // The pager follows a tab only when hasController is true. For example, selecting tab
            // 2 that way scrolls smoothly to page 2.
            if (hasController && viewPager != null) {
                viewPager.setCurrentItem(tab.getPosition(), true);
            }
        }

        public void handleUnselected(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab,
                                     boolean hasController, TabAdapter.TabItem object) {
            /*不需要处理*/
        }

        public void handleReselected(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab,
                                     boolean hasController, TabAdapter.TabItem object) {
            /*不需要处理*/
        }
    };

    /******************************************************************************
     * MenuAdapter.ActionListener
     ******************************************************************************/
    private final MenuAdapter.ActionListener menuItemListener = new MenuAdapter.ActionListener() {
        @Override
        public void onAction(String actionType) {
            // The popup is closed before any screen starts.
            dismissMenu();
            switch (actionType) {
                case "LayoutHomeworkFragment":
                    // Started with no class and request code 10000; its result comes back in
                    // onActivityResult.
                    LayoutHomeworkFragment.start(HomeworkFragment.this, null, 10000);
                    break;
                case "HomeworkHistoryFragment":
                    Clazz currentClazz = null;
                    // The current pager index picks the class, because the pages were built from
                    // this list in the same order. For example, page 2 passes clazzes.get(2). With
                    // no classes loaded, the history page gets null.
                    if (!ListUtils.isNullOrEmpty(clazzes) && viewPager != null) {
                        currentClazz = clazzes.get(viewPager.getCurrentItem());
                    }
                    HomeworkHistoryFragment.start(HomeworkFragment.this, currentClazz);
                    break;
                default:
                    break;
            }
        }
    };
}
