/*
 * Shows the access-control panel: a toolbar titled from the launch arguments, a pull-to-refresh
 * layout and a list of entry rows plus paged classrooms. Loads go through the presenter with a
 * start offset (0 for the first page, page.nextStart() for the next), and results come back
 * through the ClassroomView callbacks, which update the shared page field and the adapter.
 * Scrolling to the bottom requests the next page while loadingMore blocks repeat requests, and
 * pull-to-refresh is disabled until the result arrives. Returning from a screen launched by an
 * entry row sets needsRefresh, so onResume reloads the first page. Unbinding a classroom first
 * asks for confirmation, and showEmpowermentResult then removes the row.
 */
package com.pridano.edu.admin.ui.access.control;

import android.content.DialogInterface;
import android.stats.ContextContract;
import android.edu.admin.business.domain.Classroom;
import android.network.resty.domain.PageEntity;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.refresh.ScrollSupport;
import android.ui.recycler.ScrollListener;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attendance.AccessRegistry;
import com.pridano.edu.admin.empowerment.EmpowermentClassroomContract;
import com.pridano.edu.admin.ui.access.base.BaseAccessFragment;
import com.pridano.edu.admin.ui.access.bindclassroom.BindClassFragment;
import com.pridano.edu.admin.ui.access.empowerment.EmpowermentFragment;
import com.pridano.edu.admin.ui.access.info.SituationFragment;
import com.pridano.edu.admin.ui.access.memberlist.EmpowerFragment;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 准入控制面板
 */
@Route(path = "/push/AccessControl")
public class AccessControlFragment extends BaseAccessFragment implements ContextContract.Listener, EmpowermentClassroomContract.ClassroomView {

    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;

    @BindView(R.id.content_loading)
    MultipleRefreshLayout contentLoading;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private AccessControlAdapter adapter;

    /**
     * Set when returning from a launched screen; cleared by the next page result or
     * showCharacterName.
     */
    private final AtomicBoolean needsRefresh = new AtomicBoolean(false);
    /**
     * Makes the entry rows load only once, on whichever result callback arrives first.
     */
    private final AtomicBoolean firstLoad = new AtomicBoolean(true);
    /**
     * This is true while a next page requested by scrolling has not yet returned.
     */
    private final AtomicBoolean loadingMore = new AtomicBoolean(false);

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.title)
    TextView title;

    /**
     * Created in onActivityCreated; loadPage does nothing while it is still null.
     */
    private EmpowermentClassroomContract.Presenter presenter;
    /**
     * Last non-empty page shown; its start and end flag drive clearing, retry and load-more.
     */
    private PageEntity.Page page;

    /**
     * 标题
     */
    private String routeTitle;



    @Override
    public String getPageName() {
        return getResources().getString(R.string.title_access_control);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_access_control;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launch arguments are kept when the fragment is recreated. Without them, routeTitle
        // stays null.
        Bundle args = getArguments();
        if (args != null) {
            readArguments(args);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // routeTitle was read in onCreate, which runs before the view exists.
        title.setText(routeTitle);
        toolbar.setNavigationOnClickListener(toolbarListener);

        // MultipleRefreshLayout
        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        multipleRefreshLayout.setOnRefreshListener(refreshListener);

        // RecyclerView
        adapter = new AccessControlAdapter(getContext(), this);
        // The adapter's own observer is registered in its constructor, so later
        // notifyDataSetChanged calls rebuild its rows.
        adapter.setListener(adapterListener);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addOnScrollListener(scrollListener);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created after onViewCreated, so the adapter already exists when the first page result
        // arrives.
        presenter = new AccessControlPresenter(getContext(), this);

        loadFirstPage();
    }

    @Override
    protected void onBackFinished() {
        super.onBackFinished();
        // onResume checks this flag and reloads from the first page.
        setShouldRefresh(true);
    }

    private boolean shouldRefresh() {
        return needsRefresh.get();
    }

    private void setShouldRefresh(boolean shouldFresh) {
        needsRefresh.set(shouldFresh);
    }

    // 加载第一页
    private void loadFirstPage() {
        // Start 0 marks the first page; showClassroomPage then clears old classrooms before
        // appending.
        this.loadPage(0L);
    }


    // 载入班级列表.
    private void loadPage(long start) {
        if (presenter != null) {
            // The start offset is passed straight to the presenter together with true.
            presenter.setClassroomEnabled(start, true);
        }
    }

    private void readArguments(Bundle args) {
        // Falls back to the panel's default title when the argument is absent.
        String title = args.getString("route.title", getString(R.string.title_access_control));
        routeTitle = title;
    }

    @Override
    public void onResume() {
        super.onResume();
        // After returning from a launched screen, the whole list reloads from the top.
        if (shouldRefresh()) {
            loadFirstPage();
        }
    }


    /**
     * 班级列表
     *
     * @param p 分页结果
     * @param clazzs 班级列表
     */
    @Override
    public void showClassroomPage(PageEntity.Page p, List<Classroom> clazzs) {
        // Every result ends the refresh, clears the pending-refresh and load-more flags, and fills
        // the entry rows on the first result.
        stopRefreshing();
        setShouldRefresh(false);
        loadingMore.set(false);
        loadClassroomsOnce();
        // An empty result keeps the current rows; if classrooms were already shown, the footer
        // switches to the failure state.
        if (p == null || p.isEmpty() || clazzs == null || clazzs.isEmpty()) {
            if (page != null) {
                updateFooter(true);
            }
            return;
        }

        // A result with start 0 (a refresh) replaces the list; a later start appends. Example:
        // after pull-to-refresh, start 0 clears the old classrooms, while start 20 adds to them.
        if (page == null || isFirstPage(p.start)) {
            clearAdapter();
        }
        page = p;
        appendClassrooms(p, clazzs);
    }

    private void loadClassroomsOnce() {
        // Only the first caller turns the flag from true to false, so the entry rows are set once.
        if (firstLoad.compareAndSet(true, false)) {
            refreshAdapterData();
        }
    }

    /**
     * 加载适配器数据
     */
    private void refreshAdapterData() {
        if(adapter != null) {
            // notifyDataSetChanged rebuilds the adapter's rows from the new entries and any
            // classrooms already held.
            adapter.setStandardItems(AccessRegistry.create(getContext()).getAccessItems());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 停止刷新
     */
    private void stopRefreshing() {
        if (multipleRefreshLayout != null) {
            // Re-enables pull-to-refresh, which the scroll listener turns off while the next page
            // loads.
            multipleRefreshLayout.setEnabled(true);
            multipleRefreshLayout.finishRefresh();
        }
    }

    private void clearAdapter() {
        if (adapter != null) {
            adapter.clear();
        }
    }

    /**
     * 更新页脚
     *
     * @param needsMore 为 true 时显示加载失败
     */
    private void updateFooter(boolean needsMore) {
        if (adapter != null) {
            // Passes the index of the last classroom; a result of -1 (no classrooms) skips the
            // update.
            final int position = adapter.lastClassroomPosition();
            if (position >= 0) {
                adapter.setLoading(needsMore);
                adapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * 追加数据
     *
     * @param p 分页数据
     * @param clazzs 班级列表
     */
    private void appendClassrooms(PageEntity.Page p, List<Classroom> clazzs) {
        if (p != null && adapter != null) {
            // appendPage only changes data, so the notification is what rebuilds the rows.
            adapter.appendPage(p, clazzs);
            adapter.notifyDataSetChanged();
        }
    }

    private boolean isFirstPage(long start) {
        return start == 0L;
    }

    private boolean reachedBottom(RecyclerView view) {
        RecyclerView.LayoutManager manager = view.getLayoutManager();
        // True when the last visible position is at or past the last item. Example: with 10 items,
        // last visible index 9 counts as the bottom; with none, NO_POSITION (-1) equals itemCount
        // - 1 and also counts.
        return manager instanceof LinearLayoutManager && adapter != null
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= adapter.getItemCount() - 1;
    }

    /**
     * 工具栏事件
     */
    private final View.OnClickListener toolbarListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closes the hosting activity rather than popping this fragment.
            getActivity().finish();
        }
    };

    /**
     * 适配器事件
     */
    private final AccessControlAdapter.ActionListener adapterListener = new AccessControlAdapter.ActionListener() {

        @Override
        public void onBindClass() {
            FragmentLauncher.startFragment(AccessControlFragment.this, BindClassFragment.class);
        }

        @Override
        public void onEmpowerment() {
            FragmentLauncher.startFragment(AccessControlFragment.this, EmpowermentFragment.class);
        }

        @Override
        public void onSituation() {
            FragmentLauncher.startFragment(AccessControlFragment.this, SituationFragment.class);
        }

        @Override
        public void onEmpowerList() {
            FragmentLauncher.startFragment(AccessControlFragment.this, EmpowerFragment.class);
        }

        @Override
        public void onUnbind(final String classroomID) {
            // Unbinding asks for confirmation first; cancel only dismisses the dialog.
            new AlertDialog.Builder(getContext(), R.style.Theme_Design_Admin_Access_Unbind)
                    .setMessage(R.string.access_sure_unbind)
                    .setPositiveButton(R.string.opt_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (presenter != null) {
                                // The classroom ID captured by onUnbind is passed on; the row is
                                // removed later in showEmpowermentResult.
                                presenter.searchClassroom(classroomID);
                            }
                        }
                    })
                    .setNegativeButton(R.string.opt_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();

        }

        @Override
        public void onRetry() {
            // With no page shown yet nothing is requested, but the footer is still reset with
            // loading false.
            if (page != null) {
                // 重新试一次
                loadPage(page.nextStart());
            }
            updateFooter(false);
        }

    };

    /**
     * RecyclerView 滚动
     */
    private RecyclerView.OnScrollListener scrollListener = new ScrollListener(0) {

        // Asks for the next page only when not refreshing, a page exists and is not the last, and
        // the list is at its bottom; the compareAndSet runs last, so loadingMore is set only when
        // every other check passes, and a second scroll event cannot request the same page again.
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // 加载下一页
            if (multipleRefreshLayout != null && !multipleRefreshLayout.isRefreshing() && page != null && !page.isEnd()
                    && reachedBottom(recyclerView) && loadingMore.compareAndSet(false, true)) {
                // Pull-to-refresh stays off until stopRefreshing runs on the next page result.
                multipleRefreshLayout.setEnabled(false);
                loadPage(page.nextStart());
            }
        }

    };

    /**
     * 刷新
     */
    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {

        // A pull reloads from start 0, which clears and replaces the classrooms.
        @Override
        public void onRefresh() {
            // 重新加载
            loadFirstPage();
        }
    };



    @Override
    public void showCharacterName(String characterName) {
        // Clears the pending-refresh and load-more flags, puts the footer in its loading-true
        // (failure) state and fills the entry rows if not yet done.
        setShouldRefresh(false);
        loadingMore.set(false);
        updateFooter(true);
        loadClassroomsOnce();
    }

    @Override
    public void showEmpowermentResult(String message, String classroomID) {
        showToast(message);
        // 移除指定班级
        if (adapter != null && !TextUtils.isEmpty(classroomID)) {
            // An empty ID shows only the toast; otherwise the matching row is removed and the list
            // rebuilt.
            adapter.removeClassroom(classroomID);
        }
    }

    @Override
    public void showOrganizationName(String oraName) {
        showToast(oraName);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // The loading state is checked first so repeated calls do not show or hide it twice.
        if (contentLoading != null && !contentLoading.isLoading()) {
            contentLoading.showLoading(true);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (contentLoading != null && contentLoading.isLoading()) {
            contentLoading.hideLoading();
        }
    }

    @Override
    public void showClassroomDetail(long snid) {
        // Only for offset 0: shows the refresh layout's loading state and disables pulling, unless
        // it is already loading or refreshing.
        if (isFirstPage(snid)) {
            if (multipleRefreshLayout != null && !multipleRefreshLayout.isLoading() && !multipleRefreshLayout.isRefreshing()) {
                multipleRefreshLayout.setEnabled(false);
                multipleRefreshLayout.showLoading(false);
            }
        }
    }

    @Override
    public void showClassroomMembers(long snid) {
        // For offset 0: re-enables pulling and ends whichever of loading or refreshing is active.
        if (snid == 0L) {
            if (multipleRefreshLayout != null) {
                multipleRefreshLayout.setEnabled(true);
                if (multipleRefreshLayout.isLoading()) {
                    multipleRefreshLayout.hideLoading();
                }
                if (multipleRefreshLayout.isRefreshing()) {
                    multipleRefreshLayout.finishRefresh();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroying the adapter unregisters its observer and clears its data; the presenter is
        // destroyed after it.
        if (adapter != null) {
            adapter.destroy();
        }

        if (presenter != null) {
            presenter.destroy();
        }
    }

}
