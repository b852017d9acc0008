/*
 * Shows a collapsing month calendar above a list of the selected day's schedules and ties both to
 * a presenter. Calendar callbacks update displayedMonth or selectedDate and ask the presenter for
 * that month's record markers or that day's schedules; the presenter answers through the show
 * methods, which feed the marker renderer and the adapter. Slot picks from the adapter go back to
 * the presenter, and each result reloads the day. The presenter is created in onActivityCreated
 * after the views exist, and every load helper skips work while it is still null.
 */
package com.pridano.edu.admin.ui.pychological.calendar;

import android.stats.ContextContract;
import android.edu.admin.business.domain.TinyRecordDate;
import android.edu.admin.business.domain.psy.ReferSchedule;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.calendar.CalendarDecorView;
import android.ui.calendar.CalendarPager;
import android.ui.calendar.CalendarPagerAdapter;
import android.ui.calendar.design.CollapsingCalendarView;
import android.ui.calendar.util.CalendarUtils;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.refresh.ScrollSupport;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.psychology.ReferScheduleContract;
import com.pridano.edu.admin.ui.pychological.review.ReviewFragment;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 我的行程日历<br/>
 */
public class PsyCalendarFragment extends BaseFragment implements ContextContract.Listener,
        ReferScheduleContract.ReferScheduleView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar_ccv)
    AppBarLayout appBarCcv;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.collapsing_calendar_view)
    CollapsingCalendarView collapsingCalendarView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.calendar_decor_view)
    CalendarDecorView calendarDecorView;
    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;

    private PsyCalendarAdapter adapter;
    private ReferScheduleContract.ReferSchedulePresenter presenter;
    /**
     * Month whose record markers are requested; it starts at the first of the current month and
     * only its year and month are changed later.
     */
    private final Calendar displayedMonth = CalendarUtils.getFirstOfMonth();
    /**
     * Day whose schedules are listed; it starts at the beginning of today, may be restored from
     * saved state, and later only its year, month and day are set.
     */
    private final Calendar selectedDate = CalendarUtils.getStartOfToday();
    private final AtomicBoolean selectionPending = new AtomicBoolean(false);
    /**
     * Turns dates into yyyy-MM-dd strings for schedule requests.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE);

    // 日历Marker
    private CalendarDayRenderer recordMarker;

    /**
     * Pull-to-refresh reloads the schedules of the currently selected day.
     */
    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            String date = dateFormat.format(new Date(selectedDate.getTimeInMillis()));
            loadSchedules(date);
        }
    };

    @Override
    public String getPageName() {
        return getString(R.string.psy_calendar_title);
    }

    /**
     * Forwards slot picks to the presenter and opens the review screen for a referral id.
     */
    private PsyCalendarAdapter.ScheduleListener adapterListener = new PsyCalendarAdapter.ScheduleListener() {
        @Override
        public void onScheduleSelected(int pos, long datetime, boolean enable, String timeId) {
            if (presenter != null) {
                presenter.loadSchedule(pos, datetime, enable, timeId);
            }
        }

        @Override
        public void onReferOpen(String id) {
            ReviewFragment.start(PsyCalendarFragment.this, id);
        }
    };

    private CalendarPagerAdapter.CalendarCallback calendarListener = new CalendarPagerAdapter.CalendarCallback() {
        @Override
        public void onDateSelected(CalendarPager<?> base, Calendar date) {
            // Only year and month are copied, so displayedMonth stays on the first day of the new
            // month.
            displayedMonth.set(Calendar.YEAR, date.get(Calendar.YEAR));
            displayedMonth.set(Calendar.MONTH, date.get(Calendar.MONTH));
            updateMonthTitle(date);

            loadMonthRecords(displayedMonth);
        }

        @Override
        public void onDateSelectedAnimated(CalendarPager<?> base, Calendar date, boolean animated) {
            // sameDay is computed before selectedDate is overwritten, so it compares against the
            // previous selection; schedules reload when the day differs or when selectionPending
            // is already true. A selection without animation starts the refresh layout's auto
            // refresh instead.
            boolean sameDay;
            if (animated) {
                sameDay = selectedDate.get(Calendar.YEAR) == date.get(Calendar.YEAR)
                        && selectedDate.get(Calendar.MONTH) == date.get(Calendar.MONTH)
                        && selectedDate.get(Calendar.DAY_OF_MONTH) == date.get(Calendar.DAY_OF_MONTH);

                selectedDate.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));

                if (selectionPending.compareAndSet(animated, true) || !sameDay) {
                    String selectedDateString = dateFormat.format(date.getTime());
                    loadSchedules(selectedDateString);
                }
            } else {
                if (multipleRefreshLayout != null) {
                    multipleRefreshLayout.autoRefresh(true);
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_psy_calendar;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar.setNavigationOnClickListener(backClickListener);

        // 设置日历
        recordMarker = new CalendarDayRenderer(getContext());

        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        multipleRefreshLayout.setOnRefreshListener(refreshListener);

        // The decor row and the calendar both start weeks on Sunday, since Calendar.SUNDAY equals
        // 1.
        calendarDecorView.createDecorAdapter()
                .setFirstDayOfWeek(1).setRenderer(new CalendarDecorRenderer())
                .apply();

        collapsingCalendarView.setCellSpacing(R.dimen.calendar_border_decor_vertical)
                .setFirstDayOfWeek(Calendar.SUNDAY)
                .setMinDate(1970, 1, 1)
                .setMaxDate(2170, 12, 31)
                .setListener(calendarListener)
                .setRendererAdapter(recordMarker)
                .apply();

        recyclerView.setHasFixedSize(true);
        adapter = new PsyCalendarAdapter(getContext());

        // Every row gets full-width, full-height layout params whenever params are generated from
        // other params; item prefetch is turned off below.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        };
        layoutManager.setItemPrefetchEnabled(false);
        layoutManager.setSmoothScrollbarEnabled(true);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setListener(adapterListener);
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().finish();
        }
    };

    private void updateMonthTitle(Calendar period) {
        if (time != null) {
            // Calendar months are zero-based, so MONTH 0 is shown as 1.
            time.setText(getString(R.string.month_format, period.get(Calendar.YEAR), period.get(Calendar.MONTH) + 1));
        }
    }

    @OnClick(R.id.today)
    void today() {
        if (collapsingCalendarView != null) {
            collapsingCalendarView.goToToday(true);
        }
    }

    @OnClick(R.id.up)
    void up() {
        collapsingCalendarView.previousMonth();
    }

    @OnClick(R.id.down)
    void down() {
        collapsingCalendarView.nextMonth();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            // Restores the day saved in onSaveInstanceState under the same key, falling back to
            // the start of today.
            selectedDate.setTimeInMillis(savedInstanceState.getLong("selected_date", CalendarUtils.getStartOfToday().getTimeInMillis()));
        }

        // The calendar moves to the selected day before the presenter exists, so any load its
        // callbacks request here is skipped by the null checks; the explicit loads below cover the
        // first display.
        collapsingCalendarView.selectDate(selectedDate, true);
        presenter = new PsyCalendarPresenter(getContext(), this);

        String selectedDateString = dateFormat.format(new Date(selectedDate.getTimeInMillis()));
        loadSchedules(selectedDateString);

        loadMonthRecords(selectedDate);
    }

    private void loadSchedules(String date) {
        if (presenter != null) {
            // Every schedule load for a day goes through here, with the day given as a yyyy-MM-dd
            // string.
            presenter.onScheduleChanged(true, date);
        }
    }

    private void loadMonthRecords(Calendar period) {
        if (presenter != null) {
            presenter.onDateSelected(period, true);
        }
    }

    @Override
    public void showScheduleError(String errorMessage) {

    }

    @Override
    public void showScheduleResult(int pos, boolean enable, String message) {
        // 重新获取一次
        showToast(message);
        // Reloads the selected day so the rows show the slot state after the change.
        loadSchedules(dateFormat.format(new Date(selectedDate.getTimeInMillis())));
    }

    @Override
    public void showDateError(String errorMessage) {
        showToast(errorMessage);
    }

    @Override
    public void showSchedules(List<ReferSchedule> schedules) {
        if (adapter != null) {
            stopRefreshing();
            // setSchedules must come before notifyDataSetChanged, which makes the adapter rebuild
            // its rows; the selected day's millis become the header date and each slot's reported
            // date.
            adapter.setSchedules(schedules, selectedDate.getTimeInMillis());
            adapter.notifyDataSetChanged();
        } else {
            showError();
        }
    }

    @Override
    public void showScheduleTip(String errorMessage) {
        // Any tip shows the error state; the message itself is not used.
        showError();
    }

    @Override
    public void showRecordDates(Calendar period, List<TinyRecordDate> dates) {
        if (recordMarker != null) {
            // Markers are stored first, then showDate redraws that month with them.
            recordMarker.setRecords(period, dates);
        }
        if (collapsingCalendarView != null) {
            collapsingCalendarView.showDate(period);
        }
    }

    public void showError() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showError();
        }
    }

    private void stopRefreshing() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showContent();
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // While a pull refresh runs its own indicator stays; otherwise pulling is disabled and the
        // layout's loading view is shown.
        if (multipleRefreshLayout != null && !multipleRefreshLayout.isRefreshing()) {
            multipleRefreshLayout.setEnabled(false);
            multipleRefreshLayout.showLoading(false);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (multipleRefreshLayout != null) {
            // Mirrors showLoading: a running pull refresh is finished, otherwise pulling is
            // re-enabled and the loading view hidden.
            if (multipleRefreshLayout.isRefreshing()) {
                multipleRefreshLayout.finishRefresh();
            } else {
                multipleRefreshLayout.setEnabled(true);
                multipleRefreshLayout.hideLoading();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onActivityCreated.
        outState.putLong("selected_date", selectedDate.getTimeInMillis());
    }

    @Override
    public void onDestroyView() {
        // Releases the presenter, the adapter's rows and schedule list, and the marker records
        // when the views go away.
        super.onDestroyView();
        if (presenter != null) {
            presenter.destroy();
        }

        if (adapter != null) {
            adapter.destroy();
        }

        if (recordMarker != null) {
            recordMarker.clear();
        }
    }
}
