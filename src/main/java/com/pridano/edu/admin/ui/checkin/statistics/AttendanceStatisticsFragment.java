/*
 * Screen showing the user's monthly attendance statistics, with a pull-to-refresh list and a month
 * picker. onViewCreated wires up the refresh layout, the list and the adapter, and labels the
 * current month. onActivityCreated then creates the presenter and loads that month;
 * refreshStatistics does nothing until the presenter exists. The presenter's callbacks switch the
 * refresh layout among its content, empty, error and loading states. The calendar field holds the
 * selected month, and both pull-to-refresh and the picker reload from it; onDestroy releases the
 * presenter and the adapter.
 */
package com.pridano.edu.admin.ui.checkin.statistics;

import android.edu.admin.business.domain.Mine;
import android.edu.admin.business.domain.attendance.AttendanceStatistics;
import android.os.Bundle;
import android.stats.ContextContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.ui.refresh.ScrollSupport;
import android.ui.calendar.util.CalendarUtils;
import android.ui.decoration.DividerItemDecoration;
import android.ui.decoration.ShadeConfig;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attendance.checkin.AttendanceStatisticsContract;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.image.GlideApp;
import com.pridano.edu.admin.ui.checkin.DateSelectDialog;
import com.pridano.edu.admin.util.ListUtils;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 出勤分析
 */
public class AttendanceStatisticsFragment extends BaseFragment implements ContextContract.Listener,
        AttendanceStatisticsContract.View2 {

    /**
     * "MM" pads the month to two digits, so March gives "03", and "yyyy" gives the four-digit
     * year; these strings are what the presenter request takes. Both formatters are static and
     * shared by all instances.
     */
    private static final SimpleDateFormat MONTH_FORMAT = new SimpleDateFormat("MM", Locale.SIMPLIFIED_CHINESE);
    private static final SimpleDateFormat YEAR_FORMAT = new SimpleDateFormat("yyyy", Locale.SIMPLIFIED_CHINESE);

    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.avatar)
    ImageView avatar;

    @BindView(R.id.time)
    TextView time;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private AttendanceStatisticsAdapter adapter;

    private AttendanceStatisticsContract.Presenter presenter;

    /**
     * 日历
     */
    private Calendar calendar = CalendarUtils.getFirstOfMonth();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(
                getContext(), multipleRefreshLayout));
        multipleRefreshLayout.setOnRefreshListener(refreshListener);

        adapter = new AttendanceStatisticsAdapter(getContext());
        // Whenever the layout manager converts foreign layout params, it gives the row full width
        // and full height.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
        };
        layoutManager.setItemPrefetchEnabled(false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // All three dividers use the horizontal line drawable and include the last divider. The
        // third one is inset from the start by the notify_border_decor_vertical dimension.
        recyclerView.addItemDecoration(new ShadeConfig.ShadeConfigBuilder(getContext())
                .setDivider(0, 1, new DividerItemDecoration.DividerBuilder(getContext())
                        .setDividerRes(R.drawable.icon_horizontal_line)
                        .setIncludeLastDivider(true)
                        .build())
                .setDivider(1, 0, new DividerItemDecoration.DividerBuilder(getContext())
                        .setDividerRes(R.drawable.icon_horizontal_line)
                        .setIncludeLastDivider(true)
                        .build())
                .setDivider(0, new DividerItemDecoration.DividerBuilder(getContext())
                        .setDividerRes(R.drawable.icon_horizontal_line)
                        .setInsetStart(getResources().getDimensionPixelSize(R.dimen.notify_border_decor_vertical))
                        .setIncludeLastDivider(true)
                        .build())
                .build());
        // Labels the starting month before any data has arrived.
        updateMonthLabel(calendar);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The presenter is created here, after the views exist, so the first request's callbacks
        // find bound views.
        presenter = new AttendanceStatisticsPresenter(getContext(), this);
        refreshStatistics(calendar);
    }

    /**
     * 根据日期，刷新数据
     */
    private void refreshStatistics(Calendar calendar) {
        // Before onActivityCreated the presenter is null and the call is skipped. For example, a
        // calendar set to March sends month "03" with its four-digit year, and false is passed as
        // the school flag.
        if (presenter != null) {
            Date date = calendar.getTime();
            String month = MONTH_FORMAT.format(date);
            String year = YEAR_FORMAT.format(date);
            presenter.setStatisticsEnabled(month, year, false);
        }
    }

    /**
     * 更新日历显示
     */
    private void updateMonthLabel(Calendar calendar) {
        if (time != null) {
            // Calendar.MONTH counts from 0, so adding 1 shows March (stored as 2) as 3.
            time.setText(getString(R.string.month_format,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1));
        }
    }

    public void showMine(Mine mine) {
        // A null user changes nothing. Each view is null-checked because the fields are null
        // before binding and after unbinding.
        if (mine != null) {
            if (name != null) {
                name.setText(mine.userName);
            }
            if (avatar != null) {
                GlideApp.with(getContext()).load(mine.headImage)
                        .circleCrop().error(R.drawable.icon_head_address)
                        .placeholder(R.drawable.icon_head_address).into(avatar);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attendance_statistics;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying the presenter lets it drop its pending request. Destroying the adapter clears
        // its rows and the statistics list it was given.
        if (presenter != null) {
            presenter.destroy();
        }
        if (adapter != null) {
            adapter.destroy();
        }
    }

    @Override
    public String getPageName() {
        return getString(R.string.attendance_analysis_title);
    }

    @Override
    public void showStatistics(List<AttendanceStatistics> statistics) {
        // A null or empty list shows the empty state and leaves the adapter's old data in place.
        // Otherwise the adapter gets the list, and notifyDataSetChanged rebuilds its rows through
        // its data observer.
        if (ListUtils.isNotEmpty(statistics)) {
            showContent();
            if (adapter != null) {
                adapter.setStatistics(statistics);
                adapter.notifyDataSetChanged();
            }
        } else {
            showEmptyState();
        }
    }

    @Override
    public void showStatisticsError(String error) {
        // The error text is not used; only the layout switches to its error state.
        stopRefreshing();
    }

    private void stopRefreshing() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showError();
        }
    }

    public void showEmptyState() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showEmpty();
        }
    }

    private void showContent() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showContent();
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // A pull-driven refresh already shows its own indicator. So the full loading view, and
        // disabling the pull gesture, apply only to other loads such as the first one or a month
        // change.
        if (multipleRefreshLayout != null && !multipleRefreshLayout.isRefreshing()) {
            multipleRefreshLayout.setEnabled(false);
            multipleRefreshLayout.showLoading(false);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (multipleRefreshLayout != null) {
            // Mirrors showLoading: it ends a running pull refresh, or else re-enables pulling and
            // hides the full loading view.
            if (multipleRefreshLayout.isRefreshing()) {
                multipleRefreshLayout.finishRefresh();
            } else {
                multipleRefreshLayout.setEnabled(true);
                multipleRefreshLayout.hideLoading();
            }
        }
    }

    /**
     * 刷新回调处理
     */
    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            // Reloads whatever month the calendar currently holds.
            refreshStatistics(calendar);
        }
    };

    /**
     * 选择时间
     */
    @OnClick(R.id.time)
    void time() {
        DateSelectDialog datePicker = new DateSelectDialog(getContext());
        // Presets the dialog to the selected year and the zero-based month.
        datePicker.setDate(getYear(), getMonth());
        datePicker.show();
        datePicker.setOnDateSelectedListener(pickerListener);
    }

    private DateSelectDialog.OnDateSelectedListener pickerListener = new DateSelectDialog.OnDateSelectedListener() {
        @Override
        public void onDateSelected(View view, int year, int month, int dayOfMonth) {
            // Picking the month already shown does nothing. Otherwise the calendar moves to that
            // month, the label updates and the data reloads. The month is compared with
            // Calendar.MONTH directly, so the dialog's month is treated as zero-based.
            if (!isSelectedMonth(year, month)) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                updateMonthLabel(calendar);
                refreshStatistics(calendar);
            }
        }
    };

    private boolean isSelectedMonth(int year, int month) {
        // Only year and month are compared; dayOfMonth is ignored.
        return calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) == month;
    }

    private int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    private int getMonth() {
        return calendar.get(Calendar.MONTH);
    }
}
