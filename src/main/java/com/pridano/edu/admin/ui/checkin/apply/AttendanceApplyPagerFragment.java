package com.pridano.edu.admin.ui.checkin.apply;

import android.content.DialogInterface;
import android.edu.admin.business.domain.Todo;
import android.edu.admin.business.domain.todo.ApprovalTodo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.ui.calendar.util.CalendarUtils;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.refresh.ScrollSupport;
import android.ui.recycler.ScrollListener;
import android.view.View;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.notice.NoticeContract;
import com.pridano.edu.admin.todo.TodoActionContract;
import com.pridano.edu.admin.todo.TodoDetailContract;
import com.pridano.edu.admin.todo.TodoListContract;
import com.pridano.edu.admin.ui.flow.FlowFragment;
import com.pridano.edu.admin.ui.handle.TodoPresenter;
import com.pridano.edu.admin.ui.todo.ApprovalTodoListPresenter;
import com.pridano.edu.admin.ui.todo.TodoApprovePresenter;
import com.pridano.edu.admin.ui.todo.TodoApproveAdapter;
import com.pridano.edu.admin.ui.todo.TodoDealDialogHelper;
import com.pridano.edu.admin.ui.todo.TodoItemDecoration;
import com.pridano.edu.admin.ui.todo.operation.TodoOperationPresenter;
import com.pridano.edu.admin.util.ListUtils;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class AttendanceApplyPagerFragment extends BaseFragment implements TodoListContract.View2, TodoDetailContract.View2, TodoActionContract.View, NoticeContract.View {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    private ApprovalTodoListPresenter approvalPresenter;
    private TodoApproveAdapter approveAdapter;
    /**
     * Replaced by the argument in onCreate and later by setCalendar; used by pull refresh, the
     * initial load and the reloads after results.
     */
    private Calendar calendar = CalendarUtils.getFirstOfMonth();
    /**
     * Passed only to the two initial loads; the refresh and load-more calls do not take them.
     */
    private List<Integer> todoTypes = Arrays.asList(201, 202, 203, 204, 205);
    /**
     * Read from "approve_type"; 0 picks the pending calls and any other value the done calls.
     */
    private int type = 0;
    private String currentFlowId;
    /**
     * Default for a pending page; onCreate sets it from type.
     */
    private int approveRole = 1;
    private TodoDetailContract.Presenter presenter;
    private TodoActionContract.Presenter detailPresenter;
    private NoticeContract.Presenter flowPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attendance_apply_pager;
    }

    /**
     * Only swaps the reference and does not reload; the parent calls loadTodos right after.
     */
    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public static AttendanceApplyPagerFragment newInstance(int type, Calendar calendar) {
        AttendanceApplyPagerFragment fragment = new AttendanceApplyPagerFragment();
        Bundle args = new Bundle();
        args.putInt("approve_type", type);
        // The calendar travels as a Serializable under "calendar" and is read back in onCreate.
        args.putSerializable("calendar", calendar);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the defaults stay: type 0, role 1, the first-of-month calendar. With
        // type 1 the role becomes 2.
        if (args != null) {
            type = args.getInt("approve_type");
            approveRole = (type == 0) ? 1 : 2;
            calendar = (Calendar) args.getSerializable("calendar");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        multipleRefreshLayout.setOnRefreshListener(refreshListener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Item prefetch is turned off for this list.
        layoutManager.setItemPrefetchEnabled(false);
        recyclerView.setLayoutManager(layoutManager);

        approveAdapter = new TodoApproveAdapter(getContext());
        recyclerView.addItemDecoration(new TodoItemDecoration(getContext()));
        recyclerView.setAdapter(approveAdapter);
        recyclerView.addOnScrollListener(scrollListener);

        approveAdapter.setItemClickListener(approveAdapterListener);
        // Created here and used by showApproveDialog and showTodoResult, so both rely on the view
        // having been created.
        approveDialog = new TodoDealDialogHelper(getContext(), this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All presenters get this fragment as their view; the first load below only runs once they
        // exist.
        approvalPresenter = new ApprovalTodoListPresenter(getContext(), this);
        presenter = new TodoOperationPresenter(getContext(), this);
        flowPresenter = new TodoPresenter(getContext(), this);
        detailPresenter = new TodoApprovePresenter(getContext(), this);
        if (type == 0) {
            loadPendingInitial();
        } else {
            loadDoneInitial();
        }
    }

    /**
     * Fetches the next page rather than refreshing; called from scrolling and from a footer retry.
     */
    private void reload() {
        if (type == 0) {
            loadMorePending();
        } else {
            loadMoreDone();
        }
    }

    /**
     * Refreshes the given month through the call that fits this page's type; used by the parent,
     * by pull refresh and after approval results.
     */
    public void loadTodos(Calendar calendar) {
        if (type == 0) {
            loadPendingByCalendar(calendar);
        } else {
            loadDoneByCalendar(calendar);
        }
    }

    private void loadDoneInitial() {
        if (approvalPresenter != null) {
            approvalPresenter.loadByDate(calendar, todoTypes, false, true);
        }
    }

    private void loadDoneByCalendar(Calendar calendar) {
        if (approvalPresenter != null) {
            approvalPresenter.refreshByDateRange(false, calendar);
        }
    }

    private void loadMoreDone() {
        if (approvalPresenter != null) {
            approvalPresenter.loadMoreFiltered(false);
        }
    }

    private void loadPendingInitial() {
        if (approvalPresenter != null) {
            // First load of a pending page; the same calendar and types go through filterByDate,
            // with the arguments in another order.
            approvalPresenter.filterByDate(false, calendar, todoTypes, true);
        }
    }

    private void loadPendingByCalendar(Calendar calendar) {
        if (approvalPresenter != null) {
            approvalPresenter.refreshFiltered(false, calendar);
        }
    }

    private void loadMorePending() {
        if (approvalPresenter != null) {
            approvalPresenter.loadMoreByDate(false);
        }
    }

    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            // Pull refresh reloads the month held in this page's calendar field.
            loadTodos(calendar);
        }
    };

    private TodoApproveAdapter.OnTodoClickListener approveAdapterListener = new TodoApproveAdapter.OnTodoClickListener() {
        @Override
        public void onRetryClick(View view, int position, Object data) {
            // Only a tap on the footer loading item retries; other items carrying a retry click
            // are ignored.
            if (data instanceof TodoApproveAdapter.FooterLoadingItem) {
                reload();
            }
        }

        @Override
        public void onTodoClick(int position, String flowID, String todoID, int todoType) {
            currentFlowId = flowID;
            selectApproval(todoID);
            if (todoType == 300) {
                FlowFragment.startFragment(AttendanceApplyPagerFragment.this, flowID, todoID);
            } else {
                queryTodoDetail(todoID);
            }
        }
    };

    private void queryTodoDetail(String todoID) {
        if (presenter != null) {
            presenter.setTodoRead(todoID, true);
        }
    }

    private void selectApproval(String todoID) {
        if (detailPresenter != null) {
            detailPresenter.submitTodo(todoID);
        }
    }

    private void approveTodo(String todoID, String flowID, int roleID) {
        if (presenter != null) {
            // Reached only through the confirm alert, with the ids and role reported by the
            // dialog's onConfirm.
            presenter.loadTodoDetail(todoID, flowID, roleID);
        }
    }

    private ScrollListener scrollListener = new ScrollListener(0) {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Calls reload on scroll callbacks only while no pull refresh is running, so paging
            // never overlaps a refresh.
            if (multipleRefreshLayout != null && !multipleRefreshLayout.isRefreshing()) {
                reload();
            }
        }
    };

    @Override
    public void showApprovalTodos(List<ApprovalTodo> approvals, boolean isFull) {
        // A non-empty list replaces the adapter data and shows the content view; null or empty
        // shows the empty view instead.
        if (!ListUtils.isNullOrEmpty(approvals)) {
            finishLoading();
            if (approveAdapter != null) {
                approveAdapter.setData(approvals, isFull);
                approveAdapter.notifyDataSetChanged();
            }
        } else {
            showTodosCompleted();
        }
    }

    @Override
    public void showTodoTitle(String todoTitle) {
        // Any title delivered switches the layout to its error view; the title text itself is not
        // shown.
        showLoadError();
    }

    @Override
    public void showMoreApprovalTodos(List<ApprovalTodo> approvals, boolean isFull) {
        if (!ListUtils.isNullOrEmpty(approvals)) {
            if (approveAdapter != null) {
                approveAdapter.appendTodos(approvals, isFull, false);
                approveAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showTodoError(String error) {
        if (approveAdapter != null) {
            // Flags the adapter as failed; a retry tap on the footer loading item then calls
            // reload.
            approveAdapter.setLoadFailed(true);
            approveAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showTodosCompleted() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showEmpty();
        }
    }

    private void showLoadError() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showError();
        }
    }

    private void finishLoading() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showContent();
        }
    }

    // Loading
    @Override
    public void showLoading() {
        super.showLoading();
        if (multipleRefreshLayout != null) {
            // During a pull refresh the header is driven through autoRefresh(false); otherwise
            // pulling is enabled and the layout's own loading view is shown.
            if (multipleRefreshLayout.isRefreshing()) {
                multipleRefreshLayout.autoRefresh(false);
            } else {
                multipleRefreshLayout.setEnabled(true);
                multipleRefreshLayout.showLoading(false);
            }
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // A running pull refresh is finished; otherwise pulling is enabled again and the loading
        // view hidden.
        if (multipleRefreshLayout != null && !multipleRefreshLayout.isRefreshing()) {
            multipleRefreshLayout.setEnabled(true);
            multipleRefreshLayout.hideLoading();
        } else if (multipleRefreshLayout != null) {
            multipleRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Presenters and adapter are destroyed with the fragment, after the superclass teardown.
        if (approvalPresenter != null) {
            approvalPresenter.destroy();
        }
        if (presenter != null) {
            presenter.destroy();
        }
        if (approveAdapter != null) {
            approveAdapter.destroy();
        }
        if (flowPresenter != null) {
            flowPresenter.destroy();
        }
    }

    @Override
    public void showTodoDetail(Todo todo) {
        if (todo != null) {
            showApproveDialog(todo);
        }
    }

    private TodoDealDialogHelper approveDialog;

    private void showApproveDialog(Todo todo) {
        approveDialog.setListener(todoDialogListener);
        approveDialog.showDetail(todo, currentFlowId, approveRole);
    }

    private TodoDealDialogHelper.TodoActionListener todoDialogListener = new TodoDealDialogHelper.TodoActionListener() {
        @Override
        public void onApprove(boolean isAllowed, Todo todo, CharSequence comment) {
            if (null != todo) {
                if (flowPresenter != null) {
                    flowPresenter.showNotice(todo.todoType, todo.todoID, isAllowed, comment);
                }
            }
        }

        @Override
        public void onConfirm(String todoID, String flowID, int roleID) {
            // Confirmation does not act at once; it first asks again through an alert.
            confirmApprove(todoID, flowID, roleID);
        }
    };

    private void confirmApprove(final String todoID, final String flowID, final int roleID) {
        // The positive button calls approveTodo with the ids and role; the negative button does
        // nothing. Touches outside do not dismiss the alert.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.tips_title)
                .setMessage(R.string.approve_dialog_message)
                .setPositiveButton(R.string.opt_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        approveTodo(todoID, flowID, roleID);
                    }
                })
                .setNegativeButton(R.string.opt_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show()
                .setCanceledOnTouchOutside(false);
    }

    @Override
    public void showTodoContent(String todoContent) {

    }

    @Override
    public void showTodoResult(String todoID, String result) {
        showToast(result);
        approveDialog.dismiss();
        loadTodos(calendar);
        queryTodoDetail(todoID);
    }

    @Override
    public void showTodoStatus(String todoStatus) {

    }

    @Override
    public void showNoticeDetail(int todoType, String todoID, String todoContent) {
        loadTodos(calendar);
        queryTodoDetail(todoID);
    }

    @Override
    public void showUnreadCount(String unreadCount, String todoID) {

    }

    @Override
    public void showReadStatus(String todoID, String readStatus) {

    }

    @Override
    public void showDeleteResult(String deleteResult, String todoID) {

    }

    @Override
    public void showSubmitSuccess(String content) {

    }

    @Override
    public void showSubmitFailure(String failure) {

    }
}
