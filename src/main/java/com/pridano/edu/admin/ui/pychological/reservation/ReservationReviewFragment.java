/*
 * Shows a paged list of reserved psychological assessments. It has two modes: all students with
 * year, month, type and status filters, or a single student in archive mode. When the presenter
 * delivers filter options through showReferConfig, the dropdowns and selected filter fields are
 * filled and the first page is requested. Pull-to-refresh, filter changes, retry and reaching the
 * list bottom all go through loadData with a start offset. Results return through
 * showReservations, which replaces the list when the start is 0 and appends otherwise; the shared
 * page and loadingMore fields decide whether another page may be requested.
 */
package com.pridano.edu.admin.ui.pychological.reservation;

import android.stats.ContextContract;
import android.edu.admin.business.domain.psy.ReferConfig;
import android.edu.admin.business.domain.psy.ReferMonth;
import android.edu.admin.business.domain.psy.ReferStatus;
import android.edu.admin.business.domain.psy.ReferType;
import android.edu.admin.business.domain.psy.ReferYear;
import android.edu.admin.business.domain.psy.ReservationList;
import android.network.resty.domain.PageEntity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.recycler.ScrollListener;
import android.ui.decoration.DividerItemDecoration;
import android.ui.decoration.ShadeConfig;
import android.ui.refresh.ScrollSupport;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.refer.ReservationContract;
import com.pridano.edu.admin.ui.pychological.main.ReviewDividerDecoration;
import com.pridano.edu.admin.ui.pychological.review.ReviewFragment;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.util.ListUtils;
import com.pridano.edu.admin.widget.DownSelect;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 已预约测评
 *
 */

public class ReservationReviewFragment extends BaseFragment implements ContextContract.Listener, ReservationContract.View {

    /**
     * 筛选条件
     */
    @BindView(R.id.choose_group)
    LinearLayout chooseGroup;
    /**
     * Shows the error state when filter configuration fails; the list's own states use
     * multipleRefreshLayout instead.
     */
    @BindView(R.id.content_refresh_layout)
    MultipleRefreshLayout contentRefreshLayout;
    /**
     * Hosts pull-to-refresh, the full-screen loading indicator, the empty layout and the content
     * state of the reservation list.
     */
    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    /**
     * 年份
     */
    @BindView(R.id.year)
    DownSelect year;
    /**
     * 月份
     */
    @BindView(R.id.month)
    DownSelect month;
    /**
     * 测评类型
     */
    @BindView(R.id.type)
    DownSelect type;
    /**
     * 结果状态
     */
    @BindView(R.id.status)
    DownSelect status;
    /**
     * 搜索
     *
     * @see #onSearchGroup()
     */
    @BindView(R.id.search_group)
    LinearLayout searchGroup;
    /**
     * 标题
     */
    @BindView(R.id.title)
    TextView title;
    /**
     * 顶栏
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * 测评列表
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Hidden together with the search and filter groups in archive mode.
     */
    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;
    /**
     * -1：显示所有学生的预约测评
     * 其他：显示当前学生的预约测评（档案模式）
     */
    private int archiveType = -1;
    /**
     * 学生id
     */
    private String studentID;
    /**
     * Created in onActivityCreated, so it is null during onViewCreated; loadData checks for that
     * and does nothing until then.
     */
    private ReservationContract.Presenter presenter;
    /**
     * 年份
     */
    private List<ReferYear> years;
    /**
     * 月份
     */
    private List<ReferMonth> months;
    /**
     * 测评状态
     */
    private List<ReferStatus> referStatus;
    /**
     * 类型
     */
    private List<ReferType> referTypes;
    /**
     * The four selected filter values are passed to every loadReservations call from loadData.
     * They are seeded by showReferConfig, changed by the dropdown callbacks, and reset in archive
     * mode.
     */
    private String selectedYear;
    private String selectedMonth;
    private String selectedTypeId;
    /**
     * Starts at the int default 0 until showReferConfig or archive mode sets it; archive mode uses
     * -1.
     */
    private int selectedStatus;
    /**
     * 当前分页
     */
    private PageEntity.Page page;
    /**
     * 上拉加载请求进行中
     */
    private boolean loadingMore;
    /**
     * list适配器
     *
     * @see #showReservations(PageEntity.Page, List)
     */
    private ReservationReviewAdapter adapter;

    /**
     * Holds all four dropdowns so that opening one can close the popups of the others in
     * dismissOthers.
     */
    private List<DownSelect> downSelects = new ArrayList<>();

    /**
     * 返回
     */
    private final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Back navigation closes the whole host activity, not only this fragment.
            getActivity().finish();
        }
    };

    /**
     * 上拉加载事件
     */
    private final RecyclerView.OnScrollListener scrollListener = new ScrollListener(0) {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // 加载新1页
            if (multipleRefreshLayout != null && !multipleRefreshLayout.isRefreshing()) {
                // Another page is requested only when all of these hold: a page has been loaded,
                // it is not the last, no load-more is in flight, and the list cannot scroll
                // further down. loadingMore is set before the request so repeated scroll events do
                // not send duplicates. hideLoading and onDestroyView clear it.
                if (page != null && !page.isEnd() && !loadingMore && !recyclerView.canScrollVertically(1)) {
                    loadingMore = true;
                    loadData(page.nextStart());
                }
            }

        }
    };

    /**
     * 列表操作事件
     */
    private final ReservationReviewAdapter.ItemActionListener adapterListener = new ReservationReviewAdapter.ItemActionListener() {
        @Override
        public void onArchiveClicked(String regId) {
            // Opens the review screen for the tapped reservation's id.
            ReviewFragment.start(ReservationReviewFragment.this, regId);
        }

        @Override
        public void onRetryClicked() {
            // Retry asks again for the page after the last loaded one; if no page has loaded yet,
            // nothing is requested.
            if (page != null) {
                loadData(page.nextStart());
            }
        }
    };

    /**
     * 下拉刷新
     */
    private final ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            // Restarting at 0 makes showReservations clear the adapter before filling it, so a
            // refresh replaces the list instead of appending.
            loadData(0);
        }
    };

    /**
     * @param archiveType 档案类型，-1 表示非档案模式
     * @param studentId   学生id
     */
    public static ReservationReviewFragment newInstance(int archiveType, String studentId) {
        // 参数
        Bundle args = new Bundle();
        // These keys must match the ones read in onViewCreated and written in onSaveInstanceState.
        args.putInt("archive_type", archiveType);
        args.putString("student_id", studentId);

        ReservationReviewFragment fragment = new ReservationReviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reservation_review;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 初始化设置
        if (savedInstanceState == null) {
            // On first creation the arguments are used. After recreation the saved state wins; it
            // holds the same two keys.
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            studentID = savedInstanceState.getString("student_id");
            // A missing key falls back to -1, which means the all-students mode.
            archiveType = savedInstanceState.getInt("archive_type", -1);
        }
        // Archive mode shows only the list: search, filters and app bar are hidden.
        if (archiveType != -1) {
            searchGroup.setVisibility(View.GONE);
            chooseGroup.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.GONE);
        }
        title.setText(R.string.psy_reservation_review);
        // 响应事件
        toolbar.setNavigationOnClickListener(backClickListener);
        //////////////////////
        // 下拉刷新 - 带页眉
        //////////////////////
        PullRefreshHeader header = new PullRefreshHeader(getContext(), multipleRefreshLayout);
        multipleRefreshLayout.setRefreshWizard(header);
        multipleRefreshLayout.setOnRefreshListener(refreshListener);
        //列表
        adapter = new ReservationReviewAdapter(getContext(), this, archiveType);
        adapter.setListener(adapterListener);
        recyclerView.setAdapter(adapter);
        //分割线
        if (archiveType != -1) {
            // Archive mode uses a plain divider inset from the start by a dimension resource; the
            // normal mode uses ReviewDividerDecoration with its own left margin.
            int lr = getContext().getResources().getDimensionPixelSize(R.dimen.mine_board_bottom_dialog_margin_lr);
            recyclerView.addItemDecoration(new ShadeConfig.ShadeConfigBuilder(getContext()).setDivider(new DividerItemDecoration.DividerBuilder(getContext())
                    .setDividerRes(R.drawable.icon_horizontal_line).setInsetStart(lr).build()).build());
        } else {
            recyclerView.addItemDecoration(new ReviewDividerDecoration(getContext(), R.drawable.icon_horizontal_line, R.dimen.psy_counseling_left_margin));
        }
        //布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //向上滚动事件
        recyclerView.addOnScrollListener(scrollListener);
        // All four dropdowns are registered here before their callbacks can fire, so dismissOthers
        // always sees the full set.
        downSelects.add(status);
        downSelects.add(type);
        downSelects.add(year);
        downSelects.add(month);
        //状态筛选回调
        status.setCallback(new DownSelect.SelectCallback() {
            @Override
            public void onSelected(String content, int position) {
                // The position indexes referStatus, the same list whose names filled this dropdown
                // in showReferConfig. A reload happens only when the value actually changes, so
                // picking the current entry again sends no request.
                int status = referStatus.get(position).status;
                if (status != selectedStatus) {
                    selectedStatus = status;
                    reloadData();
                }
            }

            @Override
            public void onStart() {
                // Opening this dropdown closes any other open filter popup.
                dismissOthers(status);
            }
        });
        //年份回调
        year.setCallback(new DownSelect.SelectCallback() {
            @Override
            public void onSelected(String content, int position) {
                // The position maps into the years list used to build the labels. TextUtils.equals
                // treats two nulls as equal, so only a real change reloads.
                String selectYear = years.get(position).year;
                if (!TextUtils.equals(selectedYear, selectYear)) {
                    selectedYear = selectYear;
                    reloadData();
                }
            }

            @Override
            public void onStart() {
                dismissOthers(year);
            }
        });
        //月份回调
        month.setCallback(new DownSelect.SelectCallback() {
            @Override
            public void onSelected(String content, int position) {
                String selectMonth = months.get(position).month;
                if (!TextUtils.equals(selectedMonth, selectMonth)) {
                    selectedMonth = selectMonth;
                    reloadData();
                }
            }

            @Override
            public void onStart() {
                dismissOthers(month);
            }
        });
        //类型筛选
        type.setCallback(new DownSelect.SelectCallback() {
            @Override
            public void onSelected(String content, int position) {
                String selectTypeId = referTypes.get(position).typeId;
                if (!TextUtils.equals(selectedTypeId, selectTypeId)) {
                    selectedTypeId = selectTypeId;
                    reloadData();
                }
            }

            @Override
            public void onStart() {
                dismissOthers(type);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Until this line loadData is a no-op, so no list request can start before the presenter
        // exists.
        presenter = new ReservationSearchPresenter(getContext(), this);
        //开始加载数据
        if (archiveType == -1) {
            presenter.setRefreshing(false);
            // Sent with whatever the filter fields hold now: null year, month and type, and status
            // 0, unless showReferConfig has already run.
            loadData(0);
        } else {
            //重置筛选条件
            selectedYear = null;
            selectedMonth = null;
            selectedStatus = -1;
            selectedTypeId = null;
            // The first archive request passes explicit empty strings and status -1 for the
            // student's whole list.
            presenter.loadReservations(true, true, 0, "", studentID, "", "", -1, "");
        }
    }

    /**
     * 搜索布局
     */
    @OnClick(R.id.search_group)
    public void onSearchGroup() {
        // Opens the separate search screen; this fragment's filters are not passed to it.
        FragmentLauncher.startFragment(this, ReservationReviewSearchFragment.class);
    }

    /**
     * 从第一页重新加载
     */
    private void reloadData() {
        loadData(0);
    }

    /**
     * 从指定位置加载数据
     * @param start
     */
    private void loadData(long start) {
        if (presenter != null) {
            // Every request uses the current studentID and selected filters, so a load-more after
            // a filter change follows the new filters.
            presenter.loadReservations(true, true, start, "", studentID, selectedYear, selectedMonth, selectedStatus, selectedTypeId);
        }
    }

    private void dismissOthers(DownSelect downSelect) {
        for (DownSelect select : downSelects) {
            // Compares each dropdown against the one being opened, so only the others close.
            if (!select.equals(downSelect)) {
                select.dismissPopup();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so that a recreated view is not blocked from loading more by a request that never
        // finished.
        loadingMore = false;
        if (adapter != null) {
            adapter.destroy();
        }
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // The full-screen loading state appears only when neither the pull-refresh header nor the
        // load-more indicator is already showing, so two indicators never show at once.
        if (null != multipleRefreshLayout && (!multipleRefreshLayout.isLoadingMore() && !multipleRefreshLayout.isRefreshing())) {
            multipleRefreshLayout.showLoading(false);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Cleared whenever a request finishes, which lets the next bottom scroll fetch the
        // following page.
        loadingMore = false;
        // 刷新
        if (null != multipleRefreshLayout && multipleRefreshLayout.isRefreshing()) {
            multipleRefreshLayout.finishRefresh();
        }
        // 加载
        if (null != multipleRefreshLayout && multipleRefreshLayout.isLoadingMore()) {
            multipleRefreshLayout.finishLoadMore();
        }
    }


    /**
     * Example: the first reply has start 0 and 10 items, so this.page is null and the adapter is
     * cleared, the page is stored and the items appended. A reply with start 10 and 10 more items
     * is appended without clearing. An empty reply while this.page is null or starts at 0 shows
     * the empty state. An empty reply after a later page either passes the empty list to
     * updateList, if that page was the last, or updates the footer.
     */
    @Override
    public void showReservations(PageEntity.Page page, List<ReservationList> list) {
        // 显示内容
        showRefreshing();

        // 有效
        if (page != null && !page.isEmpty() && list != null && !list.isEmpty()) {
            // 刷新加载数据时第一页
            if (this.page == null || isFirstPage(page.start)) {
                // Clearing on start 0 makes refreshes and filter changes replace the rows rather
                // than append to old results.
                clearAdapter();
            }
            // 重新设定数据
            this.page = page;

            // 更新列表
            updateList(page, list);
        } else {
            // 无效 或 不够第一页数据
            if (this.page == null || this.page.start == 0) {
                showEmptyState();
            } else {
                // 上拉加载
                if (this.page.isEnd()) {
                    // The previous page was the last one, so the empty reply goes to updateList.
                    updateList(page, list);//end数据空
                } else {
                    // More pages exist but this reply was empty, so only the last row, the footer,
                    // is refreshed.
                    showLoadMoreFooter();
                }
            }
        }
    }

    /**
     * 刷新列表
     *
     * @param page
     * @param list
     */
    private void updateList(PageEntity.Page page, List<ReservationList> list) {
        // 空列表
        if (ListUtils.isNullOrEmpty(list) && (page == null || page.isEmpty() || page.isEnd())) {
            // 空白界面
            showEmptyState();
            // 清空列表
            if (adapter != null) {
                // An empty list with a null, empty or final page clears all rows and shows the
                // empty layout. The appendPage step below still runs when page is not null, even
                // with an empty list.
                adapter.clear();
                adapter.notifyDataSetChanged();
            }
        }
        // 显示列表
        if (page != null && adapter != null) {
            adapter.appendPage(page, list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 清空数据
     */
    private void clearAdapter() {
        // Clears without notifying; updateList calls notifyDataSetChanged right after, so the
        // screen redraws once.
        if (adapter != null) {
            adapter.clear();
        }
    }

    /**
     * 更新列表底部
     */
    private void showLoadMoreFooter() {
        if (adapter != null) {
            // A negative index means there are no rows, so there is no footer row to rebind.
            int cd = adapter.lastIndex();
            if (cd >= 0) {
                adapter.setHideFooter(true);
                // Only the last row is rebound, not the whole list.
                adapter.notifyItemChanged(cd);
            }
        }
    }

    /**
     * 空白界面
     */
    private void showEmptyState() {
        if (multipleRefreshLayout != null) {
            // Archive mode swaps in its own empty layout before showing the empty state.
            if (archiveType != -1) {
                multipleRefreshLayout.setEmptyLayoutId(R.layout.multiple_empty_view_archive);
            }
            multipleRefreshLayout.showEmpty();
        }
    }

    /**
     * @param clickStart
     * @return 第一页
     */
    private boolean isFirstPage(long clickStart) {
        return clickStart == 0;
    }

    @Override
    public void showConfigError(String errorMessage) {
        // Config errors go to contentRefreshLayout, not to the list's layout.
        showToast(errorMessage);
        if (contentRefreshLayout != null) {
            contentRefreshLayout.showError();
        }
    }

    /**
     * 配置筛选条件
     *
     * @param config
     */
    @Override
    public void showReferConfig(ReferConfig config) {
        // A null config is ignored, so no list request is made from here.
        if (config != null) {
            years = config.years;
            months = config.months;
            referStatus = config.referStatus;
            referTypes = config.referType;
            //显示配置条件
            if (ListUtils.isNotEmpty(years)) {
                List<String> list = new ArrayList<>();
                for (ReferYear y : years) {
                    list.add(y.yearName);
                }
                // The dropdown preselects the configured index, and selectedYear is read from the
                // same index so the request matches the visible choice. The index must be within
                // the list, or get throws IndexOutOfBoundsException.
                year.setDatasWithSelection(list, config.selectYearIndex);
                selectedYear = years.get(config.selectYearIndex).year;
            }
            if (ListUtils.isNotEmpty(months)) {
                List<String> list = new ArrayList<>();
                for (ReferMonth m : months) {
                    list.add(m.monthName);
                }
                month.setDatasWithSelection(list, config.selectMonthIndex);
                // Same pairing as for years: the shown selection and the request value come from
                // selectMonthIndex.
                selectedMonth = months.get(config.selectMonthIndex).month;
            }
            if (ListUtils.isNotEmpty(referStatus)) {
                List<String> list = new ArrayList<>();
                for (ReferStatus s : referStatus) {
                    list.add(s.statusName);
                }
                status.setDatas(list);
                // Status and type have no configured index and always start at their first entry.
                selectedStatus = referStatus.get(0).status;
            }
            if (ListUtils.isNotEmpty(referTypes)) {
                List<String> list = new ArrayList<>();
                for (ReferType t : referTypes) {
                    list.add(t.typeName);
                }
                type.setDatas(list);
                // Once all four filters are seeded, loadData(0) below sends one request with them.
                selectedTypeId = referTypes.get(0).typeId;
            }
            // 请求全部条件下的数据列表
            loadData(0);
        }
    }

    @Override
    public void showListError(String errorMessage) {
        // List errors only show a toast; the current rows and layout state stay as they were.
        showToast(errorMessage);
    }

    /**
     * 启用下拉刷新并显示内容
     */
    private void showRefreshing() {
        if (null != multipleRefreshLayout) {
            // Every showReservations call starts here, so even an empty reply first switches to
            // content and then may switch to the empty state.
            multipleRefreshLayout.setEnabled(true);
            multipleRefreshLayout.showContent();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same keys as newInstance, so onViewCreated reads either source the
        // same way.
        outState.putString("student_id", studentID);
        outState.putInt("archive_type", archiveType);
    }

    @Override
    public String getPageName() {
        return getString(R.string.psy_title);
    }
}
