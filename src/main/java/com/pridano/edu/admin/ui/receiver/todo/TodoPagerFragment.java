package com.pridano.edu.admin.ui.receiver.todo;

import android.edu.admin.business.domain.Constants;
import android.edu.admin.business.domain.Todo;
import android.edu.admin.push.domain.PushMessage;
import android.edu.admin.push.domain.TodoParams;
import android.network.resty.domain.PageEntity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.recycler.ScrollListener;
import android.ui.decoration.DividerItemDecoration;
import android.ui.decoration.ShadeConfig;
import android.ui.refresh.ScrollSupport;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attendance.TodoItem;
import com.pridano.edu.admin.attendance.TodoListCache;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.base.PushAwareFragment;
import com.pridano.edu.admin.approval.TodoContract;
import com.pridano.edu.admin.notice.NoticeContract;
import com.pridano.edu.admin.ui.handle.TodoActionListener;
import com.pridano.edu.admin.ui.handle.TodoPresenter;
import com.pridano.edu.admin.ui.receiver.EmptyTodoHandler;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 通知待办列表
 */
public class TodoPagerFragment extends PushAwareFragment implements NoticeContract.View, TodoContract.TodoView {
    /**
     * Guards next-page loading so that only one request is in flight. It is set by the scroll
     * listener and cleared when showTodos or showTodoDetail accepts a response.
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);
    private NoticeContract.Presenter presenter;
    private TodoContract.TodoPresenter listPresenter;
    private TodoAdapter adapter;
    private TodoItem todoTypeItem;
    /**
     * Paging state of the last non-empty response; it supplies the next start offset and the
     * end-of-list check.
     */
    private PageEntity.Page page;

    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            loadFirstPage();
        }
    };

    private final TodoActionListener todoActionListener = new EmptyTodoHandler() {
        @Override
        public void onApproved(Todo object) {
            handleTodoClick(object);
        }

        @Override
        public void onSignConfirmed(Todo object, int newStatus) {
            handleTodoAction(object, newStatus);
        }

        @Override
        public void onRejected(Todo object, CharSequence input) {
            handleTodoInput(object, input);
        }

        @Override
        public void handleTodoClick(Todo todo) {
            if (todo != null && presenter != null) {
                switch (todo.todoType) {
                    case 0:
                    case 1:
                        presenter.showNotice(todo.todoType, todo.todoID, true, null);
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void handleTodoInput(Todo todo, CharSequence input) {
            if (todo != null && presenter != null) {
                switch (todo.todoType) {
                    case 0:
                    case 1:
                        presenter.showNotice(todo.todoType, todo.todoID, false, input);
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void handleTodoAction(Todo todo, int newStatus) {
            if (todo != null && presenter != null) {
                presenter.updateNotice(todo.todoID, newStatus);
            }
        }
    };

    private RecyclerView.OnScrollListener scrollListener = new ScrollListener(0) {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Requests a page only when no pull refresh is running, a page has been loaded, more
            // pages remain, and the flag moves from false to true. Any other scroll event does
            // nothing.
            if (multipleRefreshLayout != null && !multipleRefreshLayout.isRefreshing() && page != null
                    && !page.isEnd() && loading.compareAndSet(false, true)) {
                // Pull-to-refresh is disabled while the next page loads; showTodos or
                // showTodoDetail enables it again.
                multipleRefreshLayout.setEnabled(false);

                // 加载下一页
                if (listPresenter != null) {
                    listPresenter.submitTodos(getTodoTypes(),
                            getTodoTypeValue(), getPageSize(), getNextStart(), true);
                }
            }
        }
    };

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_todo_pager;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 定制下拉刷新
        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        multipleRefreshLayout.setOnRefreshListener(refreshListener);

        // 定制列表
        adapter = new TodoAdapter(getContext());
        adapter.setListener(todoActionListener);
        recyclerView.setHasFixedSize(true);

        // Rows get full width and wrapped height by default, in place of LinearLayoutManager's own
        // default layout params.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }

        if (savedInstanceState != null) {
            int todoType = savedInstanceState.getInt("todo_type", 0);
            todoTypeItem = TodoListCache.getInstance(getContext()).getTodo(todoType);
        }

        // 设置列表加载器
        listPresenter = new TodoListLoader(getContext(), this);
        presenter = new TodoPresenter(getContext(), this);

        // 加载第一页
        loadFirstPage();
    }

    private void loadFirstPage() {
        if (listPresenter != null) {
            listPresenter.submitTodos(getTodoTypes(), getTodoTypeValue(), getPageSize(), 0, false);
        }
    }

    /**
     * Builds the type list for a request. The combined type gives [LEAVE, ATTENDANCE, TOUR, ALL];
     * each of those three single types gives a one-element list; any other type gives an empty
     * list.
     */
    private List<Integer> getTodoTypes() {
        final List<Integer> todoTypes = new ArrayList<>();
        switch (getTodoTypeValue()) {
            case Constants.TODO_TYPE_ALL:
                todoTypes.add(Constants.TODO_TYPE_LEAVE);
                todoTypes.add(Constants.TODO_TYPE_ATTENDANCE);
                todoTypes.add(Constants.TODO_TYPE_TOUR);
                // falls through: the combined type itself is requested as well
            case Constants.TODO_TYPE_LEAVE:
            case Constants.TODO_TYPE_ATTENDANCE:
            case Constants.TODO_TYPE_TOUR:
                todoTypes.add(getTodoTypeValue());
                break;
            default:
                break;
        }

        return todoTypes;
    }

    private long getNextStart() {
        // The first page, and any page before a response has arrived, starts at 0.
        return page != null ? page.nextStart() : 0;
    }

    private int getTodoTypeValue() {
        return todoTypeItem != null ? todoTypeItem.getTodoType() : 0;
    }

    private int getPageSize() {
        // Also acts as a filter: callbacks whose page size differs from this value are ignored.
        return 2;
    }

    @Override
    public void onPushMessage(final PushMessage msg) {
        if (msg != null) {
            switch (msg.action) {
                case PushMessage.ACTION_DIRECTION_TODO: {
                    TodoParams params = msg.convertTodoParams();
                    if (params != null && (params.todoType == getTodoTypeValue()
                            || getTodoTypeValue() == Constants.TODO_TYPE_ALL)) {
                        refreshList();
                    }
                    break;
                }
                case PushMessage.ACTION_PROTOCOL_ATTENDANCE:
                    if (getTodoTypeValue() == Constants.TODO_TYPE_ATTENDANCE) {
                        refreshList();
                    }
                    break;
                case PushMessage.ACTION_PROTOCOL_TODO: {
                    TodoParams params = msg.convertTodoParams();
                    if (params != null && (params.todoType == getTodoTypeValue()
                            || getTodoTypeValue() == Constants.TODO_TYPE_ALL)) {
                        refreshList();
                    }
                    break;
                }
                default:
                    super.onPushMessage(msg);
                    break;
            }
        }
    }

    /**
     * Does nothing while a pull refresh or the loading view is active, so pushes arriving close
     * together start at most one reload.
     */
    private void refreshList() {
        if (multipleRefreshLayout != null && recyclerView != null) {
            if (multipleRefreshLayout.isRefreshing() || multipleRefreshLayout.isLoading()) {
                return;
            }

            // 回滚到第一屏
            recyclerView.scrollToPosition(0);

            // 加载第一页
            multipleRefreshLayout.setEnabled(true);
            multipleRefreshLayout.autoRefresh(true);
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();

        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof BaseFragment) {
            ((BaseFragment) parentFragment).showLoading();
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();

        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof BaseFragment) {
            ((BaseFragment) parentFragment).hideLoading();
        }
    }

    @Override
    public void showTodoDone(int todoType, int pageSize, long start) {
        // Reacts only to the first-page request of this page. A load that is not user pulled shows
        // the full loading view and locks pull-to-refresh.
        if (todoType == getTodoTypeValue() && pageSize == getPageSize() && start == 0) {
            if (multipleRefreshLayout != null && !multipleRefreshLayout.isRefreshing()) {
                multipleRefreshLayout.setEnabled(false);
                multipleRefreshLayout.showLoading(false);
            }
        }
    }

    @Override
    public void showTodoUndone(int todoType, int pageSize, long start) {
        // Ends whichever indicator showTodoDone started: the pull refresh if one is running,
        // otherwise the loading view.
        if (todoType == getTodoTypeValue() && pageSize == getPageSize() && start == 0) {
            if (multipleRefreshLayout != null) {
                if (multipleRefreshLayout.isRefreshing()) {
                    multipleRefreshLayout.finishRefresh();
                } else {
                    multipleRefreshLayout.setEnabled(true);
                    multipleRefreshLayout.hideLoading();
                }
            }
        }
    }

    @Override
    public void showTodos(int todoType, int pageSize, long start, PageEntity.Page page, List<Todo> todos) {
        // Accepts both first and later pages; the start offset of the returned page decides
        // between replacing and appending.
        if (todoType == getTodoTypeValue() && pageSize == getPageSize()) {
            loading.set(false);
            if (multipleRefreshLayout != null && adapter != null) {
                multipleRefreshLayout.setEnabled(true);
                multipleRefreshLayout.showContent();
                // A missing or empty page clears the list and keeps the previous page value, so
                // scroll loading stays driven by the last real page.
                if (page != null && !page.isEmpty()) {
                    this.page = page;
                    if (page.start == 0) {
                        adapter.setPage(page);
                        adapter.setTodos(todos);
                        adapter.notifyDataSetChanged();
                    } else {
                        // 加载下一页
                        adapter.appendTodos(page, todos);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    adapter.clear();
                    adapter.notifyDataSetChanged();

                    // 显示空
                    multipleRefreshLayout.showEmpty();
                }
            }
        }
    }

    @Override
    public void showTodoDetail(int todoType, int pageSize, long start, String message) {
        if (todoType == getTodoTypeValue() && pageSize == getPageSize()) {
            loading.set(false);
            if (multipleRefreshLayout != null && adapter != null) {
                multipleRefreshLayout.setEnabled(true);
                // A failed first load with no rows shows the error view, unless the layout already
                // shows empty or error, in which case a toast is shown. A failure with rows
                // present, or any failure on a later page, shows only a toast.
                if (start == 0) {
                    if (!adapter.hasTodos()) {
                        if (multipleRefreshLayout.isEmpty() || multipleRefreshLayout.isError()) {
                            showToast(message);
                        } else {
                            // 显示错误
                            multipleRefreshLayout.showError();
                        }
                    } else {
                        showToast(message);
                    }
                } else {
                    showToast(message);
                }
            }
        }
    }

    @Override
    public void showNoticeDetail(int todoStatus, String todoID, String message) {
        markParentDirty();
        notifyParentTodoChanged(todoStatus, todoID);

        if (adapter != null) {
            adapter.removeTodo(todoID);
            adapter.notifyDataSetChanged();

            if (!adapter.hasTodos() && multipleRefreshLayout != null) {
                multipleRefreshLayout.showEmpty(); // 显示空
            }
        }
    }

    @Override
    public void showUnreadCount(String todoID, String message) {
        showToast(message);
    }

    @Override
    public void showReadStatus(String todoID, String message) {
        markParentDirty();
        notifyParentTodoChanged(2, todoID);

        if (adapter != null) {
            adapter.removeTodo(todoID);
            adapter.notifyDataSetChanged();

            if (!adapter.hasTodos() && multipleRefreshLayout != null) {
                multipleRefreshLayout.showEmpty(); // 显示空
            }
        }
    }

    private void markParentDirty() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof TodoFragment) {
            ((TodoFragment) parentFragment).markDataDirty();
        }
    }

    @Override
    public void showDeleteResult(String todoID, String message) {
        showToast(message);
    }

    private void notifyParentTodoChanged(int todoStatus, String todoID) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof TodoFragment) {
            ((TodoFragment) parentFragment).removeTodo(getTodoTypeValue(), todoStatus, todoID);
        }
    }

    public void removeTodo(String todoID) {
        if (adapter != null) {
            adapter.removeTodo(todoID);
            adapter.notifyDataSetChanged();
            if (adapter.getItemCount() == 0 && multipleRefreshLayout != null) {
                multipleRefreshLayout.showEmpty();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (todoTypeItem != null) {
            // Saved under the same key as the arguments, so onActivityCreated reads either source
            // the same way.
            outState.putInt("todo_type", todoTypeItem.getTodoType());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Presenters and adapter are destroyed with the view, after the view bindings are handled
        // by the superclass.
        if (listPresenter != null) {
            listPresenter.destroy();
        }
        if (presenter != null) {
            presenter.destroy();
        }
        if (adapter != null) {
            adapter.destroy();
        }
    }

    public static TodoPagerFragment newInstance(TodoItem todoItem) {
        return newInstance(todoItem.getTodoType());
    }

    public static TodoPagerFragment newInstance(int todoType) {
        TodoPagerFragment fragment = new TodoPagerFragment();
        Bundle args = new Bundle();
        args.putInt("todo_type", todoType);
        fragment.setArguments(args);
        return fragment;
    }
}
