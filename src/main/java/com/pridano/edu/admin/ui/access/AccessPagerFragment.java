/*
 * Shows one paged list of access records, for the process type passed in its arguments, inside a
 * pull-to-refresh layout. The first load runs from onActivityCreated and from each pull, always at
 * start 0; scrolling or the footer retry asks for page.nextStart(). The presenter answers through
 * showAccessRecords or showAccessError, which fill the adapter or show an error. The last page
 * received is kept in page, and whether it is null decides between a full-screen error and a
 * footer error. The layout's enabled flag also works as a pending-request guard: scroll loading
 * disables it, and finishRefresh enables it again.
 */
package com.pridano.edu.admin.ui.access;

import android.edu.admin.business.domain.AccessRecord;
import android.network.resty.domain.PageEntity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.ui.recycler.ScrollListener;
import android.ui.decoration.DividerItemDecoration;
import android.ui.decoration.ShadeConfig;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.refresh.ScrollSupport;
import android.view.View;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.presenter.access.AccessContract;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.List;

public class AccessPagerFragment extends BaseFragment implements AccessContract.AccessView {

    /**
     * Stays 1 when there are no arguments or no "process_type" key; it is sent with every fetch
     * and handed to the adapter.
     */
    private int processType = 1;

    private AccessContract.Presenter presenter;

    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private AccessAdapter adapter;
    /**
     * Last page that arrived with records; null until then, and it supplies nextStart for later
     * loads.
     */
    private PageEntity.Page page;
    /**
     * With a known page, requests the page after it; in every case it then turns the failed footer
     * off.
     */
    private final AccessAdapter.OnRetryListener loadMoreListener = new AccessAdapter.OnRetryListener() {
        @Override
        public void onRetry() {
            if (page != null) {
                loadPage(page.nextStart());
            }
            updateFooter(false);
        }
    };
    private RecyclerView.OnScrollListener scrollListener = new ScrollListener(0) {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            super.onScrolled(view, dx, dy);
            if (multipleRefreshLayout != null && !multipleRefreshLayout.isLoadingMore()) {
                // A disabled layout means a page request is still pending.
                if (page != null && !page.isEnd() && multipleRefreshLayout.isEnabled()) {
                    // Disabled before the request so later scroll events skip this branch until
                    // finishRefresh enables the layout again, when a result or error comes back.
                    multipleRefreshLayout.setEnabled(false);
                    loadPage(page.nextStart());
                }
            }
        }
    };

    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            loadFirstPage();
        }
    };

    /**
     * Keeps the type in the fragment arguments under "process_type", which Android restores on
     * recreation, and readArguments reads it back in onCreate.
     */
    public static AccessPagerFragment newInstance(int type) {
        AccessPagerFragment todoFragment = new AccessPagerFragment();
        Bundle args = new Bundle();
        args.putInt("process_type", type);
        todoFragment.setArguments(args);
        return todoFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments(getArguments());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_todo_pager;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter does not exist yet here, so any loadPage call before onActivityCreated
        // does nothing.
        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        multipleRefreshLayout.setOnRefreshListener(refreshListener);
        adapter = new AccessAdapter(getContext(), this);
        adapter.setOnRetryListener(loadMoreListener);//上拉加载事件
        adapter.setProcessType(processType);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new ShadeConfig.ShadeConfigBuilder(getContext())
                .setDivider(new DividerItemDecoration.DividerBuilder(getContext())
                        .setDividerRes(R.drawable.icon_horizontal_line).build()).build());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built after the views are bound so the first load's results can reach the adapter and
        // layout.
        presenter = new AccessPresenter(getContext(), this);
        loadFirstPage();
    }

    private void readArguments(Bundle bundle) {
        if (bundle != null) {
            processType = bundle.getInt("process_type", 1);
        }
    }

    private void loadFirstPage() {
        loadPage(0L);
    }

    private void loadPage(long start) {
        // Skipped while the presenter is null; this fragment always passes false for the refresh
        // flag.
        if (presenter != null) {
            presenter.fetchAccessRecords(processType, start, false);
        }
    }

    @Override
    public void showAccessRecords(PageEntity.Page page, List<AccessRecord> accessRecords) {
        // A missing or empty page or record list counts as an error: with no page yet the whole
        // layout shows the error, otherwise only the footer turns to its failed state and the rows
        // already shown remain.
        finishRefresh();
        // 数据错误
        if (page == null || page.isEmpty() || accessRecords == null || accessRecords.isEmpty()) {
            if (this.page == null) {
                showError();
            } else {
                updateFooter(true);
            }
            return;
        }
        // 清空数据
        if (this.page == null || isFirstPage(page.start)) {
            clearItems();
        }
        // Example: after pages at start 0 and then a later start, page holds the later one, so the
        // next scroll asks for its nextStart; a new result at start 0 first clears the rows.
        this.page = page;
        appendRecords(page, accessRecords);
    }

    private void finishRefresh() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.setEnabled(true);
            multipleRefreshLayout.showContent();
        }
    }

    private void clearItems() {
        if (adapter != null) {
            adapter.clear();
        }
    }

    /**
     * Returns early when the adapter's last position is negative; otherwise it sets the failed
     * flag and redraws only that last row.
     */
    private void updateFooter(boolean isShow) {
        if (adapter != null) {
            int lastPos = adapter.getLastPosition();
            if (lastPos < 0) {
                return;
            }
            adapter.setLoadFailed(isShow);
            adapter.notifyItemChanged(lastPos);
        }
    }

    private void appendRecords(PageEntity.Page page, List<AccessRecord> accessRecords) {
        if (page == null || adapter == null) {
            return;
        }
        // Whether setData replaces or appends rows is up to the adapter; for a first page
        // clearItems has already run, and notifyDataSetChanged then redraws every row.
        adapter.setData(page, accessRecords);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showAccessError(String message) {
        showToast(message);
        finishRefresh();
        if (this.page == null) {
            showError();
        } else {
            updateFooter(true);
        }
    }

    private void showError() {
        if (multipleRefreshLayout != null)//显示错误信息
            multipleRefreshLayout.showError();
    }

    private boolean isFirstPage(long start) {
        return start == 0;
    }

    @Override
    public void showPreviousPage(long start) {
        if (isFirstPage(start) && multipleRefreshLayout != null) {
            if (!multipleRefreshLayout.isRefreshing() && !multipleRefreshLayout.isLoadingMore()) {
                multipleRefreshLayout.setEnabled(false);
                multipleRefreshLayout.autoRefresh(false);
            }
        }
    }

    @Override
    public void showNextPage(long start) {
        if (start == 0 && multipleRefreshLayout != null) {//可下拉
            multipleRefreshLayout.setEnabled(true);
            if (multipleRefreshLayout.isRefreshing()) {
                multipleRefreshLayout.finishRefresh();
            }
            if (multipleRefreshLayout.isLoadingMore()) {
                multipleRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Adapter and presenter are released but their fields are not set to null, and page keeps
        // its last value.
        if (adapter != null) {
            adapter.destroy();
        }
        if (presenter != null) {
            presenter.destroy();
        }
    }
}
