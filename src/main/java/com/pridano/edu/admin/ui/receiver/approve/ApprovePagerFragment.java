package com.pridano.edu.admin.ui.receiver.approve;

import android.edu.admin.business.domain.Constants;
import android.edu.admin.business.domain.Todo;
import android.network.resty.domain.PageEntity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.pridano.edu.admin.attendance.ApprovedTodoCache;
import com.pridano.edu.admin.attendance.TodoItem;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.approval.TodoContract;
import com.pridano.edu.admin.notice.NoticeContract;
import com.pridano.edu.admin.ui.handle.TodoActionListener;
import com.pridano.edu.admin.ui.handle.TodoPresenter;
import com.pridano.edu.admin.ui.receiver.EmptyTodoHandler;
import com.pridano.edu.admin.ui.receiver.todo.TodoListLoader;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <pre>
 *     审批列表
 * </pre>
 */
public class ApprovePagerFragment extends BaseFragment
        implements NoticeContract.View, TodoContract.TodoView {

    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private ApproveAdapter adapter;
    private TodoContract.TodoPresenter listPresenter;
    private NoticeContract.Presenter todoPresenter;
    /**
     * True while a load-more request is outstanding. The scroll listener sets it, and showTodos or
     * showTodoDetail clears it.
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);
    private TodoItem category;
    /**
     * The last non-empty page received. Its nextStart gives the offset for the next load, and
     * isEnd stops further loads.
     */
    private PageEntity.Page page;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_todo_pager;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Falls back to the all type when the argument is missing. category can still be null
            // if the cache has no entry, and getApproveType then uses the all type as well.
            int type = bundle.getInt("approve_type", Constants.TODO_TYPE_APPROVE_ALL);
            ApprovedTodoCache todoCache = ApprovedTodoCache.getInstance(getContext());
            category = todoCache.getTodo(type);
        }

        listPresenter = new TodoListLoader(getContext(), this);
        todoPresenter = new TodoPresenter(getContext(), this);

        // onViewCreated has already run by this point, so the adapter and refresh layout exist
        // when the first results arrive.
        reload();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        multipleRefreshLayout.setOnRefreshListener(refreshListener);

        adapter = new ApproveAdapter(getContext());

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT
                );
            }
        };
        layoutManager.setItemPrefetchEnabled(false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new ShadeConfig.ShadeConfigBuilder(getContext())
                .setDivider(new DividerItemDecoration.DividerBuilder(getContext())
                        .setDividerRes(R.drawable.icon_horizontal_line)
                        .build())
                .build());

        recyclerView.addOnScrollListener(scrollListener);

        recyclerView.setAdapter(adapter);

        adapter.setListener(todoActionListener);
        adapter.notifyDataSetChanged();
    }

    /**
     * Requests the first page (start 0) with false as the last argument, where the scroll path
     * passes true. Pull-to-refresh also calls this.
     */
    private void reload() {
        if (listPresenter != null) {
            listPresenter.submitTodos(getRequestTypes(), getApproveType(),
                    getPageSize(), 0, false);
        }
    }

    /**
     * Maps the tab type to the types sent to the loader. The all case adds the warranty, car,
     * subscription and lesson types and then continues into the shared case. A sub tab adds its
     * own type, and any other type yields an empty list.
     */
    private List<Integer> getRequestTypes() {
        List<Integer> types = new ArrayList<>();
        switch (getApproveType()) {
            case Constants.TODO_TYPE_APPROVE_ALL: {
                types.add(Constants.TODO_TYPE_WARRANTY);
                types.add(Constants.TODO_TYPE_CAR);
                types.add(Constants.TODO_TYPE_SUBSCRIPTION);
                types.add(Constants.TODO_TYPE_LESSON);
            }
            case Constants.TODO_TYPE_CAR:
            case Constants.TODO_TYPE_SUBSCRIPTION:
            case Constants.TODO_TYPE_LESSON:
            case Constants.TODO_TYPE_WARRANTY:
                types.add(getApproveType());
                break;
            default:
                // do nothing
        }
        return types;
    }

    private int getApproveType() {
        return category != null ? category.getTodoType() : Constants.TODO_TYPE_APPROVE_ALL;
    }

    /**
     * A fixed page size. The show callbacks compare it with the size echoed back, so changing it
     * changes which results are accepted.
     */
    private int getPageSize() {
        return 2;
    }

    /**
     * Returns 0 before any page has arrived.
     */
    private long getNextStart() {
        return page != null ? page.nextStart() : 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (listPresenter != null) {
            listPresenter.destroy();
        }
        if (todoPresenter != null) {
            todoPresenter.destroy();
        }
        if (adapter != null) {
            adapter.destroy();
        }
    }

    public static ApprovePagerFragment newInstance(TodoItem category) {
        ApprovePagerFragment fragment = new ApprovePagerFragment();
        Bundle args = new Bundle();
        args.putInt("approve_type", category.getTodoType());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Forwards to the parent, so the parent's shared refresh layout reflects this page's loading.
     */
    @Override
    public void showLoading() {
        super.showLoading();
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).showLoading();
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).hideLoading();
        }
    }

    /**
     * Handles only the answer to this tab's first-page request. While a load-more is running it
     * does nothing; otherwise it stops the refresh animation and disables pull-to-refresh.
     */
    @Override
    public void showTodoDone(int todoType, int pageSize, long start) {
        if (todoType != getApproveType() || pageSize != getPageSize() || start != 0) {
            return;
        }
        if (multipleRefreshLayout == null || multipleRefreshLayout.isLoadingMore()) {
            return;
        }
        multipleRefreshLayout.setEnabled(false);
        multipleRefreshLayout.finishRefresh();
    }

    /**
     * Handles this tab's first-page request. It ends a running load-more, or else re-enables
     * pull-to-refresh and stops the refresh animation.
     */
    @Override
    public void showTodoUndone(int todoType, int pageSize, long start) {
        if (todoType != getApproveType() || pageSize != getPageSize() || start != 0) {
            return;
        }
        if (multipleRefreshLayout == null) {
            return;
        }
        if (multipleRefreshLayout.isLoadingMore()) {
            multipleRefreshLayout.finishLoadMore();
        } else {
            multipleRefreshLayout.setEnabled(true);
            multipleRefreshLayout.finishRefresh();
        }
    }

    private void markParentDirty() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof ApproveFragment) {
            ((ApproveFragment) fragment).markDirty();
        }
    }

    @Override
    public void showTodos(int todoType, int pageSize, long start, PageEntity.Page page, List<Todo> todos) {
        // start is not compared here, so first pages and later pages are both accepted.
        if (todoType != getApproveType() || pageSize != getPageSize()) {
            return;
        }

        // Cleared before the view checks, so a response that arrives after the views are gone
        // still frees the scroll listener.
        loading.set(false);
        if (multipleRefreshLayout == null || adapter == null) {
            return;
        }

        multipleRefreshLayout.setEnabled(true);
        multipleRefreshLayout.finishRefresh();

        if (page == null || page.isEmpty()) {
            adapter.clear();
            adapter.notifyDataSetChanged();
            multipleRefreshLayout.showEmpty();
        } else {
            this.page = page;
            // A page starting at 0 replaces the list; a refresh returns start 0 and resets it. A
            // page requested at the previous page's nextStart is appended instead.
            if (page.start == 0) {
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
    public void showTodoDetail(int todoType, int pageSize, long start, String msg) {
        if (todoType != getApproveType() || pageSize != getPageSize()) {
            return;
        }

        loading.set(false);
        if (multipleRefreshLayout == null || adapter == null) {
            return;
        }

        multipleRefreshLayout.setEnabled(true);
        // On the first page with nothing listed, an error view replaces the list unless the empty
        // view is already showing. In that case, as with every other failure, the message is only
        // toasted.
        if (start == 0) {
            if (!adapter.hasTodos()) {
                if (!multipleRefreshLayout.isEmpty()) {
                    multipleRefreshLayout.showError();
                } else {
                    showToast(msg);
                }
            } else {
                showToast(msg);
            }
        } else {
            showToast(msg);
        }
    }

    private void notifyParentError(int todoType, String todoId) {
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof ApproveFragment) {
            ((ApproveFragment) fragment).addHandledTodo(getApproveType(), todoType, todoId);
        }
    }

    public void removeTodo(String todoId) {
        if (adapter != null) {
            adapter.removeTodo(todoId);
            adapter.notifyDataSetChanged();

            if (adapter.getItemCount() == 0) {
                if (multipleRefreshLayout != null) {
                    multipleRefreshLayout.showEmpty();
                }
            }
        }
    }

    @Override
    public void showNoticeDetail(int todoType, String todoId, String msg) {
        // mark the parent dirty
        markParentDirty();
        // let the parent remove the handled todo from the other tab
        notifyParentError(todoType, todoId);
        if (adapter != null) {
            adapter.removeTodo(todoId);
            adapter.notifyDataSetChanged();

            if (!adapter.hasTodos()) {
                if (multipleRefreshLayout != null) {
                    multipleRefreshLayout.showEmpty();
                }
            }
        }
    }

    @Override
    public void showUnreadCount(String todoId, String msg) {
        showToast(msg);
    }

    @Override
    public void showReadStatus(String todoId, String msg) {

    }

    @Override
    public void showDeleteResult(String todoId, String msg) {

    }

    /**
     * Approve calls showNotice with true and no text; reject passes false together with the action
     * text. A null item is ignored.
     */
    private TodoActionListener todoActionListener = new EmptyTodoHandler() {
        @Override
        public void onApproved(Todo data) {
            handleTodoClick(data);
        }

        @Override
        public void onRejected(Todo data, CharSequence action) {
            handleTodoInput(data, action);
        }

        @Override
        public void handleTodoClick(Todo item) {
            if (item != null) {
                if (todoPresenter != null) {
                    todoPresenter.showNotice(item.todoType, item.todoID, true, null);
                }
            }
        }

        @Override
        public void handleTodoInput(Todo item, CharSequence action) {
            if (item != null) {
                if (todoPresenter != null) {
                    todoPresenter.showNotice(item.todoType, item.todoID, false, action);
                }
            }
        }
    };

    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            reload();
        }
    };

    private RecyclerView.OnScrollListener scrollListener = new ScrollListener(0) {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Skips loading while a load-more is running, before the first page, or after the last
            // page. compareAndSet lets only one request through until a response clears loading,
            // and pull-to-refresh stays disabled meanwhile.
            if (multipleRefreshLayout == null || multipleRefreshLayout.isLoadingMore()) {
                return;
            }
            if (page == null || page.isEnd()) {
                return;
            }
            if (loading.compareAndSet(false, true)) {
                multipleRefreshLayout.setEnabled(false);
                // load more
                if (listPresenter != null) {
                    listPresenter.submitTodos(getRequestTypes(), getApproveType(),
                            getPageSize(), getNextStart(), true);
                }
            }
        }
    };
}
