/*
 * Shows the list for one roster type within a grade and clazz, loading it page by page through a
 * presenter. The IDs and type come from saved state or from the arguments set by newInstance, the
 * views are set up in onViewCreated, and the presenter is created in onActivityCreated, which
 * starts the first load. The presenter reports loading state through showRosterAt and
 * showRosterEnd, and results through showRoster and showRosterError; each of these ignores calls
 * whose grade, clazz and type differ from this page's. Scrolling requests the next page, guarded
 * by the shared page and loading flag, while pull-to-refresh and matching push messages reload
 * from start 0.
 */
package com.pridano.edu.admin.ui.roster;

import android.edu.admin.business.domain.Constants;
import android.edu.admin.business.domain.Roster;
import android.edu.admin.push.domain.PushMessage;
import android.edu.admin.push.domain.TodoParams;
import android.network.resty.domain.PageEntity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.ui.calendar.util.CalendarUtils;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.recycler.ScrollListener;
import android.ui.decoration.DividerItemDecoration;
import android.ui.decoration.ShadeConfig;
import android.ui.refresh.ScrollSupport;
import android.view.View;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attendance.RosterCache;
import com.pridano.edu.admin.attendance.RosterItem;
import com.pridano.edu.admin.base.PushAwareFragment;
import com.pridano.edu.admin.image.GlideApp;
import com.pridano.edu.admin.presenter.roster.RosterContract;
import com.pridano.edu.admin.util.StringUtils;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class RosterPagerFragment extends PushAwareFragment implements RosterContract.RosterView {
    private String gradeID;
    private String clazzID;
    private RosterItem rosterType;

    /**
     * Last page accepted by showRoster. Its nextStart is the offset for the next scroll load, and
     * isEnd stops further loads; it stays null until the first result, so the offset defaults to
     * 0.
     */
    private PageEntity.Page page;
    /**
     * Set through compareAndSet in onScrolled so that only one next-page request is in flight. It
     * is cleared when a result or an error for this page arrives.
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);

    private RosterContract.RosterPresenter presenter;
    private RosterAdapter adapter;

    @BindView(R.id.multiple_refresh_layout)
    /*package*/ MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.recycler_view)
    /*package*/ RecyclerView recyclerView;

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_roster_pager;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        multipleRefreshLayout.setOnRefreshListener(refreshListener);

        // On recreation the saved state is used; on first creation the arguments from newInstance
        // hold the same keys.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            gradeID = savedInstanceState.getString("grade_id");
            clazzID = savedInstanceState.getString("clazz_id");
            int type = savedInstanceState.getInt("roster_type", 0);
            // The bundle keeps only the int type, so the RosterItem is looked up again from
            // RosterCache.
            rosterType = RosterCache.getInstance(getContext()).getRoster(type);
        }

        // The adapter is built after the bundle is read, so it receives this page's type ID.
        adapter = new RosterAdapter(getContext(), this, getRosterTypeId());

        recyclerView.setHasFixedSize(true);
        // Default item params use full width and wrapped height, so each row spans the list.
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
        DividerItemDecoration divider = new DividerItemDecoration.DividerBuilder(getContext())
                .setDividerRes(R.drawable.icon_horizontal_line).build();
        ShadeConfig shadeConfig = new ShadeConfig.ShadeConfigBuilder(getContext()).setDivider(divider).build();
        recyclerView.addItemDecoration(shadeConfig);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Offset to request after the current page; this is 0 while nothing has loaded yet.
     */
    private long getNextStart() {
        return page != null ? page.nextStart() : 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The presenter is created here rather than in onViewCreated, so the first load starts
        // only after the adapter and the views it reports into exist. Until then, loadRoster does
        // nothing.
        presenter = new RosterPagerPresenter(getContext(), this);
        loadRoster(0, false);
    }

    private int getRosterTypeId() {
        return rosterType != null ? rosterType.getRosterType() : 0;
    }

    /**
     * Every request is for the start of today; start is the offset within that list, and refresh
     * is passed to the presenter unchanged.
     */
    private void loadRoster(long start, boolean refresh) {
        if (presenter != null) {
            presenter.fetchRoster(gradeID, clazzID, getRosterTypeId(), CalendarUtils.getStartOfToday(),
                    start, refresh);
        }
    }

    @Override
    public void onPushMessage(PushMessage message) {
        if (message != null) {
            switch (message.action) {
                case PushMessage.ACTION_DIRECTION_TODO:
                    TodoParams todoParams = message.convertTodoParams();
                    if (todoParams != null) {
                        if (todoParams.todoType == Constants.TODO_TYPE_ATTENDANCE) {
                            refreshToTop();
                        }
                    }
                    break;
                case PushMessage.ACTION_PROTOCOL_ATTENDANCE:
                    refreshToTop();
                    break;
                case PushMessage.ACTION_PROTOCOL_TODO:
                    TodoParams dailyParams = message.convertTodoParams();
                    if (dailyParams != null) {
                        if (dailyParams.todoType == Constants.TODO_TYPE_ATTENDANCE) {
                            refreshToTop();
                        }
                    }
                    break;
                default:
                    super.onPushMessage(message);
                    break;
            }
        } else {
            super.onPushMessage(message);
        }
    }

    /**
     * This is skipped while a pull refresh or the loading view is already active, so repeated
     * pushes don't start overlapping reloads. The layout is re-enabled before autoRefresh because
     * showRosterAt and onScrolled disable it during loads.
     */
    private void refreshToTop() {
        if (multipleRefreshLayout != null && recyclerView != null) {
            if (!multipleRefreshLayout.isRefreshing() && !multipleRefreshLayout.isLoading()) {
                recyclerView.scrollToPosition(0);
                multipleRefreshLayout.setEnabled(true);
                multipleRefreshLayout.autoRefresh(true);
            }
        }
    }

    /**
     * Compares a callback's ID with this page's through StringUtils.equalsOrBothEmpty. Empty IDs
     * are left out of the bundle by newInstance and onSaveInstanceState, so they read back as
     * null.
     */
    private boolean isGradeMatch(String gradeID) {
        return StringUtils.equalsOrBothEmpty(gradeID, this.gradeID);
    }

    private boolean isClazzMatch(String clazzID) {
        return StringUtils.equalsOrBothEmpty(clazzID, this.clazzID);
    }

    @Override
    public void showRosterAt(String gradeID, String clazzID, int rosterType, Calendar day, long start) {
        // Reacts only to a first-page load (start 0) for this page. The full loading view is shown
        // and pull is disabled only when no pull refresh is already running.
        if (isGradeMatch(gradeID) && isClazzMatch(clazzID) && rosterType == getRosterTypeId() && start == 0) {
            if (multipleRefreshLayout != null && !multipleRefreshLayout.isRefreshing()) {
                multipleRefreshLayout.setEnabled(false);
                multipleRefreshLayout.showLoading(false);
            }
        }
    }

    @Override
    public void showRosterEnd(String gradeID, String clazzID, int rosterType, Calendar day, long start) {
        // Mirrors showRosterAt: it finishes a running pull refresh, or otherwise re-enables pull
        // and hides the loading view.
        if (isGradeMatch(gradeID) && isClazzMatch(clazzID) && rosterType == getRosterTypeId() && start == 0) {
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
    public void showRoster(String gradeID, String clazzID, int rosterType,
                           Calendar day, long start, PageEntity.Page page, List<Roster> rosters) {
        // The loading flag is cleared for any matching result, including one the adapter rejects
        // below, so scrolling can request again.
        if (isGradeMatch(gradeID) && isClazzMatch(clazzID) && rosterType == getRosterTypeId()) {
            loading.set(false);
            if (multipleRefreshLayout != null && adapter != null) {
                multipleRefreshLayout.setEnabled(true);
                multipleRefreshLayout.showContent();
                // The adapter decides whether this page follows on from what it holds. If it
                // doesn't, the method returns before this.page or the list changes.
                if (!adapter.isPageChained(page)) {
                    return;
                }
                this.page = page;
                if (page != null && !page.isEmpty()) {
                    updateParentCount(rosterType, page.total);
                    // Start 0 (a first load or a refresh) replaces the list; any other start
                    // appends to it.
                    if (page.start == 0) {
                        adapter.setPage(page);
                        adapter.setRosters(rosters);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.addRosters(page, rosters);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    multipleRefreshLayout.showEmpty();
                }
            }
        }
    }

    /**
     * Passes the total to the parent only when the parent is a RosterFragment; otherwise the count
     * is dropped.
     */
    private void updateParentCount(int rosterType, long total) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            if (parentFragment instanceof RosterFragment) {
                ((RosterFragment) parentFragment).setCount(rosterType, total);
            }
        }
    }

    @Override
    public void showRosterError(String gradeID, String clazzID, int rosterType,
                                Calendar day, long start, String error) {
        if (isGradeMatch(gradeID) && isClazzMatch(clazzID) && rosterType == getRosterTypeId()) {
            loading.set(false);
            if (multipleRefreshLayout != null && adapter != null) {
                multipleRefreshLayout.setEnabled(true);
                // A first-page error with no rows yet shows the error view, unless the empty view
                // or error view is already showing, in which case a toast is used instead. An
                // error with rows on screen, or an error on a later page, becomes a toast.
                if (start == 0) {
                    if (!adapter.hasRosters()) {
                        if (!multipleRefreshLayout.isEmpty() && !multipleRefreshLayout.isError()) {
                            multipleRefreshLayout.showError();
                        } else {
                            showToast(error);
                        }
                    } else {
                        showToast(error);
                    }
                } else {
                    showToast(error);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Empty IDs are omitted, and the roster type is stored as its int ID, the same keys
        // newInstance writes.
        if (!TextUtils.isEmpty(gradeID)) {
            outState.putString("grade_id", gradeID);
        }
        if (!TextUtils.isEmpty(clazzID)) {
            outState.putString("clazz_id", clazzID);
        }
        if (rosterType != null) {
            outState.putInt("roster_type", rosterType.getRosterType());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter and adapter are created for this view, in onActivityCreated and
        // onViewCreated, so both are released with it.
        if (presenter != null) {
            presenter.destroy();
        }
        if (adapter != null) {
            adapter.destroy();
        }
    }

    /**
     * rosterType must not be null, because its type ID is always written into the arguments.
     */
    public static RosterPagerFragment newInstance(String gradeID, String clazzID, RosterItem rosterType) {
        RosterPagerFragment fragment = new RosterPagerFragment();
        Bundle arguments = new Bundle();
        if (!TextUtils.isEmpty(gradeID)) {
            arguments.putString("grade_id", gradeID);
        }
        if (!TextUtils.isEmpty(clazzID)) {
            arguments.putString("clazz_id", clazzID);
        }
        arguments.putInt("roster_type", rosterType.getRosterType());
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Pull-to-refresh reloads from start 0 with refresh set.
     */
    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            loadRoster(0, true);
        }
    };

    /**
     * Pauses image requests while the list is dragged or settling and resumes them when it is
     * idle, and requests further pages as the list scrolls.
     */
    private RecyclerView.OnScrollListener scrollListener = new ScrollListener(0) {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int state) {
            super.onScrollStateChanged(recyclerView, state);
            switch (state) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    GlideApp.with(RosterPagerFragment.this).resumeRequests();
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    GlideApp.with(RosterPagerFragment.this).pauseRequests();
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    GlideApp.with(RosterPagerFragment.this).pauseRequests();
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // load the next page once, unless a pull refresh is running or the last page is reached
            if (multipleRefreshLayout != null) {
                if (!multipleRefreshLayout.isRefreshing()) {
                    if (page != null && !page.isEnd()) {
                        // Only the caller that flips the flag from false to true loads. Pull stays
                        // disabled until showRoster or showRosterError runs and re-enables it.
                        if (loading.compareAndSet(false, true)) {
                            multipleRefreshLayout.setEnabled(false);
                            loadRoster(getNextStart(), true);
                        }
                    }
                }
            }
        }
    };
}
