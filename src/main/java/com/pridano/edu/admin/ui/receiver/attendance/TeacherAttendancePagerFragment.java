package com.pridano.edu.admin.ui.receiver.attendance;

import android.edu.admin.business.domain.Constants;
import android.edu.admin.business.domain.Todo;
import android.gallery.PhotoViewFragment;
import android.network.resty.domain.PageEntity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.ui.recycler.ScrollListener;
import android.ui.decoration.DividerItemDecoration;
import android.ui.decoration.ShadeConfig;
import android.ui.refresh.ScrollSupport;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.approval.TodoContract;
import com.pridano.edu.admin.attendance.AttendanceTodoCache;
import com.pridano.edu.admin.attendance.TodoItem;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.lazy.LazyFragment;
import com.pridano.edu.admin.notice.NoticeContract;
import com.pridano.edu.admin.ui.handle.TodoActionListener;
import com.pridano.edu.admin.ui.handle.TodoPresenter;
import com.pridano.edu.admin.ui.receiver.EmptyTodoHandler;
import com.pridano.edu.admin.ui.receiver.todo.TodoListLoader;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.widget.ImagesAdapter;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>
 * 教师的考勤通知列表fragment
 * </p>
 */
public class TeacherAttendancePagerFragment extends LazyFragment implements NoticeContract.View, TodoContract.TodoView {
    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * 当前考勤类型
     */
    private TodoItem attendanceType;

    /**
     * 列表数据获取接口
     */
    private TodoContract.TodoPresenter todoPresenter;
    /**
     * 列表项点击操作接口
     */
    private NoticeContract.Presenter noticePresenter;

    /**
     * 当前页
     */
    private PageEntity.Page page;
    /**
     * 加载锁定标记
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * 列表适配器
     */
    private TeacherAttendanceAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_todo_pager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over arguments; both carry the same "attendance_type" key. A type the
        // cache does not resolve leaves attendanceType null, which getAttendanceType reports as 0.
        Bundle bundle = savedInstanceState == null ? getArguments() : savedInstanceState;
        if (null != bundle) {
            int todoType = bundle.getInt("attendance_type", 0);
            attendanceType = AttendanceTodoCache.getInstance(getContext()).getTodo(todoType);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the resolved int, 0 when no type was found, so recreation rebuilds the same page.
        outState.putInt("attendance_type", getAttendanceType());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        multipleRefreshLayout.setOnRefreshListener(refreshListener);
        recyclerView.setHasFixedSize(true);
        // Children without layout params get full width and wrapped height.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                        , ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        layoutManager.setItemPrefetchEnabled(false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration
                .DividerBuilder(getContext())
                .setDividerRes(R.drawable.icon_horizontal_line)
                .build();
        recyclerView.addItemDecoration(new ShadeConfig
                .ShadeConfigBuilder(getContext())
                .setDivider(itemDecoration)
                .build());
        recyclerView.addOnScrollListener(scrollListener);
        adapter = new TeacherAttendanceAdapter(getContext());
        adapter.setActionHandler(todoListener);
        adapter.setImagesListener(photoListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // Presenters are created here rather than in onViewCreated; until this runs, refresh and
        // scroll requests are skipped by their null checks.
        todoPresenter = new TodoListLoader(getContext(), this);
        noticePresenter = new TodoPresenter(getContext(), this);
        refreshList();
    }

    /**
     * 从头（start=0）开始刷新{@link Todo}列表.
     */
    private void refreshList() {
        if (todoPresenter != null) {
            // Start 0 marks a first-page load, the only kind the showTodoDone and showTodoUndone
            // callbacks react to.
            todoPresenter.submitTodos(getTodoTypes(), getAttendanceType(), getTodoCategory(), 0, false);
        }
    }

    /**
     * 待办类型列表
     */
    private List<Integer> getTodoTypes() {
        List<Integer> todoTypes = new ArrayList<>();
        // ALL expands to leave, out and overtime; a single type yields a one-element list; any
        // other value, including 0, yields an empty list.
        switch (getAttendanceType()) {
            case Constants.TODO_TYPE_ATTENDANCE_ALL:
                todoTypes.add(Constants.TODO_TYPE_ATTENDANCE_LEAVE);
                todoTypes.add(Constants.TODO_TYPE_ATTENDANCE_OUT);
                todoTypes.add(Constants.TODO_TYPE_ATTENDANCE_OVERTIME);
                break;
            case Constants.TODO_TYPE_ATTENDANCE_LEAVE:
            case Constants.TODO_TYPE_ATTENDANCE_OUT:
            case Constants.TODO_TYPE_ATTENDANCE_OVERTIME:
                todoTypes.add(getAttendanceType());
                break;
            default:
                break;
        }
        return todoTypes;
    }

    /**
     * 当前考勤类型
     */
    private int getAttendanceType() {
        return this.attendanceType != null ? this.attendanceType.getTodoType() : 0;
    }

    /**
     * 当前待办类别
     */
    private int getTodoCategory() {
        return 2;
    }

    /**
     * 分页开始位置
     */
    private long getNextStart() {
        // Before any page has arrived, paging starts from 0.
        return page != null ? page.nextStart() : 0;
    }

    /**
     * 首页开始加载时显示加载状态
     */
    @Override
    public void showTodoDone(int todoType, int todoCategory, long start) {
        // Only a first-page response for this page's type and category toggles the loading view;
        // later pages leave the layout alone.
        if (todoType != getAttendanceType()
                || todoCategory != getTodoCategory()
                || start != 0) {
            return;
        }
        // Skipped during a pull refresh, whose header already shows progress; disabling the layout
        // blocks a pull while the first load runs.
        if (multipleRefreshLayout != null && !multipleRefreshLayout.isRefreshing()) {
            multipleRefreshLayout.setEnabled(false);
            multipleRefreshLayout.showLoading(false);
        }
    }

    /**
     * 首页加载结束时结束刷新或显示内容
     */
    @Override
    public void showTodoUndone(int todoType, int todoCategory, long start) {
        if (todoType != getAttendanceType()
                || todoCategory != getTodoCategory()
                || start != 0) {
            return;
        }
        if (multipleRefreshLayout != null) {
            // Ends whichever indicator showTodoDone started: the refresh header or the loading
            // view.
            if (multipleRefreshLayout.isRefreshing()) {
                multipleRefreshLayout.finishRefresh();
            } else {
                multipleRefreshLayout.setEnabled(true);
                multipleRefreshLayout.showContent();
            }
        }
    }

    /**
     * 填充待办任务列表
     */
    @Override
    public void showTodos(int todoType, int todoCategory, long start, PageEntity.Page page, List<Todo> todos) {
        // No start filter here, so both first and later pages land in the list.
        if (todoType != getAttendanceType()
                || todoCategory != getTodoCategory()) {
            return;
        }
        // Cleared before the view checks, so a response arriving after the view is gone still
        // unlocks paging.
        loading.set(false);
        if (multipleRefreshLayout == null || adapter == null) {
            return;
        }
        multipleRefreshLayout.setEnabled(true);
        multipleRefreshLayout.hideLoading();
        // A missing or empty page clears the whole list whatever its start, and this.page keeps
        // its previous value.
        if (null == page || page.isEmpty()) {
            adapter.clear();
            adapter.notifyDataSetChanged();
            multipleRefreshLayout.showEmpty();
            return;
        }
        this.page = page;
        // Start 0 replaces the content; any other start appends, e.g. start 20 adds items after
        // the first 20.
        if (page.start == 0) {
            if (todos == null || todos.isEmpty()) {
                adapter.clear();
                multipleRefreshLayout.showEmpty();
            } else {
                adapter.setPage(page);
                adapter.setTodos(todos);
            }
        } else {
            adapter.appendTodos(page, todos);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 加载待办列表失败
     */
    @Override
    public void showTodoDetail(int todoType, int todoCategory, long todoID, String cause) {
        if (todoType != getAttendanceType()
                || todoCategory != getTodoCategory()) {
            return;
        }
        loading.set(false);
        if (multipleRefreshLayout == null || adapter == null) {
            return;
        }
        multipleRefreshLayout.setEnabled(true);
        if (todoID == 0) {
            if (!adapter.hasTodos()) {
                if (!multipleRefreshLayout.isEmpty()) {
                    multipleRefreshLayout.showError();
                } else {
                    showToast(cause);
                }
            } else {
                showToast(cause);
            }
        } else {
            showToast(cause);
        }
    }

    /**
     * attendanceType must be non-null; only its type int is kept.
     */
    public static TeacherAttendancePagerFragment newInstance(TodoItem attendanceType) {
        TeacherAttendancePagerFragment fragment = new TeacherAttendancePagerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("attendance_type", attendanceType.getTodoType());
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * {@link MultipleRefreshLayout}监听器.
     * <p>
     * 监听下拉刷新操作,刷新待办任务列表数据.
     */
    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            refreshList();
        }
    };

    /**
     * 监听列表滚动操作,加载下一页.
     */
    private RecyclerView.OnScrollListener scrollListener = new ScrollListener(0) {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // compareAndSet comes last, so the flag is taken only when every other condition
            // holds. It stays true until showTodos or showTodoDetail clears it, and the layout is
            // disabled so no pull refresh starts meanwhile.
            if (multipleRefreshLayout != null
                    && !multipleRefreshLayout.isRefreshing()
                    && page != null
                    && !page.isEnd()
                    && loading.compareAndSet(false, true)) {
                multipleRefreshLayout.setEnabled(false);
                if (todoPresenter != null) {
                    todoPresenter.submitTodos(getTodoTypes()
                            , getAttendanceType()
                            , getTodoCategory()
                            , getNextStart()
                            , true);
                }
            }
        }
    };

    private ImagesAdapter.ImageClickListener photoListener = new ImagesAdapter.ImageClickListener() {
        @Override
        public void onImageClick(int index, List<String> photos) {
            Bundle bundle = new Bundle();
            // The cast needs the image adapter to hand over an ArrayList; any other List type
            // throws ClassCastException here.
            bundle.putStringArrayList("key_photos", (ArrayList<String>) photos);
            bundle.putInt("key_photo_position", index);
            FragmentLauncher.startFragmentTemplate(TeacherAttendancePagerFragment.this, PhotoViewFragment.class, bundle);
        }
    };

    private void notifyParentChanged() {
        Fragment fragmentManagerRef = getParentFragment();
        if (fragmentManagerRef instanceof TeacherAttendanceFragment) {
            ((TeacherAttendanceFragment) fragmentManagerRef).markAttendanceChanged();
        }
    }

    /**
     * Passes this page's type plus the handled item's type and id to the parent's recordResult.
     */
    private void reportParentError(int todoType, String todoId) {
        Fragment fragment = getParentFragment();
        if (fragment != null
                && fragment instanceof TeacherAttendanceFragment) {
            ((TeacherAttendanceFragment) fragment).recordResult(getAttendanceType(), todoType, todoId);
        }
    }

    /**
     * Removes one item by id and shows the empty state once no items remain.
     */
    public void filter(String todoId) {
        if (adapter != null) {
            adapter.removeTodo(todoId);
            adapter.notifyDataSetChanged();
            if (adapter.getItemCount() == 0 && multipleRefreshLayout != null) {
                multipleRefreshLayout.showEmpty();
            }
        }
    }

    private final TodoActionListener todoListener = new EmptyTodoHandler() {
        @Override
        public void onApproved(Todo todo) {
            handleTodoClick(todo);
        }

        @Override
        public void onRejected(Todo todo, CharSequence content) {
            handleTodoInput(todo, content);
        }

        @Override
        public void handleTodoClick(Todo todo) {
            super.handleTodoClick(todo);
            if (todo != null && noticePresenter != null) {
                noticePresenter.showNotice(todo.todoType, todo.todoID, true, null);
            }
        }

        @Override
        public void handleTodoInput(Todo todo, CharSequence content) {
            super.handleTodoInput(todo, content);
            if (todo != null && noticePresenter != null) {
                noticePresenter.showNotice(todo.todoType, todo.todoID, false, content);
            }
        }
    };

    /**
     * Mirrors the loading indicator onto the parent when the parent is a BaseFragment; hideLoading
     * below undoes it the same way.
     */
    @Override
    public void showLoading() {
        super.showLoading();
        Fragment fragmentManagerRef = getParentFragment();
        if (fragmentManagerRef != null && fragmentManagerRef instanceof BaseFragment) {
            ((BaseFragment) fragmentManagerRef).showLoading();
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        Fragment fragmentManagerRef = getParentFragment();
        if (fragmentManagerRef != null && fragmentManagerRef instanceof BaseFragment) {
            ((BaseFragment) fragmentManagerRef).hideLoading();
        }
    }

    @Override
    public void onDestroyView() {
        // Presenters and adapter are released along with the view.
        super.onDestroyView();
        if (todoPresenter != null) {
            todoPresenter.destroy();
        }
        if (adapter != null) {
            adapter.destroy();
        }
        if (noticePresenter != null) {
            noticePresenter.destroy();
        }
    }

    @Override
    public void showReadStatus(String todoId, String cause) {

    }

    @Override
    public void showUnreadCount(String pager, String cause) {
        showToast(cause);
    }

    @Override
    public void showDeleteResult(String todoId, String cause) {

    }

    @Override
    public void showNoticeDetail(int todoType, String todoId, String cause) {
        // The parent is marked changed and told the result before the item leaves the list, which
        // shows the empty state once nothing is left.
        notifyParentChanged();
        reportParentError(todoType, todoId);
        if (adapter != null) {
            adapter.removeTodo(todoId);
            adapter.notifyDataSetChanged();
            if (!adapter.hasTodos() && multipleRefreshLayout != null) {
                multipleRefreshLayout.showEmpty();
            }
        }
    }
}
