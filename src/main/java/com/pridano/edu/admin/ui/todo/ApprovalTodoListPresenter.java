package com.pridano.edu.admin.ui.todo;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.todo.ApprovalTodo;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.PageEntity;

import com.pridano.edu.admin.todo.TodoListContract;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ApprovalTodoListPresenter extends TodoListContract.Presenter {

    /**
     * These formats turn the chosen calendar into the two-digit month and four-digit year strings
     * that the date queries take; a calendar in the third month gives month "03". Both are static,
     * so all presenter instances share them.
     */
    private final static SimpleDateFormat monthFormat = new SimpleDateFormat("MM", Locale.SIMPLIFIED_CHINESE);
    private final static SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.SIMPLIFIED_CHINESE);

    /**
     * The last page bound by bindPage. It is null until a successful answer carries paging info,
     * and resetOffset does not clear it, so after a refresh isEnd still reports the last bound
     * page.
     */
    private PageEntity.Page page;
    /**
     * The offset sent with every query. A value of 0 marks the first page, and bindPage sets it to
     * page.nextStart() after each bound page.
     */
    private long start = 0L;
    /**
     * The filters saved by the date methods. They are reused by loadMoreByDate and
     * loadMoreFiltered so that paging keeps the same month and types; the type 0, 2 and 3 queries
     * never send them.
     */
    private Calendar calendar;
    private List<Integer> typeIds;
    /** Set when a next-page request starts; any answer or error clears it. */
    private boolean loadingMore;

    public ApprovalTodoListPresenter(Context context, TodoListContract.View2 view) {
        super(context, view);
    }

    /**
     * Loads from the current offset without resetting it. listType 0 uses getApprovalTodos, 1
     * getApprovalTodosFiltered, 2 getApprovalTodosByFlag and 3 getApprovalTodoPage; any other
     * value does nothing.
     */
    @Override
    public void loadFilteredTodos(final boolean beginDate, int listType, final boolean containignRead, final boolean loading) {
        switch (listType) {
            case 0:
                requestBasic(containignRead, loading);
                break;
            case 1:
                // The null calendar and type list overwrite the saved filters, so a later
                // load-more by date sends no month, year or types.
                filterByDate(containignRead, null, null, loading);
                break;
            case 2:
                requestList(beginDate, containignRead, loading);
                break;
            case 3:
                requestAll(containignRead, loading);
                break;
        }
    }

    @Override
    public void loadTodos(final boolean refresh, int listType, boolean loading) {
        // Load-more entry. Each branch does nothing when the last bound page is the end, no page
        // has been bound yet, or a next page is still loading.
        switch (listType) {
            case 0:
                loadMoreBasic(loading);
                break;
            case 1:
                loadMoreByDate(loading);
                break;
            case 2:
                loadMoreList(refresh, loading);
                break;
            case 3:
                loadMoreAll(loading);
                break;
        }
    }

    /**
     * Refresh entry: each branch resets start to 0 before requesting and passes true for the
     * progress bar, so the answer replaces the list instead of being appended.
     */
    @Override
    public void loadTodoCount(final boolean refresh, int listType, final boolean loading) {
        switch (listType) {
            case 0:
                refreshBasic(loading);
                break;
            case 1:
                // 重新加载筛选的待办信息。
                refreshFiltered(loading, null);
                break;
            case 2:
                // 重新加载待办审批信息。
                reloadList(refresh, loading);
                break;
            case 3:
                // 显示所有的待办信息。
                reloadAll(loading);
                break;
        }
    }

    // 刷新并加载待办审批信息。
    private void reloadList(final boolean todoRead, final boolean showProgressText) {
        // The reset has to come first because requestList reads start when it builds the query;
        // without it the refresh would fetch the next page and append it.
        resetOffset();
        requestList(todoRead, showProgressText, true);
    }

    // 申请查询。
    private void requestList(final boolean todoRead, final boolean showProgressText, final boolean showProgressBar) {
        if (!isDestroyed()) {
            showLoadingIf(showProgressBar);
            // All four request methods use this callback shape: an answer goes to handleResult, an
            // empty answer to onRequestComplete and a failure to handleError. Each passes the same
            // bar flag, so only a request that showed the loading indicator hides it.
            ApiRepository.getInstance(context).getApprovalTodosByFlag(requestId,
                    showProgressText, start, todoRead, new RequestCallbacks.ResultCallback<PageEntity<ApprovalTodo>>() {
                        @Override
                        public void onSuccess(Date start, Date end, PageEntity<ApprovalTodo> entity) {
                            handleResult(showProgressBar, entity);
                        }

                        @Override
                        public void onEmpty(Date start, Date end) {
                            onRequestComplete(showProgressBar);
                        }

                        @Override
                        public void onError(Throwable e) {
                            handleError(showProgressBar, e);
                        }
                    });
        }
    }

    // 按照月份筛选待办审批。
    public void loadByDate(Calendar calendar, List<Integer> typeIds, final boolean beginDate, final boolean loading) {
        // Sends the month-and-type query getApprovalTodosOfType from the current offset and saves
        // the filters for loadMoreFiltered. A null calendar leaves month and year null. None of
        // the three overridden entry points reaches this path.
        String month = null;
        String year = null;
        // 保存筛选条件。
        this.typeIds = typeIds;
        this.calendar = calendar;
        // 如果日期存在，计算日期。
        if (calendar != null) {
            final Date date = calendar.getTime();
            month = monthFormat.format(date);
            year = yearFormat.format(date);
        }
        // 按照月份加载待办信息。
        if (!isDestroyed()) {
            showLoadingIf(loading);
            ApiRepository.getInstance(context).getApprovalTodosOfType(requestId,
                    beginDate, start, month, year, typeIds, new RequestCallbacks.ResultCallback<PageEntity<ApprovalTodo>>() {
                        @Override
                        public void onSuccess(Date start, Date end, PageEntity<ApprovalTodo> entity) {
                            handleResult(loading, entity);
                        }

                        @Override
                        public void onEmpty(Date start, Date end) {
                            onRequestComplete(loading);
                        }

                        @Override
                        public void onError(Throwable e) {
                            handleError(loading, e);
                        }
                    });
        }

    }

    // 重置日期范围。
    public void refreshByDateRange(boolean refresh, Calendar calendar) {
        // Replaces the saved calendar, keeps the saved typeIds and restarts from offset 0 with the
        // progress bar shown.
        this.calendar = calendar;
        resetOffset();
        loadByDate(calendar, this.typeIds, refresh, true);
    }

    // 显示某个月份的待办信息。
    public void refreshFiltered(final boolean refresh, Calendar calendar) {
        // 保存日期。
        this.calendar = calendar;
        // 重置操作。
        resetOffset();
        // 查询数据。
        filterByDate(refresh, calendar, this.typeIds, true);
    }

    // 按照约束条件加载待办信息。
    public void filterByDate(boolean refresh, Calendar calendar, List<Integer> typeIds, final boolean showProgressBar) {
        // 设置参数。
        this.calendar = calendar;
        this.typeIds = typeIds;
        // 计算月份数据。
        String month = null;
        String year = null;
        // The filters are stored before the request is sent, so passing null here also clears them
        // for later load-more calls.
        if (calendar != null) {
            final Date date = calendar.getTime();
            month = monthFormat.format(date);
            year = yearFormat.format(date);
        }
        // 加载数据。
        if (!isDestroyed()) {
            showLoadingIf(showProgressBar);
            ApiRepository.getInstance(context).getApprovalTodosFiltered(requestId, refresh,
                    start, month, year, typeIds, new RequestCallbacks.ResultCallback<PageEntity<ApprovalTodo>>() {
                        @Override
                        public void onSuccess(Date start, Date end, PageEntity<ApprovalTodo> entity) {
                            handleResult(showProgressBar, entity);
                        }

                        @Override
                        public void onEmpty(Date start, Date end) {
                            onRequestComplete(showProgressBar);
                        }

                        @Override
                        public void onError(Throwable e) {
                            handleError(showProgressBar, e);
                        }
                    });
        }
    }

    // 重新加载所有的待办信息。
    private void reloadAll(final boolean showProgressText) {
        resetOffset();
        requestAll(showProgressText, true);
    }

    // 加载所有的待办信息。
    private void requestAll(boolean showProgressText, boolean showProgressBar) {
        if (!isDestroyed()) {
            showLoadingIf(showProgressBar);
            ApiRepository.getInstance(context).getApprovalTodoPage(requestId,
                    showProgressText, start, new RequestCallbacks.ResultCallback<PageEntity<ApprovalTodo>>() {
                        @Override
                        public void onSuccess(Date start, Date end, PageEntity<ApprovalTodo> entity) {
                            handleResult(showProgressBar, entity);
                        }

                        @Override
                        public void onEmpty(Date start, Date end) {
                            onRequestComplete(showProgressBar);
                        }

                        @Override
                        public void onError(Throwable e) {
                            handleError(showProgressBar, e);
                        }
                    });
        }
    }

    // 重新加载待办审批信息，并设置起始位置为0。
    private void refreshBasic(final boolean showProgressText) {
        resetOffset();
        requestBasic(showProgressText, true);
    }

    // 加载待办审批信息。
    private void requestBasic(final boolean showProgressText, final boolean showProgressBar) {
        if (!isDestroyed()) {
            showLoadingIf(showProgressBar);
            ApiRepository.getInstance(context).getApprovalTodos(requestId, showProgressText,
                    start, new RequestCallbacks.ResultCallback<PageEntity<ApprovalTodo>>() {
                        @Override
                        public void onSuccess(Date start, Date end, PageEntity<ApprovalTodo> entity) {
                            handleResult(showProgressBar, entity);
                        }

                        @Override
                        public void onEmpty(Date start, Date end) {
                            onRequestComplete(showProgressBar);
                        }

                        @Override
                        public void onError(Throwable e) {
                            handleError(showProgressBar, e);
                        }
                    });
        }
    }

    // 加载更多的待办审批信息。
    private void loadMoreBasic(final boolean showProgressText) {
        // loadingMore is set before the request so that a repeated call cannot start a second
        // request for the same page; the three result handlers clear it. Passing false for the bar
        // means no loading indicator is shown or hidden for an appended page.
        if (!loadingMore && !isEnd()) {
            loadingMore = true;
            requestBasic(showProgressText, false);
        }
    }

    // 加载更多的所有待办审批信息。
    private void loadMoreAll(final boolean showProgressText) {
        if (!loadingMore && !isEnd()) {
            loadingMore = true;
            requestAll(showProgressText, false);
        }
    }

    // 查询更多的待办信息。
    public void loadMoreByDate(final boolean refresh) {
        // Repeats the filter set by the last date call, using the saved calendar and typeIds, from
        // the offset the last bound page left.
        if (!loadingMore && !isEnd()) {
            loadingMore = true;
            filterByDate(refresh, calendar, this.typeIds, false);
        }
    }

    // 加载更多的待办信息。
    private void loadMoreList(final boolean todoRead, final boolean showProgressText) {
        if (!loadingMore && !isEnd()) {
            loadingMore = true;
            requestList(todoRead, showProgressText, false);
        }
    }

    // 按照月份加载更多的待办信息。
    public void loadMoreFiltered(boolean loading) {
        // Continues loadByDate's query with the saved filters. The loading argument arrives there
        // as beginDate, and the bar stays off.
        if (!loadingMore && !isEnd()) {
            loadingMore = true;
            loadByDate(calendar, typeIds, loading, false);
        }
    }

    /**
     * 清除该界面发起的请求。
     */
    @Override
    public void onDestroy() {
        ApiRepository.getInstance(context).clear(this.requestId);
    }

    // 处理结果。
    private void handleResult(boolean loading, PageEntity<ApprovalTodo> result) {
        // The indicator is hidden and loadingMore is cleared before the result is checked, so
        // further load-more calls are allowed even after a non-OK answer. A null or non-OK result
        // shows getMessage's text as the title and is not bound.
        hideLoadingIf(loading);
        loadingMore = false;
        if (result != null && result.isOK()) {
            bindPage(result);
        } else if (view != null) {
            view.showTodoTitle(getMessage(result));
        }
    }

    // 请求完成。
    private void onRequestComplete(boolean loading) {
        // An empty answer shows the empty state and leaves page and start unchanged, so the last
        // bound page still decides isEnd.
        hideLoadingIf(loading);
        loadingMore = false;
        // 更新一下状态。
        if (view != null) {
            view.showEmpty();
        }
    }

    // 处理异常。
    private void handleError(final boolean showProgressBar, Throwable e) {
        hideLoadingIf(showProgressBar);
        loadingMore = false;
        // The offset at callback time picks where the error appears: at 0 it replaces the title,
        // on a later page it goes to showTodoError.
        if (isFirstPage()) {
            view.showTodoTitle(errorMessageOf(e));
        } else {
            view.showTodoError(errorMessageOf(e));
        }
    }

    // 绑定数据。
    private void bindPage(PageEntity<ApprovalTodo> result) {
        // With no view nothing is bound, so page and start stay as they were. An answer without
        // paging info shows the list as completed and does not advance the offset. Otherwise start
        // becomes page.nextStart() after the items are shown.
        if (view != null) {
            PageEntity.Page page = result.page;
            if (page == null) {
                // 没有分页信息。
                view.showTodosCompleted();
            } else {
                // 更新页面数据
                this.page = page;
                // 取出待办审批列表
                List<ApprovalTodo> approvals = result.result;
                // 显示数据
                if (isFirstPage()) {
                    // isFirstPage is read before start advances, so it still holds the offset this
                    // request used (unless a reset happened in between). An empty first page shows
                    // completed, while an empty later page is still passed to
                    // showMoreApprovalTodos.
                    if (!isEmptyList(approvals)) {
                        view.showApprovalTodos(approvals, page.isEnd());
                    } else {
                        view.showTodosCompleted();
                    }
                } else {
                    view.showMoreApprovalTodos(approvals, page.isEnd());
                }
                // 计算下一页的数据
                this.start = page.nextStart();
            }
        }
    }

    // 检测集合是否为空
    private boolean isEmptyList(List<ApprovalTodo> approvals) {
        return approvals == null || approvals.isEmpty();
    }

    // 重置起始位置
    private void resetOffset() {
        this.start = 0L;
    }

    // 检测是否是第一页数据
    private boolean isFirstPage() {
        return start == 0L;
    }

    // 检测是否是最后一页数据
    private boolean isEnd() {
        // A missing page counts as the end, so load-more does nothing until at least one page with
        // paging info has been bound.
        return page == null || page.isEnd();
    }

}
