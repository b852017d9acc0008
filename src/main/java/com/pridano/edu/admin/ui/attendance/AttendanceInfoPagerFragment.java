/*
 * Shows one tab's paged list of attendance records for a grade and class, limited to one
 * attendance info type, and keeps it current through pull-to-refresh, scrolling, pushes and local
 * broadcasts. Grade, class and type are read from saved state or arguments in onViewCreated;
 * onActivityCreated then builds the list and batch presenters and requests the first page. The
 * list presenter answers through the View2 callbacks, most of which drop replies for another
 * grade, class or type and then move the refresh layout between loading, content, empty and error
 * states. Page totals and filter results are passed up to a parent AttendanceInfoFragment when it
 * hosts this one.
 */
package com.pridano.edu.admin.ui.attendance;

import android.app.broadcast.LocalBroadcastHelper;
import android.content.DialogInterface;
import android.edu.admin.business.domain.AttendanceInfo;
import android.edu.admin.business.domain.Constants;
import android.edu.admin.push.domain.PushMessage;
import android.edu.admin.push.domain.TodoParams;
import android.network.resty.domain.PageEntity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.ui.calendar.util.CalendarUtils;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.recycler.ScrollListener;
import android.ui.decoration.DividerItemDecoration;
import android.ui.decoration.ShadeConfig;
import android.ui.refresh.ScrollSupport;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attendance.AttendanceInfoCache;
import com.pridano.edu.admin.attendance.AttendanceInfoItem;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.base.PushAwareFragment;
import com.pridano.edu.admin.attendance2.AttendanceExportContract;
import com.pridano.edu.admin.attendance2.AttendanceInfoContract;
import com.pridano.edu.admin.event.EventActions;
import com.pridano.edu.admin.util.ListUtils;
import com.pridano.edu.admin.util.StringUtils;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One fragment serves as the view for both contracts, so the list presenter and the batch
 * presenter built in onActivityCreated both call back into it.
 */
public class AttendanceInfoPagerFragment extends PushAwareFragment implements AttendanceExportContract.View2,
        AttendanceInfoContract.View2 {
    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * The batch "apply all" trigger; showInfoPage hides it whenever a reply carries no rows.
     */
    @BindView(R.id.all_apply)
    TextView textView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Both presenters stay null until onActivityCreated, and every caller checks for null, so
     * requests made earlier are silently skipped.
     */
    private AttendanceInfoContract.Presenter attendanceListPresenter;
    private AttendanceExportContract.Presenter applyAllPresenter;

    private AttendanceInfoAdapter adapter;

    private LocalBroadcastHelper localBroadcast;
    /**
     * Grade and class stay null when newInstance was given empty values, because those are left
     * out of the arguments.
     */
    private String gradeID;
    private String clazzID;

    /**
     * Last page accepted from the presenter; null before the first reply, which makes getNextStart
     * return 0 and keeps the scroll listener from loading more.
     */
    private PageEntity.Page page;
    /**
     * Claimed with compareAndSet by the scroll listener so only one next-page request runs at a
     * time; cleared by showInfoPage and showInfoNote when a matching reply arrives.
     */
    private final AtomicBoolean isLoading = new AtomicBoolean(false);

    /**
     * Resolved through AttendanceInfoCache from the stored int type; while null, getAttendanceType
     * falls back to 0.
     */
    private AttendanceInfoItem attendanceType;

    private final View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            getActivity().finish();
        }
    };

    private LocalBroadcastHelper.BroadcastCallback broadcastListener = new LocalBroadcastHelper.BroadcastCallback() {
        @Override
        public void onBroadcast(String summary, String action, Bundle extras) {
            if (TextUtils.equals(action, EventActions.todoListAction)) {
                loadPage(0, true);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attendance_info_pager;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar.setNavigationOnClickListener(navigationClickListener);

        // 初始化
        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        multipleRefreshLayout.setOnRefreshListener(refreshListener);

        // Saved state wins over arguments, so after recreation the values written by
        // onSaveInstanceState are read back under the same three keys.
        Bundle arg = savedInstanceState != null? savedInstanceState : getArguments();
        if (arg != null) {
            gradeID = arg.getString("grade_id");
            clazzID = arg.getString("clazz_id");
            // Type falls back to 0 when neither bundle holds it.
            int type = arg.getInt("ATTENDANCE_INFO_TYPE", 0);
            attendanceType = AttendanceInfoCache.getInstance(getContext()).getInfo(type);
        }

        // Only type 1 swaps in the empty view meant to sit below the tab bar; other types keep the
        // layout's default empty view.
        if (getAttendanceType() == 1) {
            multipleRefreshLayout.setEmptyLayoutId(R.layout.multiple_empty_view_for_attendance_info_below_tabbar);
        }

        adapter = new AttendanceInfoAdapter(getContext(), AttendanceInfoPagerFragment.this, getAttendanceType());
        adapter.setListener(itemListener);

        recyclerView.setHasFixedSize(true);
        // Children added without their own layout params are given full width and wrap-content
        // height.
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
        recyclerView.addItemDecoration(new ShadeConfig.ShadeConfigBuilder(getContext())
                .setDivider(new DividerItemDecoration.DividerBuilder(getContext()).setDividerRes(R.drawable.icon_horizontal_line).build())
                .build());
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        localBroadcast = new LocalBroadcastHelper(getContext());
        localBroadcast.register(EventActions.fragmentAction(this), broadcastListener, EventActions.todoListAction);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Presenters are built here, after onViewCreated has read grade, class and type, so the
        // first request already carries them; force is false for this initial load.
        attendanceListPresenter = new AttendanceInfoPresenter(getContext(), this);
        applyAllPresenter = new AttendanceActionPresenter(getContext(), this);
        loadPage(0, false);
    }

    /**
     * Offset for the next page, taken from the last accepted page, or 0 before any page.
     */
    private long getNextStart() {
        return page != null? page.nextStart() : 0;
    }

    private int getAttendanceType() {
        return attendanceType != null? attendanceType.getInfoType() : 0;
    }

    /**
     * Every list request passes through here and always asks for the start of today with this
     * fragment's grade, class and type; nextStart 0 means the first page.
     */
    private void loadPage(long nextStart, boolean force) {
        if (attendanceListPresenter != null) {
            attendanceListPresenter.refreshInfoList(gradeID, clazzID, getAttendanceType(),
                    CalendarUtils.getStartOfToday(), nextStart, force);
        }
    }

    @OnClick(R.id.all_apply)
    void applyAll() {
        // Asks for confirmation before the batch action; only the positive button calls
        // exportAttendance, the empty negative listener just closes the dialog, and an outside tap
        // cannot dismiss it.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.tips_title)
                .setMessage(R.string.message_attendance_handle_batch)
                .setPositiveButton(R.string.opt_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (applyAllPresenter != null) {
                            applyAllPresenter.exportAttendance(gradeID, clazzID);
                        }
                    }
                }).setNegativeButton(R.string.opt_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onPushMessage(PushMessage pushMessage) {
        if (pushMessage != null) {
            switch (pushMessage.action) {
                case PushMessage.ACTION_DIRECTION_TODO:
                    TodoParams todoParams = pushMessage.convertTodoParams();
                    if (todoParams != null) {
                        if (todoParams.todoType == Constants.TODO_TYPE_ATTENDANCE) {
                            scrollToTopAndRefresh();
                        }
                    }
                    break;
                case PushMessage.ACTION_PROTOCOL_ATTENDANCE:
                    scrollToTopAndRefresh();
                    break;
                case PushMessage.ACTION_PROTOCOL_TODO:
                    todoParams = pushMessage.convertTodoParams();
                    if (todoParams != null) {
                        if (todoParams.todoType == Constants.TODO_TYPE_ATTENDANCE) {
                            scrollToTopAndRefresh();
                        }
                    }
                    break;
                default:
                    super.onPushMessage(pushMessage);
                    break;
            }
        } else {
            super.onPushMessage(pushMessage);
        }
    }

    /**
     * Skipped while a pull refresh or load-more is running, so repeated pushes do not stack
     * requests; pull-to-refresh is re-enabled first because the scroll listener may have turned it
     * off.
     */
    public void scrollToTopAndRefresh() {
        if (multipleRefreshLayout != null
                && recyclerView != null
                && !multipleRefreshLayout.isRefreshing()
                && !multipleRefreshLayout.isLoadingMore()) {
            recyclerView.scrollToPosition(0);
            multipleRefreshLayout.setEnabled(true);
            multipleRefreshLayout.autoRefresh(true);
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();

        // The loading indicator is mirrored onto a parent BaseFragment so the host screen shows it
        // too.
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
     * Every list callback runs both match checks so replies meant for another grade or class leave
     * this tab alone.
     */
    private boolean isGradeMatch(String grade) {
        return StringUtils.equalsOrBothEmpty(grade, gradeID);
    }

    private boolean isClazzMatch(String clazz) {
        return StringUtils.equalsOrBothEmpty(clazz, clazzID);
    }

    @Override
    public void showInfoList(String grade, String clazz, int infoType, Calendar calendar, long start) {
        // Only a first-page request for this tab that is not a pull refresh shows the full loading
        // view, and pull is disabled so a second refresh cannot start meanwhile.
        if (isGradeMatch(grade) && isClazzMatch(clazz) && infoType == getAttendanceType() && start == 0) {
            if (multipleRefreshLayout != null
                    && !multipleRefreshLayout.isRefreshing()) {
                multipleRefreshLayout.setEnabled(false);
                multipleRefreshLayout.showLoading(false);
            }
        }
    }

    @Override
    public void showInfoDetail(String grade, String clazz, int infoType, Calendar calendar, long start) {
        // Ends the first-page load: a running pull refresh is finished, otherwise pull is
        // re-enabled and the loading view from showInfoList is hidden.
        if (isGradeMatch(grade) && isClazzMatch(clazz) && infoType == getAttendanceType() && start == 0) {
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
    public void showInfoPage(String grade, final String clazz, int infoType, Calendar calendar, long start,
                             PageEntity.Page page, final List<AttendanceInfo> infoList) {
        // Runs before the match check, so any reply, even one for another tab, sets the button's
        // visibility.
        if (textView != null) {
            textView.setVisibility(ListUtils.isNullOrEmpty(infoList)? View.GONE : View.VISIBLE);
        }
        if (isGradeMatch(grade) && isClazzMatch(clazz)  && infoType == getAttendanceType()) {
            isLoading.set(false);
            if (multipleRefreshLayout != null && adapter != null) {
                // An empty reply stores the page, clears the rows and stops every indicator
                // through finishLoading, without switching to the empty view here.
                if (ListUtils.isNullOrEmpty(infoList)) {
                    // 数据为空
                    this.page = page;
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    multipleRefreshLayout.setEnabled(true);
                    finishLoading();
                } else {
                    multipleRefreshLayout.setEnabled(true);
                    multipleRefreshLayout.showContent();
                    // Only pages the adapter accepts through isNextPage are stored and shown; a
                    // rejected page leaves the rows and this.page unchanged.
                    if (adapter.isNextPage(page)) {
                        this.page = page;
                        if (page != null && !page.isEmpty()) {
                            // 列表更新
                            notifyParentCount(infoType, page.total);
                            // A page starting at 0 replaces the rows; for example one starting at
                            // 20 is appended after the 20 rows already shown.
                            if (page.start == 0) {
                                // 数据重置
                                adapter.setPage(page);
                                adapter.setInfos(infoList);
                                adapter.notifyDataSetChanged();
                            } else {
                                // 数据增量
                                adapter.appendPage(page, infoList);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // 空数据
                            notifyParentCount(infoType, 0);
                            adapter.clear();
                            adapter.notifyDataSetChanged();
                            multipleRefreshLayout.showEmpty();
                        }
                    }
                }
            }
        } else {
            // A reply for another grade, class or type only stops the indicators.
            finishLoading();
        }
    }

    /**
     * Stops pull refresh, the full loading view and load-more together, whichever of them is
     * running.
     */
    private void finishLoading() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.finishRefresh();
            multipleRefreshLayout.hideLoading();
            multipleRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Does nothing unless the parent is an AttendanceInfoFragment.
     */
    private void notifyParentCount(int infoType, long count) {
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof AttendanceInfoFragment) {
            ((AttendanceInfoFragment) fragment).selectId(infoType, count);
        }
    }

    /**
     * Same parent check as notifyParentCount, asking the parent to roll back its selection for the
     * given type.
     */
    private void notifyParentTabChanged(int infoType) {
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof AttendanceInfoFragment) {
            ((AttendanceInfoFragment) fragment).rollbackSelection(infoType);
        }
    }

    @Override
    public void showInfoNote(String grade, String clazz, int infoType, Calendar calendar, long start, String message) {
        // Failure handling: a failed first page keeps existing rows and only toasts; with no rows
        // it toasts if the layout already shows empty or error, otherwise switches to the error
        // view; a failed later page only toasts; isLoading is cleared so scrolling can try again.
        if (isGradeMatch(grade) && isClazzMatch(clazz) && infoType == getAttendanceType()) {
            isLoading.set(false);
            if (multipleRefreshLayout != null && adapter != null) {
                multipleRefreshLayout.setEnabled(true);
                if (start == 0) {
                    if (adapter.hasInfos()) {
                        showToast(message);
                    } else {
                        if (multipleRefreshLayout.isEmpty() || multipleRefreshLayout.isError()) {
                            // 为空界面
                            showToast(message);
                        } else {
                            // 整体失败
                            multipleRefreshLayout.showError();
                        }
                    }
                } else {
                    // 部分失败
                    showToast(message);
                }
            }
        }
    }

    /**
     * Passes infoGrade to the adapter's removeInfo with no match check, shows the empty view once
     * no rows remain, and always notifies the parent, even when the adapter is null.
     */
    @Override
    public void showInfoFilter(String infoGrade, String infoClazz) {
        if (adapter != null) {
            adapter.removeInfo(infoGrade);
            adapter.notifyDataSetChanged();
            if (!adapter.hasInfos()) {
                if (multipleRefreshLayout != null) {
                    multipleRefreshLayout.showEmpty();
                }
            }
        }

        notifyParentTabChanged(getAttendanceType());
    }

    @Override
    public void showInfoSummary(String title, String summary) {
        showToast(summary);
    }

    /**
     * On each scroll callback while no pull refresh runs and the last page is not the end, the
     * first caller to claim isLoading disables pull-to-refresh and requests the next page with
     * force set.
     */
    private RecyclerView.OnScrollListener scrollListener = new ScrollListener(0) {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (multipleRefreshLayout != null && !multipleRefreshLayout.isRefreshing()) {
                // 仅当页面不在刷新的时候
                if (page != null && !page.isEnd()) {
                    if (isLoading.compareAndSet(false, true)) {
                        // 禁止刷新
                        multipleRefreshLayout.setEnabled(false);
                        loadPage(getNextStart(), true);
                    }
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Image requests pause while the list is dragged or settling and resume when it goes
            // idle.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    com.pridano.edu.admin.image.GlideApp.with(AttendanceInfoPagerFragment.this).resumeRequests();
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                case RecyclerView.SCROLL_STATE_SETTLING:
                    com.pridano.edu.admin.image.GlideApp.with(AttendanceInfoPagerFragment.this).pauseRequests();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A confirmed item is handed to the list presenter by its attendanceID and adapter position;
     * null items are ignored.
     */
    private AttendanceInfoAdapter.AttendanceListener itemListener = new AttendanceInfoAdapter.AttendanceListener() {
        @Override
        public void onSignConfirmed(AttendanceInfo object, int position) {
            selectItem(object, position);
        }

        public void selectItem(AttendanceInfo attendanceInfo, int position) {
            if (attendanceInfo != null && attendanceListPresenter != null) {
                attendanceListPresenter.selectInfo(attendanceInfo.attendanceID, position);
            }
        }
    };

    /**
     * Pull-to-refresh always reloads the first page with force set.
     */
    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            loadPage(0, true);
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-empty ids are saved, matching newInstance, so a restore reads null for absent
        // values; the type is saved as its int and resolved through the cache again.
        if (!TextUtils.isEmpty(gradeID)) {
            outState.putString("grade_id", gradeID);
        }
        if (!TextUtils.isEmpty(clazzID)) {
            outState.putString("clazz_id", clazzID);
        }
        if (attendanceType != null) {
            outState.putInt("ATTENDANCE_INFO_TYPE", attendanceType.getInfoType());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The list presenter, adapter and broadcast registration are released with the view; the
        // broadcast helper is nulled so the release runs only once.
        if (attendanceListPresenter != null) {
            attendanceListPresenter.destroy();
        }
        if (adapter != null) {
            adapter.destroy();
        }
        if (localBroadcast != null) {
            localBroadcast.unregister(EventActions.fragmentAction(this));
            localBroadcast = null;
        }
    }

    /**
     * attendanceType must be non-null because its getInfoType is read unconditionally; empty grade
     * or class are left out of the arguments.
     */
    public static AttendanceInfoPagerFragment newInstance(String grade, String clazz, AttendanceInfoItem attendanceType) {
        AttendanceInfoPagerFragment f = new AttendanceInfoPagerFragment();
        Bundle args = new Bundle();
        if (!TextUtils.isEmpty(grade)) {
            args.putString("grade_id", grade);
        }
        if (!TextUtils.isEmpty(clazz)) {
            args.putString("clazz_id", clazz);
        }
        args.putInt("ATTENDANCE_INFO_TYPE", attendanceType.getInfoType());
        f.setArguments(args);
        return f;
    }

    @Override
    public void showExportStart(String grade, String clazz, String message) {
        // Starting the batch action reloads the first page with force set, while finishing it only
        // shows the returned message.
        loadPage(0, true);
    }

    @Override
    public void showExportFinish(String grade, String clazz, String message) {
        showToast(message);
    }
}
