/*
 * Shows a pageable list of approval to-dos, opens the right screen or deal dialog for a tapped
 * item, and reloads the list after actions. onViewCreated binds the views and wires the adapter,
 * scroll and refresh listeners and a local broadcast receiver. onActivityCreated then builds four
 * presenters and requests the first page, and those presenters report back through the View
 * callbacks this class implements. listType and approveType come from the arguments and go with
 * every list request. flowID and position remember the last tapped item for the dialog and row
 * removal that follow. onDestroyView releases the adapter, presenters and receiver.
 */
package com.pridano.edu.admin.ui.todo;

import android.content.DialogInterface;
import android.content.Intent;
import android.edu.admin.business.domain.Todo;
import android.edu.admin.business.domain.todo.ApprovalTodo;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.notice.NoticeContract;
import com.pridano.edu.admin.todo.TodoActionContract;
import com.pridano.edu.admin.todo.TodoDetailContract;
import com.pridano.edu.admin.todo.TodoListContract;
import com.pridano.edu.admin.event.EventActions;
import com.pridano.edu.admin.ui.flow.FlowFragment;
import com.pridano.edu.admin.ui.handle.TodoPresenter;
import com.pridano.edu.admin.ui.handle.tourrecord.TourRecordFragment;
import com.pridano.edu.admin.ui.todo.operation.TodoOperationPresenter;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.util.ListUtils;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.List;

public class TodoApproveFragment extends BaseFragment implements android.stats.ContextContract.Listener,
        TodoListContract.View2, TodoDetailContract.View2, TodoActionContract.View, NoticeContract.View {

    /**
     * Arguments key for listType; newInstance always stores 2 under it, and onCreate falls back to
     * 0 when it is absent.
     */
    public static String keyTodoApprove = "key_todo_approve";

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.multiple_refresh_layout)
    public MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout coordinatorLayout;
    /**
     * All presenters stay null until onActivityCreated, so every helper that uses one checks for
     * null first and does nothing before then.
     */
    private TodoListContract.Presenter todoListPresenter;
    private TodoDetailContract.Presenter approvalPresenter;
    private TodoActionContract.Presenter todoApprovePresenter;
    private NoticeContract.Presenter handlePresenter;

    /**
     * Values 0 to 3 choose the title in setTitle, and 2 also hides the app bar; the value is
     * passed with every list request and to the deal dialog.
     */
    protected int listType;
    /**
     * Sent with every list request; with listType 2, false lets pending to-dos be dealt with in
     * the dialog and makes showNoticeDetail broadcast.
     */
    protected boolean approveType;
    private TodoDealDialogHelper dealDialogHelper;
    /**
     * Flow id of the last tapped item, handed to the deal dialog when showTodoDetail later opens
     * it.
     */
    private String flowID;

    private TodoApproveAdapter adapter;
    /**
     * Registered in onViewCreated and unregistered in onDestroyView under the same
     * fragment-derived id.
     */
    private android.app.broadcast.LocalBroadcastHelper messageReceiver;
    /**
     * Any alreadyApproveAction broadcast reloads the list, including the ones this fragment sends
     * itself from showReadStatus and showNoticeDetail.
     */
    private final android.app.broadcast.LocalBroadcastHelper.BroadcastCallback messageListener = new android.app.broadcast.LocalBroadcastHelper.BroadcastCallback() {
        @Override
        public void onBroadcast(String id, String action, Bundle data) {
            if (TextUtils.equals(action, EventActions.alreadyApproveAction)) {
                refresh();
            }
        }
    };

    /**
     * Replaces the adapter data with the first page; a null or empty page shows the empty state
     * instead, and a missing adapter still switches to content but sets no rows.
     */
    @Override
    public void showApprovalTodos(List<ApprovalTodo> apolds, boolean lastPage) {
        if (!ListUtils.isNullOrEmpty(apolds)) {
            showContent();
            if (adapter != null) {
                adapter.setData(apolds, lastPage);
                adapter.notifyDataSetChanged();
            }
        } else {
            showTodosCompleted();
        }

    }

    /**
     * Appends a further page; a null or empty page, or a missing adapter, is ignored.
     */
    @Override
    public void showMoreApprovalTodos(List<ApprovalTodo> apolds, boolean lastPage) {
        if (!ListUtils.isNullOrEmpty(apolds) && adapter != null) {
            adapter.appendTodos(apolds, lastPage, false);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Adapter position of the last tapped item that was neither type 300 nor type 6;
     * showNoticeDetail removes the row at this position.
     */
    private int position;
    private TodoApproveAdapter.OnTodoClickListener adapterListener = new TodoApproveAdapter.OnTodoClickListener() {
        @Override
        public void onRetryClick(View view, int position, Object data) {
            // Only the loading footer retries, and it does so by requesting the next page.
            if (data instanceof TodoApproveAdapter.FooterLoadingItem) {
                loadMore();
            }
        }

        @Override
        public void onTodoClick(int position, String flowID, String todoId, int todoType) {
            // Every tap stores its flow id and calls loadFlowDetail before branching on the type.
            TodoApproveFragment.this.flowID = flowID;
            loadFlowDetail(todoId);
            // Type 300 opens the flow screen and type 6 opens the tour record screen with no
            // arguments; any other type is marked read and its position is kept.
            if (todoType == 300) {
                FlowFragment.startFragment(TodoApproveFragment.this, flowID, todoId);
            } else if (todoType == 6) {
                FragmentLauncher.startBottomWhiteFragment(TodoApproveFragment.this.getActivity(), TourRecordFragment.class, null);
            } else {
                completeTodo(todoId);
                TodoApproveFragment.this.position = position;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_todo_approve;
    }

    @Override
    public String getPageName() {
        return getString(R.string.todo_list_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, listType stays 0 and approveType stays false.
        Bundle args = getArguments();
        if (args != null) {
            listType = args.getInt(keyTodoApprove, 0);
            approveType = args.getBoolean("approve_type");
        }
    }

    /**
     * Always builds list type 2, which hides the app bar and clears the title; approveType picks
     * which list variant is requested.
     */
    public static TodoApproveFragment newInstance(boolean approveType) {
        TodoApproveFragment approveFragment = new TodoApproveFragment();
        Bundle args = new Bundle();
        args.putBoolean("approve_type", approveType);
        args.putInt(keyTodoApprove, 2);
        approveFragment.setArguments(args);
        return approveFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setNavigationOnClickListener(backClickListener);
        // Type 2 runs without its own app bar, so the coordinator also stops fitting system
        // windows.
        if (listType == 2) {
            appBarLayout.setVisibility(View.GONE);
            coordinatorLayout.setFitsSystemWindows(false);
        }
        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        multipleRefreshLayout.setOnRefreshListener(refreshListener);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setItemPrefetchEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new TodoApproveAdapter(getContext());
        recyclerView.addItemDecoration(new TodoItemDecoration(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);
        adapter.setItemClickListener(adapterListener);

        setTitle();

        dealDialogHelper = new TodoDealDialogHelper(getContext(), this);

        messageReceiver = new android.app.broadcast.LocalBroadcastHelper(getContext());
        // The id comes from this fragment so that onDestroyView can unregister exactly this
        // registration.
        messageReceiver.register(EventActions.fragmentAction(this), messageListener,
                EventActions.alreadyApproveAction);
    }

    /**
     * Any listType other than 0 to 3 leaves the layout's title text unchanged.
     */
    private void setTitle() {
        switch (listType) {
            case 0:
                title.setText(R.string.todo_list_title);
                break;
            case 1:
                title.setText(R.string.matter_send);
                break;
            case 2:
                title.setText(null);
                break;
            case 3:
                title.setText(R.string.matter_receive);
                break;
        }
    }

    private void showTodoDialog(Todo todo) {
        dealDialogHelper.setListener(todoActionListener);
        dealDialogHelper.show(todo, listType, approveType, flowID);
    }

    /**
     * Touches outside do not cancel, so one of the two buttons must be chosen; confirm calls
     * approveTodo, and cancel only closes the dialog.
     */
    private void showConfirmDialog(final String todoId, final String flowId, final int todoType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.tips_title)
                .setMessage(R.string.approve_dialog_message)
                .setPositiveButton(R.string.opt_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        approveTodo(todoId, flowId, todoType);
                    }
                })
                .setNegativeButton(R.string.opt_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show().setCanceledOnTouchOutside(false);
    }

    private TodoDealDialogHelper.TodoActionListener todoActionListener = new TodoDealDialogHelper.TodoActionListener() {

        // A null to-do is ignored; otherwise the decision and reason go to the notice presenter
        // along with the to-do's type and id.
        @Override
        public void onApprove(boolean agress, Todo todo, CharSequence reason) {
            if (todo != null && handlePresenter != null) {
                handlePresenter.showNotice(todo.todoType, todo.todoID, agress, reason);
            }
        }


        @Override
        public void onConfirm(String todoId, String flowId, int todoType) {
            showConfirmDialog(todoId, flowId, todoType);
        }
    };

    /**
     * Requests the next page on every scroll callback while no pull refresh is running.
     */
    private android.ui.recycler.ScrollListener scrollListener = new android.ui.recycler.ScrollListener(0) {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (multipleRefreshLayout != null && !multipleRefreshLayout.isRefreshing()) {
                loadMore();
            }
        }
    };

    private android.ui.refresh.ScrollSupport.RefreshListener refreshListener = new android.ui.refresh.ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            refresh();
        }
    };

    @Override
    public void showUnreadCount(String id, String message) {
        showToast(message);
    }

    /**
     * Read status is not shown here; it is broadcast instead, and the receiver registered in
     * onViewCreated reloads this list.
     */
    @Override
    public void showReadStatus(String id, String message) {
        android.app.broadcast.LocalBroadcastHelper.send(getContext(), EventActions.alreadyApproveAction, null);
    }

    @Override
    public void showDeleteResult(String id, String message) {

    }

    @Override
    public void showTodoTitle(String todoTitle) {
        showError();
    }

    /**
     * Failures only flag the adapter and redraw it, so rows already loaded stay in place.
     */
    @Override
    public void showTodoError(String message) {
        if (adapter != null) {
            adapter.setLoadFailed(true);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Finishes the whole host activity rather than just leaving this fragment.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().finish();
        }
    };

    /**
     * Each presenter gets a context and this view, and the first page is requested only once all
     * four exist.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        todoListPresenter = new ApprovalTodoListPresenter(getContext(), this);
        approvalPresenter = new TodoOperationPresenter(getContext(), this);
        handlePresenter = new TodoPresenter(getContext(), this);
        todoApprovePresenter = new TodoApprovePresenter(getContext(), this);
        initList();
    }


    @Override
    public void showTodoDetail(Todo todo) {
        if (todo != null) {
            showTodoDialog(todo);
        }
    }

    @Override
    public void showTodoContent(String todoContent) {

    }

    /**
     * After an action result: toast, close the deal dialog, reload the list, then mark the to-do
     * read.
     */
    @Override
    public void showTodoResult(String todoId, String message) {
        showToast(message);
        dealDialogHelper.dismiss();
        refresh();
        completeTodo(todoId);
    }

    @Override
    public void showTodoStatus(String status) {
        showToast(status);
    }

    /**
     * Sends the to-do id through the action presenter's submitTodo; the showSubmitSuccess and
     * showSubmitFailure callbacks take no further action.
     */
    private void loadFlowDetail(String todoId) {
        if (todoApprovePresenter != null) {
            todoApprovePresenter.submitTodo(todoId);
        }
    }

    @Override
    public void showSubmitSuccess(String message) {

    }

    @Override
    public void showSubmitFailure(String message) {

    }

    /**
     * Uses the same approveType and listType as the first load.
     */
    private void loadMore() {
        if (todoListPresenter != null) {
            todoListPresenter.loadTodos(approveType, listType, false);
        }
    }

    /**
     * Called only after the user confirms in showConfirmDialog, and does nothing before
     * onActivityCreated.
     */
    private void approveTodo(String todoId, String flowId, int todoType) {
        if (approvalPresenter != null) {
            approvalPresenter.loadTodoDetail(todoId, flowId, todoType);
        }
    }

    /**
     * Called on plain taps, after an action result and after a notice.
     */
    private void completeTodo(String todoId) {
        if (approvalPresenter != null){
            approvalPresenter.setTodoRead(todoId, true);
        }
    }

    /**
     * Removes the remembered row, then shows the empty state if no to-dos remain; for list type 2
     * with approveType false it also broadcasts so that lists reload. The history event and read
     * marking still happen when the adapter is gone.
     */
    @Override
    public void showNoticeDetail(int todoType, String todoId, String noticeId) {
        if (adapter != null){
            adapter.removeItem(position);
            if (listType == 2 && !approveType) {
                android.app.broadcast.LocalBroadcastHelper.send(getContext(), EventActions.alreadyApproveAction, null);
            }
            if (!adapter.hasTodos() && multipleRefreshLayout != null) {
                multipleRefreshLayout.showEmpty();
            }
        }
        EventActions.sendMessageHistory(getContext());
        completeTodo(todoId);
    }

    /**
     * The first load goes through loadFilteredTodos with a trailing true that later loads do not
     * pass.
     */
    private void initList() {
        if (todoListPresenter != null) {
            todoListPresenter.loadFilteredTodos(approveType, listType, false, true);
        }
    }

    /**
     * Reloads through loadTodoCount; called from pull-to-refresh, the broadcast receiver and
     * showTodoResult.
     */
    private void refresh() {
        if (todoListPresenter != null) {
            todoListPresenter.loadTodoCount(approveType, listType, false);
        }
    }

    @Override
    public void showTodosCompleted() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showEmpty();
        }
    }

    private void showError() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showError();
        }
    }

    private void showContent() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showContent();
        }
    }

    /**
     * During a pull refresh only the refresh is finished; otherwise the loading state from
     * showLoading is hidden and pulling is enabled again.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        if (multipleRefreshLayout != null) {
            if (!multipleRefreshLayout.isRefreshing()) {
                multipleRefreshLayout.setEnabled(true);
                multipleRefreshLayout.hideLoading();
            } else {
                multipleRefreshLayout.finishRefresh();
            }
        }
    }

    /**
     * Only loads that are not pull refreshes disable pulling and show the layout's loading state,
     * because the pull header covers the refresh case.
     */
    @Override
    public void showLoading() {
        super.showLoading();
        if (multipleRefreshLayout != null && !multipleRefreshLayout.isRefreshing()) {
            multipleRefreshLayout.setEnabled(false);
            multipleRefreshLayout.showLoading(false);
        }
    }

    @Override
    public void onActivityResult(int reqCode, int retCode, Intent data) {
        super.onActivityResult(reqCode, retCode, data);
    }

    /**
     * Releases the adapter, the list, detail and notice presenters, and the broadcast
     * registration; nulling messageReceiver makes a second call skip the unregister.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            adapter.destroy();
        }
        if (todoListPresenter != null) {
            todoListPresenter.destroy();
        }
        if (approvalPresenter != null) {
            approvalPresenter.destroy();
        }
        if (handlePresenter != null) {
            handlePresenter.destroy();
        }
        if (messageReceiver != null) {
            messageReceiver.unregister(EventActions.fragmentAction(this));
            messageReceiver = null;
        }
    }
}
