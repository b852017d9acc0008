package com.pridano.edu.admin.ui.receiver.quality;

import android.app.Activity;
import android.content.Intent;
import android.edu.admin.business.domain.Constants;
import android.edu.admin.business.domain.Todo;
import android.network.resty.domain.PageEntity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.ui.recycler.ScrollListener;
import android.ui.decoration.DividerItemDecoration;
import android.ui.decoration.ShadeConfig;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.refresh.ScrollSupport;
import android.view.View;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attendance.QualityManager;
import com.pridano.edu.admin.attendance.TodoItem;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.approval.TodoContract;
import com.pridano.edu.admin.ui.handle.TodoActionListener;
import com.pridano.edu.admin.ui.receiver.EmptyTodoHandler;
import com.pridano.edu.admin.ui.receiver.todo.TodoListLoader;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class QualityPagerFragment extends BaseFragment implements TodoContract.TodoView {
    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private TodoContract.TodoPresenter presenter;
    private QualityAdapter adapter;
    // 防止大量事件
    private final AtomicBoolean loading = new AtomicBoolean(false);
    private TodoItem qualityType;
    /**
     * Last non-empty page delivered to showTodos; it stays null until then, which blocks scroll
     * paging and makes getNextStart return 0.
     */
    private PageEntity.Page page;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_todo_pager;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        multipleRefreshLayout.setOnRefreshListener(refreshListener);
        adapter = new QualityAdapter(getContext());

        recyclerView.setHasFixedSize(true);

        // Every row defaults to full width and content height, instead of the manager's usual
        // default parameters.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        layoutManager.setItemPrefetchEnabled(false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        final ShadeConfig shadeConfig = new ShadeConfig.ShadeConfigBuilder(getContext())
                .setDivider(new DividerItemDecoration.DividerBuilder(getContext()).setDividerRes(R.drawable.icon_horizontal_line)
                        .build())
                .build();
        recyclerView.addItemDecoration(shadeConfig);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(actionListener);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A saved state holding "quality_type" is read instead of the arguments. A missing
        // "quality_type" key gives 100.
        Bundle args = savedInstanceState != null && savedInstanceState.containsKey("quality_type")
                ? savedInstanceState : getArguments();
        if (args != null) {
            int qualityType = args.getInt("quality_type", Constants.TODO_TYPE_QUALITY_ALL);
            this.qualityType = QualityManager.getInstance(getContext()).getQuality(qualityType);
        }

        // The presenter exists only from here on, so loadList before this point does nothing.
        presenter = new TodoListLoader(getContext(), this);
        loadList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Request code 1 is the one passed to openWebFragmentForResult by actionListener.
            case 1: {
                if (resultCode == Activity.RESULT_OK) {
                    // 刷新全部的父标题分组
                    notifyParentTab(getQualityType());
                    // Reloads from start 0, replacing the adapter's rows when the first page
                    // arrives.
                    loadList();
                }
                break;
            }
            default: {

                break;
            }
        }
    }

    private void loadList() {
        if (presenter != null) {
            // The first page always uses start 0L with false; the scroll listener passes the next
            // start with true.
            presenter.submitTodos(getQualityTypes(), getQualityType(), getRequestType(), 0L,
                    false);
        }
    }

    public void resultRefresh() {
        loadList();
    }

    /**
     * The all type expands to the action and social-practice types, and each of those two maps to
     * itself alone. Any other type yields an empty list.
     */
    private List<Integer> getQualityTypes() {
        List<Integer> types = new ArrayList<>();
        switch (getQualityType()) {
            case Constants.TODO_TYPE_QUALITY_ALL: {
                types.add(Constants.TODO_TYPE_QUALITY_ACTION);
                types.add(Constants.TODO_TYPE_QUALITY_SOCIAL_PRACTICE);
                break;
            }
            case Constants.TODO_TYPE_QUALITY_ACTION:
            case Constants.TODO_TYPE_QUALITY_SOCIAL_PRACTICE: {
                types.add(getQualityType());
                break;
            }
            default: {
                break;
            }
        }
        return types;
    }

    private int getQualityType() {
        return qualityType != null ? qualityType.getTodoType() : Constants.TODO_TYPE_QUALITY_ALL;
    }

    /**
     * Fixed request type that tags every submission; callbacks carrying a different request type
     * are ignored below.
     */
    private int getRequestType() {
        return 2;
    }

    private long getNextStart() {
        // Example: before any page arrives this returns 0, the same start as a first-page load.
        return page != null ? page.nextStart() : 0L;
    }

    /**
     * Only onActionDone is overridden; an empty or null target page opens nothing.
     */
    private TodoActionListener actionListener = new EmptyTodoHandler() {
        @Override
        public void onActionDone(String page) {
            // 页面跳转去向
            if (!TextUtils.isEmpty(page)) {
                FragmentLauncher.openWebFragmentForResult(QualityPagerFragment.this, null, page, true, 1);
            }

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both are released with the view, since their work is tied to the bound layout.
        if (presenter != null) {
            presenter.destroy();
        }

        if (adapter != null) {
            adapter.destroy();
        }
    }

    public static QualityPagerFragment newInstance(TodoItem item) {

        Bundle args = new Bundle();
        QualityPagerFragment fragment = new QualityPagerFragment();
        args.putInt("quality_type", item.getTodoType());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showLoading() {
        super.showLoading();

        // 激活父类
        Fragment parent = getParentFragment();
        // Loading state is mirrored to a BaseFragment parent so the container shows it too.
        if (parent != null && parent instanceof BaseFragment) {
            ((BaseFragment) parent).showLoading();
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();

        Fragment parent = getParentFragment();
        if (parent != null && parent instanceof BaseFragment) {
            ((BaseFragment) parent).hideLoading();
        }
    }

    @Override
    public void showTodoDone(int todoType, int requestType, long start) {
        // Only a first-page load for this type changes the layout here; paging loads leave it as
        // is. An active pull refresh is left alone, and otherwise pull is disabled while the
        // loading view shows.
        if (todoType == getQualityType() && requestType == getRequestType() && start == 0L) {
            if (multipleRefreshLayout == null || multipleRefreshLayout.isRefreshing()) {
                return;
            }

            multipleRefreshLayout.setEnabled(false);
            multipleRefreshLayout.showLoading(false);
        }
    }

    @Override
    public void showTodoUndone(int todoType, int requestType, long start) {
        if (todoType == getQualityType() && requestType == getRequestType() && start == 0L) {
            if (multipleRefreshLayout == null) {
                return;
            }

            // A pull refresh is finished through its header; otherwise pull is re-enabled and the
            // loading view hidden.
            if (multipleRefreshLayout.isRefreshing()) {
                multipleRefreshLayout.finishRefresh();
            } else {
                multipleRefreshLayout.setEnabled(true);
                multipleRefreshLayout.hideLoading();
            }
        }
    }

    @Override
    public void showTodos(int todoType, int requestType, long start, PageEntity.Page page, List<Todo> todos) {
        // Unlike the undone callback this does not filter on start, because it handles both first
        // and later pages.
        if (todoType == getQualityType() && requestType == getRequestType()) {
            // Cleared before the view null check, so a torn-down view does not leave paging
            // blocked.
            loading.set(false);

            if (multipleRefreshLayout == null || adapter == null) {
                return;
            }

            multipleRefreshLayout.setEnabled(true);
            multipleRefreshLayout.showContent();
            // An empty result clears the rows and shows the empty state without replacing the
            // stored page.
            if (page == null || page.isEmpty()) {
                adapter.clear();
                adapter.notifyDataSetChanged();

                multipleRefreshLayout.showEmpty();
                return;
            }

            this.page = page;
            // Start 0 replaces the list, and any other start appends. Example: the first page has
            // start 0, and the next request uses page.nextStart() from it.
            if (page.start == 0L) {
                adapter.setPage(page);
                adapter.setTodos(todos);
                adapter.notifyDataSetChanged();

            } else {
                adapter.appendTodos(page, todos);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showTodoDetail(int todoType, int requestType, long start, String action) {
        if (todoType == getQualityType() && requestType == getRequestType()) {
            loading.set(false);

            if (multipleRefreshLayout == null || adapter == null) {
                return;
            }

            multipleRefreshLayout.setEnabled(true);
            // On a first-page failure with no rows, the error view is shown unless the layout is
            // already in its empty state; every other failure only shows the action message as a
            // toast.
            if (start == 0L) {
                if (!adapter.hasTodos()) {
                    if (!multipleRefreshLayout.isEmpty()) {
                        multipleRefreshLayout.showError();
                    } else {
                        showToast(action);
                    }

                } else {
                    showToast(action);
                }

            } else {
                showToast(action);
            }
        }
    }
    /**
     * Only a QualityFragment parent is told; any other parent is ignored.
     */
    private void notifyParentTab(int type) {
        Fragment parent = getParentFragment();
        if (parent instanceof QualityFragment) {
            ((QualityFragment) parent).refreshForTodoType(type);
        }
    }

    /**
     * A pull refresh reloads from start 0 through the same path as the initial load.
     */
    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            loadList();
        }
    };

    private RecyclerView.OnScrollListener scrollListener = new ScrollListener(0) {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // No paging during a pull refresh or before a first page has arrived.
            if (multipleRefreshLayout == null || multipleRefreshLayout.isRefreshing() || page == null) {
                return;
            }

            // Paging starts only once the last row is visible.
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            // Example: with 20 rows, a last visible index of 19 goes on to paging, while 18
            // returns here.
            if (!(manager instanceof LinearLayoutManager)
                    || ((LinearLayoutManager) manager).findLastVisibleItemPosition() < manager.getItemCount() - 1) {
                return;
            }

            if (!page.isEnd()) {
                // Pull is disabled until showTodos or showTodoDetail re-enables it and clears the
                // flag.
                if (loading.compareAndSet(false, true)) {
                    multipleRefreshLayout.setEnabled(false);
                    if (presenter != null) {
                        presenter.submitTodos(getQualityTypes(), getQualityType(), getRequestType(), getNextStart(), true);
                    }
                }
            }
        }
    };
}
