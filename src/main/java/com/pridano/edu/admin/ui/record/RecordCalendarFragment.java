/*
 * Shows a month calendar above a paged, pull-to-refresh list of the records for the selected day,
 * and lets the user revoke a record. The calendar callbacks drive the flow. A month change asks
 * the presenter for the days to mark, and a new day clears the list and asks for its first page.
 * Presenter callbacks then fill the list, and each one is dropped unless its day equals
 * selectedDate by millis. Scrolling pages on from the cursor in `page`, guarded by `loading`. The
 * app bar's vertical offset is shared by the app bar behavior and the refresh filter, so the list
 * can only pull to refresh once the calendar is collapsed.
 */
package com.pridano.edu.admin.ui.record;

import android.app.Activity;
import android.stats.ContextContract;
import android.edu.admin.business.domain.Record;
import android.edu.admin.business.domain.TinyRecordDate;
import android.edu.admin.push.domain.PushMessage;
import android.edu.admin.push.domain.RecordParams;
import android.network.resty.domain.PageEntity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.calendar.CalendarDecorView;
import android.ui.calendar.CalendarPager;
import android.ui.calendar.CalendarPagerAdapter;
import android.ui.calendar.design.CollapsingCalendarView;
import android.ui.calendar.util.CalendarUtils;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.recycler.ScrollListener;
import android.ui.decoration.ShadeConfig.ShadeConfigBuilder;
import android.ui.refresh.ScrollSupport;
import android.ui.scroll.DefaultScrollChecker;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.PushAwareFragment;
import com.pridano.edu.admin.attendance3.RecordContract;
import com.pridano.edu.admin.attendance3.NoteContract;
import com.pridano.edu.admin.widget.CalendarDecorAdapter;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class RecordCalendarFragment extends PushAwareFragment
        implements ContextContract.Listener, RecordContract.RecordView, NoteContract.NoteView {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_record_calendar;
    }

    @Override
    public String getPageName() {
        return getResources().getString(R.string.record_history);
    }

    /**
     * Only the note callbacks switch this outer layout between loading and content; the history
     * list has its own layout in recordHistoryMrl.
     */
    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.calendar_decor_view)
    CalendarDecorView calendarDecorView;
    @BindView(R.id.appbar_ccv)
    AppBarLayout appBarCcv;
    @BindView(R.id.collapsing_calendar_view)
    CollapsingCalendarView collapsingCalendarView;
    @BindView(R.id.record_history_mrl)
    MultipleRefreshLayout recordHistoryMrl;
    @BindView(R.id.record_history_rv)
    RecyclerView recordHistoryRV;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setNavigationOnClickListener(navigationClickListener);
        calendarDecorView
                .createDecorAdapter()
                .setFirstDayOfWeek(1)
                .setRenderer(new CalendarDecorAdapter())
                .apply();
        // The app bar's behavior can only be replaced through its CoordinatorLayout params, so the
        // params are set back after the custom behavior is attached.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarCcv.getLayoutParams();
        layoutParams.setBehavior(appBarBehavior);
        appBarCcv.setLayoutParams(layoutParams);
        // Keeps appBarOffset current, which both appBarBehavior and refreshFilter read to tell
        // whether the calendar is collapsed.
        appBarCcv.addOnOffsetChangedListener(appBarOffsetListener);
        // Kept in a field because showRecordDates later adds each month's record days to this same
        // renderer.
        markerDecorator = new RecordCalendarRenderer();
        collapsingCalendarView
                .setCellSpacing(R.dimen.calendar_border_decor_vertical)
                .setFirstDayOfWeek(1)
                .setMinDate(1970, 1, 1)
                .setMaxDate(2170, 12, 31)
                .setListener(calendarListener)
                .setRendererAdapter(markerDecorator)
                .apply();
        recordHistoryMrl.setRefreshFilter(refreshFilter);
        recordHistoryMrl.setRefreshWizard(new PullRefreshHeader(getContext(), recordHistoryMrl));
        recordHistoryMrl.setOnRefreshListener(refreshListener);
        historyAdapter = new RecordHistoryAdapter(getContext());
        historyAdapter.setListener(historyItemListener);
        recordHistoryRV.setHasFixedSize(true);
        // The default params are replaced by MATCH_PARENT width (-1) and WRAP_CONTENT height (-2)
        // for every row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(-1, -2);
            }
        };
        layoutManager.setItemPrefetchEnabled(false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recordHistoryRV.setLayoutManager(layoutManager);
        recordHistoryRV.addItemDecoration(
                new ShadeConfigBuilder(getContext())
                        .setDivider(new RecordHistoryDecoration(getContext()))
                        .build());
        recordHistoryRV.addOnScrollListener(historyScrollListener);
        recordHistoryRV.setAdapter(historyAdapter);
        historyAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.today)
    void today() {
        if (collapsingCalendarView != null) {
            collapsingCalendarView.goToToday(true);
        }
    }

    /**
     * The presenters are made here, after onViewCreated has attached the calendar listener, so a
     * calendar callback that fires before this point skips its load because the presenter is null.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new RecordListPresenter(getContext(), this);
        historyPresenter = new RecordRemarkPresenter(getContext(), this);
        if (savedInstanceState != null) {
            // Restores the day saved by onSaveInstanceState under the same key, falling back to
            // the start of today if the key is absent.
            selectedDate.setTimeInMillis(savedInstanceState.getLong("selected_date",
                    CalendarUtils.getStartOfToday().getTimeInMillis()));
        }
        collapsingCalendarView.selectDate(selectedDate, true);
    }

    /**
     * Back always finishes the activity and reports RESULT_OK first only when a record was
     * removed; every other key goes to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        final boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (resultChanged) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            } else {
                getActivity().finish();
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onPushMessage(PushMessage message) {
        if (message != null) {
            switch (message.action) {
                // This action refreshes the list only when the pushed record concerns today. Other
                // actions, and a null message, go to the base class.
                case PushMessage.ACTION_PROTOCOL_RECORD: {
                    RecordParams recordParams = message.convertRecordParams();
                    if (recordParams != null
                            && recordParams.isDay(CalendarUtils.getStartOfToday())) {
                        refreshHistory();
                    }
                    break;
                }
                default: {
                    super.onPushMessage(message);
                    break;
                }
            }
        } else {
            super.onPushMessage(message);
        }
    }

    /**
     * Skipped while a pull refresh or load-more is running, so a push can't start a second
     * request; otherwise the list is scrolled to the top and re-enabled before the refresh starts.
     */
    private void refreshHistory() {
        if (recordHistoryMrl != null
                && recordHistoryRV != null
                && !recordHistoryMrl.isRefreshing()
                && !recordHistoryMrl.isLoadingMore()) {
            recordHistoryRV.scrollToPosition(0);
            recordHistoryMrl.setEnabled(true);
            recordHistoryMrl.autoRefresh(true);
        }
    }

    /**
     * Returns 0 when no page has arrived yet, which the presenter receives as the start of the
     * first page.
     */
    private long getNextStart() {
        return page != null ? page.nextStart() : 0L;
    }

    /**
     * Created in onActivityCreated and destroyed in onDestroyView; callbacks null-check them
     * because they can fire outside that span.
     */
    private RecordContract.RecordPresenter presenter;
    private NoteContract.NotePresenter historyPresenter;
    private RecordHistoryAdapter historyAdapter;

    /**
     * Acts only for the first page (start 0) of the selected day and not during a pull refresh,
     * whose header already shows progress. Pulling is turned off while the loading state covers
     * the list.
     */
    @Override
    public void showRecordsLoadStarted(Calendar theDay, int category, long start) {
        if (selectedDate.getTimeInMillis() == theDay.getTimeInMillis()
                && start == 0L
                && recordHistoryMrl != null
                && !recordHistoryMrl.isRefreshing()) {
            recordHistoryMrl.setEnabled(false);
            recordHistoryMrl.showLoading(false);
        }
    }

    /**
     * Undoes showRecordsLoadStarted for the same case. A pull refresh is ended; otherwise pulling
     * is re-enabled and the content state is shown.
     */
    @Override
    public void showRecordsLoadFinished(Calendar theDay, int category, long start) {
        if (selectedDate.getTimeInMillis() == theDay.getTimeInMillis()
                && start == 0L
                && recordHistoryMrl != null) {
            if (recordHistoryMrl.isRefreshing()) {
                recordHistoryMrl.finishRefresh();
            } else {
                recordHistoryMrl.setEnabled(true);
                recordHistoryMrl.showContent();
            }
        }
    }

    @Override
    public void showNoteLoaded(Calendar theDay) {
        if (selectedDate.getTimeInMillis() == theDay.getTimeInMillis()
                && multipleRefreshLayout != null) {
            multipleRefreshLayout.showLoading(true);
        }
    }

    @Override
    public void showNoteRemoved(Calendar theDay) {
        if (selectedDate.getTimeInMillis() == theDay.getTimeInMillis()
                && multipleRefreshLayout != null) {
            multipleRefreshLayout.showContent();
        }
    }

    /**
     * An empty or null list leaves the markers and the displayed month as they are.
     */
    @Override
    public void showRecordDates(Calendar displayedDay, int category, List<TinyRecordDate> days) {
        if (days != null && !days.isEmpty()) {
            if (markerDecorator != null) {
                markerDecorator.addMonthRecords(displayedDay, days);
            }
            if (collapsingCalendarView != null) {
                collapsingCalendarView.showDate(displayedDay);
            }
        }
    }

    @Override
    public void showRecordError(Calendar theDay, int category, String errorMessage) {
    }

    /**
     * Responses for any other day are dropped. Clearing `loading` lets the scroll listener ask for
     * the next page. A page the adapter accepts becomes the paging cursor. A page with start 0
     * replaces the list, a later one is appended, and a null or empty page clears the list and
     * shows the empty state.
     */
    @Override
    public void showRecords(Calendar theDay,
                            int category,
                            long start,
                            PageEntity.Page page,
                            List<Record> records) {
        if (selectedDate.getTimeInMillis() == theDay.getTimeInMillis()) {
            loading.set(false);
            if (recordHistoryMrl != null && historyAdapter != null) {
                recordHistoryMrl.setEnabled(true);
                recordHistoryMrl.finishLoadMore();
                if (historyAdapter.isNextPage(page)) {
                    this.page = page;
                    if (page != null && !page.isEmpty()) {
                        if (page.start == 0L) {
                            historyAdapter.setPage(page);
                            historyAdapter.setRecords(records);
                            historyAdapter.notifyDataSetChanged();
                        } else {
                            historyAdapter.appendRecords(page, records);
                            historyAdapter.notifyDataSetChanged();
                        }
                    } else {
                        historyAdapter.clear();
                        historyAdapter.notifyDataSetChanged();
                        recordHistoryMrl.showEmpty();
                    }
                }
            }
        }
    }

    /**
     * Failure path for a page load on the selected day. Example: the first page fails with no rows
     * shown and the layout in neither the empty nor the error state, so the error view is shown.
     * If the layout is already in one of those states, or rows are shown, or a later page failed,
     * only a toast appears.
     */
    @Override
    public void showRecordDetail(Calendar theDay, int category, long start, String errorMessage) {
        if (selectedDate.getTimeInMillis() == theDay.getTimeInMillis()) {
            loading.set(false);
            if (recordHistoryMrl != null && historyAdapter != null) {
                recordHistoryMrl.setEnabled(true);
                if (start == 0L) {
                    if (!historyAdapter.hasRecords()) {
                        if (!recordHistoryMrl.isEmpty() && !recordHistoryMrl.isError()) {
                            recordHistoryMrl.showError();
                        } else {
                            showToast(errorMessage);
                        }
                    } else {
                        showToast(errorMessage);
                    }
                } else {
                    showToast(errorMessage);
                }
            }
        }
    }

    /**
     * resultChanged is set even for another day, so leaving the screen still reports the removal.
     * The record is dropped from the list, and the empty state is shown once no rows remain.
     */
    @Override
    public void showNote(Calendar theDay, String recordID, String message) {
        resultChanged = true;
        if (selectedDate.getTimeInMillis() == theDay.getTimeInMillis()
                && historyAdapter != null) {
            historyAdapter.removeRecord(recordID);
            historyAdapter.notifyDataSetChanged();
            if (!historyAdapter.hasRecords() && recordHistoryMrl != null) {
                recordHistoryMrl.showEmpty();
            }
        }
    }

    @Override
    public void showNoteSaved(Calendar theDay, String recordID, String message) {
        if (selectedDate.getTimeInMillis() == theDay.getTimeInMillis()) {
            showToast(message);
        }
    }

    /**
     * The key must match the one read in onActivityCreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("selected_date", selectedDate.getTimeInMillis());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.presenter != null) {
            this.presenter.destroy();
        }
        if (this.historyPresenter != null) {
            this.historyPresenter.destroy();
        }
        if (this.historyAdapter != null) {
            this.historyAdapter.destroy();
        }
    }

    private RecordCalendarRenderer markerDecorator;
    /**
     * AppBarLayout gives 0 when fully expanded and a negative offset as it collapses, so calendar
     * height plus this value is the calendar's visible height.
     */
    private int appBarOffset = 0;
    private PageEntity.Page page;
    /**
     * Only year and month are ever written, so the day stays the first of the month it was made
     * with.
     */
    private final Calendar displayedMonth = CalendarUtils.getFirstOfMonth();
    /**
     * Starts at the start of today, and Calendar.set(year, month, date) leaves the time fields
     * alone, so it stays at midnight. Callbacks are matched by exact millis, so a day passed back
     * at another time of day is ignored.
     */
    private final Calendar selectedDate = CalendarUtils.getStartOfToday();
    /**
     * Set only by the scroll listener's compare-and-set and cleared by page results, page failures
     * and day changes, so at most one load-more request is in flight.
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Read by back and toolbar navigation to decide whether to report RESULT_OK.
     */
    private boolean resultChanged = false;

    /**
     * Same exit rule as the back key in onKeyDown.
     */
    private View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (resultChanged) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            } else {
                getActivity().finish();
            }
        }
    };

    /**
     * Passes nested scrolls to the default handling while the list is disabled, a view is gone, or
     * the calendar is still taller than its minimum height. Otherwise it drops the event, so the
     * app bar stays collapsed while the list scrolls.
     */
    private AppBarLayout.Behavior appBarBehavior = new AppBarLayout.Behavior() {
        @Override
        public void onNestedScroll(CoordinatorLayout coordinatorLayout,
                                   AppBarLayout child,
                                   View target,
                                   int dxConsumed,
                                   int dyConsumed,
                                   int dxUnconsumed,
                                   int dyUnconsumed) {
            if (recordHistoryMrl == null
                    || !recordHistoryMrl.isEnabled()
                    || collapsingCalendarView == null
                    || collapsingCalendarView.getHeight() + appBarOffset > ViewCompat.getMinimumHeight(collapsingCalendarView)) {
                super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
            }
        }
    };

    private AppBarLayout.OnOffsetChangedListener appBarOffsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            appBarOffset = verticalOffset;
        }
    };

    private CalendarPagerAdapter.CalendarCallback calendarListener = new CalendarPagerAdapter.CalendarCallback() {
        @Override
        public void onDateSelected(CalendarPager<?> pager, Calendar month) {
            displayedMonth.set(Calendar.YEAR, month.get(Calendar.YEAR));
            displayedMonth.set(Calendar.MONTH, month.get(Calendar.MONTH));
            if (title != null) {
                title.setText(getContext()
                        .getResources()
                        .getString(R.string.month_format,
                                month.get(Calendar.YEAR),
                                month.get(Calendar.MONTH) + 1));
            }
            if (presenter != null) {
                presenter.loadRecords(displayedMonth, 2);
            }
        }

        // selectedDate already holds today, so without this flag the first primary selection of
        // today would count as populated and would never load.
        private final AtomicBoolean initialized = new AtomicBoolean(false);

        // Only the primary selection is handled. Choosing a different day, or the first selection,
        // resets the list and loads page one. Picking the day already shown starts a pull refresh
        // instead. Example: with the 5th selected, tapping the 5th again refreshes, while tapping
        // the 6th reloads.
        @Override
        public void onDateSelectedAnimated(CalendarPager<?> pager, Calendar date, boolean primary) {
            if (!primary) {
                return;
            }

            final boolean populated;
            if (selectedDate.get(Calendar.YEAR) == date.get(Calendar.YEAR)
                    && selectedDate.get(Calendar.MONTH) == date.get(Calendar.MONTH)
                    && selectedDate.get(Calendar.DATE) == date.get(Calendar.DATE)) {
                populated = true;
            } else {
                populated = false;
            }
            selectedDate.set(
                    date.get(Calendar.YEAR),
                    date.get(Calendar.MONTH),
                    date.get(Calendar.DATE));

            if (initialized.compareAndSet(false, true) || !populated) {
                // 首次选中或换了日期时重新加载

                page = null;

                loading.set(false);
                // Ends any refresh or load-more left from the previous day; their late responses
                // are dropped by the day check in the callbacks.
                if (recordHistoryMrl != null) {
                    recordHistoryMrl.setEnabled(true);
                    recordHistoryMrl.finishRefresh();
                    recordHistoryMrl.finishLoadMore();
                }
                if (historyAdapter != null) {
                    historyAdapter.clear();
                    historyAdapter.notifyDataSetChanged();
                }
                if (presenter != null) {
                    presenter.loadRecordsPage(selectedDate, 2, getNextStart(), false);
                }
            } else if (recordHistoryMrl != null) {
                recordHistoryMrl.autoRefresh(true);
            }
        }
    };

    /**
     * Accepts pulls only when the calendar's visible height is at or below its minimum. Example:
     * height 600, offset -480, minimum 120 gives 120 <= 120, so the pull goes through.
     */
    private ScrollSupport.ScrollChecker refreshFilter = new DefaultScrollChecker() {
        @Override
        public boolean hasView(View scrollTarget) {
            if (collapsingCalendarView != null) {
                return collapsingCalendarView.getHeight() + appBarOffset <= ViewCompat.getMinimumHeight(collapsingCalendarView) && super.hasView(scrollTarget);
            } else {
                return super.hasView(scrollTarget);
            }
        }
    };

    /**
     * Always reloads from start 0, so showRecords replaces the list rather than appending.
     */
    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            if (presenter != null) {
                presenter.loadRecordsPage(selectedDate, 2, 0L, true);
            }
        }
    };

    /**
     * Only asks the presenter to delete the record; the row is removed later in showNote.
     */
    private RecordHistoryAdapter.OnRecordActionListener historyItemListener = new RecordHistoryAdapter.OnRecordActionListener() {
        @Override
        public void onRevoke(int position, Record record) {
            if (record != null && historyPresenter != null) {
                historyPresenter.deleteRecord(selectedDate, record.recordID);
            }
        }
    };

    private ScrollListener historyScrollListener = new ScrollListener(0) {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Loads more only when no pull refresh is running, a page is known and isn't the last,
            // and this call wins the `loading` flag. Pulling stays off until showRecords or
            // showRecordDetail turns it back on.
            if (recordHistoryMrl != null
                    && !recordHistoryMrl.isRefreshing()
                    && page != null
                    && !page.isEnd()
                    && loading.compareAndSet(false, true)) {
                recordHistoryMrl.setEnabled(false);
                if (presenter != null) {
                    presenter.loadRecordsPage(selectedDate, 2, getNextStart(), true);
                }
            }
        }
    };
}
