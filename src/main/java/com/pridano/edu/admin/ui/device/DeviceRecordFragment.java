/*
 * Screen for recording device use per class and day: a collapsing calendar picks the day, a
 * selector picks the class, and a list shows that day's courses with their statuses. Views are
 * bound in onViewCreated, the presenter is created in onActivityCreated, and the presenter reports
 * back through the CalendarContract.View2 callbacks such as showClazzes, showEvent, showCalendar
 * and the error methods. The shared state is the selected day in calendar, the class in clazzID
 * and the last course list in courses; most loads pass the first two to the presenter. Batch
 * status changes, draft saving and commit all go through the presenter and refresh from its
 * callbacks.
 */
package com.pridano.edu.admin.ui.device;

import android.edu.admin.business.domain.Clazz;
import android.edu.admin.business.domain.Course;
import android.edu.admin.business.domain.Device;
import android.edu.admin.business.domain.MultiCalendar;
import android.edu.admin.business.domain.MultiEvent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.ui.refresh.ScrollSupport;
import android.ui.calendar.CalendarDecorView;
import android.ui.calendar.CalendarPager;
import android.ui.calendar.CalendarPagerAdapter;
import android.ui.calendar.design.CollapsingCalendarView;
import android.ui.calendar.util.CalendarUtils;
import android.ui.decoration.DividerItemDecoration;
import android.ui.decoration.ShadeConfig;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.stats.ContextContract;
import android.logging.Logger;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.calendar.CalendarContract;
import com.pridano.edu.admin.ui.pychological.calendar.CalendarDecorRenderer;
import com.pridano.edu.admin.util.ListUtils;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

@Route(path = "/push/MultimediaRegistration")
public class DeviceRecordFragment extends BaseFragment implements ContextContract.Listener, CalendarContract.View2 {
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.SIMPLIFIED_CHINESE);

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.calendar_decor_view)
    CalendarDecorView calendarDecorView;
    @BindView(R.id.collapsing_calendar_view)
    CollapsingCalendarView collapsingCalendarView;
    @BindView(R.id.appbar_ccv)
    AppBarLayout appBarCcv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.class_group)
    LinearLayout classGroup;
    @BindView(R.id.class_name)
    TextView className;
    @BindView(R.id.week)
    TextView week;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.isCommit)
    TextView isCommit;
    @BindView(R.id.bottom_layout)
    View bottomLayout;
    @BindView(R.id.save_draft)
    Button btnSaveDraft;

    private RecordCalendarRenderer calendarRenderer;
    private DeviceRecordAdapter adapter;
    private CalendarContract.Presenter presenter;
    /**
     * Selected day; starts at the start of today, and date pickers copy only year, month and day
     * into it, leaving its time-of-day fields as they were.
     */
    private final Calendar calendar = CalendarUtils.getStartOfToday();
    /**
     * Read by onDateSelectedAnimated to decide whether an unchanged day still reloads its records.
     */
    private final AtomicBoolean refreshed = new AtomicBoolean(false);
    /**
     * True while a batch status change is being submitted, so showLoadEventError knows to re-bind
     * the course list; saveDraft clears it.
     */
    private final AtomicBoolean committing = new AtomicBoolean(false);
    /**
     * Last non-empty course list from showEvent; showEmpty sets it to null, and batch changes and
     * error recovery read it.
     */
    private List<Course> courses;

    // 班级
    private ClazzSelector clazzSelector;
    /**
     * Set once showClazzes has run; until then onDateSelected ignores taps.
     */
    private boolean clazzLoaded;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_psy_device_record;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 工具条
        toolbar.inflateMenu(R.menu.menu_psy_record);
        toolbar.setOnMenuItemClickListener(menuItemClickListener);
        toolbar.setNavigationOnClickListener(navigationClickListener);

        // 日期选择与装饰
        calendarRenderer = new RecordCalendarRenderer(getContext());
        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        multipleRefreshLayout.setOnRefreshListener(refreshListener);

        // Monday is set as the first day of the week (Calendar.MONDAY is 2), matching the
        // collapsing calendar configured in showClazz.
        calendarDecorView
                .createDecorAdapter()
                .setFirstDayOfWeek(2)
                .setRenderer(new CalendarDecorRenderer())
                .apply();

        // 构建列表
        recyclerView.setHasFixedSize(true);
        adapter = new DeviceRecordAdapter(getContext());
        // Every item is forced to fill the RecyclerView in both directions, whatever layout params
        // the item view asks for.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        };
        recyclerView.addItemDecoration(new ShadeConfig.ShadeConfigBuilder(getContext())
                .setDivider(new DividerItemDecoration.DividerBuilder(getContext()).setDividerRes(R.drawable.icon_horizontal_line).build())
                .build());
        layoutManager.setItemPrefetchEnabled(false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Built here so it exists before showClazzes binds the class list to it.
        clazzSelector = new ClazzSelector(getContext());
        clazzSelector.setListener(clazzSelectListener);
    }

    // 选班
    private ClazzSelector.OnClazzSelectListener clazzSelectListener = new ClazzSelector.OnClazzSelectListener() {
        @Override
        public void onClazzSelected(Clazz clazz) {
            selectClazz(clazz);
        }
    };

    // 下拉刷新
    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            // Pull-to-refresh reloads records for the current class and stored day; hideLoading or
            // a non-animated date callback ends the spinner.
            loadRecords(clazzID, calendar);
        }
    };

    // 日期选择监听器
    private CalendarPagerAdapter.CalendarCallback calendarListener = new CalendarPagerAdapter.CalendarCallback() {
        @Override
        public void onDateSelected(CalendarPager<?> calendarPager, Calendar calendar) {
            // Taps before the class list has loaded are dropped, since the calendar's date bounds
            // come from the class.
            if (clazzLoaded) {
                collapsingCalendarView.selectDate(calendar, true);
                // Only year, month and day are copied into the stored day; the commit status load
                // below uses the tapped Calendar itself.
                DeviceRecordFragment.this.calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
                loadCommitStatus(clazzID, calendar);
            }
        }

        @Override
        public void onDateSelectedAnimated(CalendarPager<?> calendarPager, Calendar calendar, boolean animated) {
            if (animated) {
                // Computed before the stored day is overwritten; after the overwrite the
                // comparison would always be true.
                boolean same = DeviceRecordFragment.this.calendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                        && DeviceRecordFragment.this.calendar.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
                        && DeviceRecordFragment.this.calendar.get(Calendar.DATE) == calendar.get(Calendar.DATE);
                DeviceRecordFragment.this.calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
                // With animated true this is compareAndSet(true, true), which succeeds only when
                // refreshed already holds true and leaves it so; otherwise records reload only
                // when the day changed. Example: the stored day is the 5th and the user picks the
                // 6th, so same is false and records load for the 6th.
                if (refreshed.compareAndSet(animated, true) || !same) {
                    loadRecords(clazzID, DeviceRecordFragment.this.calendar);
                }
            } else {
                // A non-animated selection only ends any pull-to-refresh spinner and loads
                // nothing.
                if (multipleRefreshLayout != null) {
                    multipleRefreshLayout.finishRefresh();
                }
            }
        }
    };

    // 后退
    private View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().finish();
        }
    };

    // 菜单回调
    private Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            boolean handled;
            // Returns true only for the batch item, marking that click as consumed.
            switch (item.getItemId()) {
                case R.id.opt_record: { // 批量操作
                    BatchOptDialog batchOptDialog = new BatchOptDialog(getContext());
                    batchOptDialog.setListener(batchOptListener);
                    batchOptDialog.show();
                    handled = true;
                    break;
                }
                default: {
                    handled = false;
                }
            }
            return handled;
        }
    };

    // 批量操作
    private BatchOptDialog.BatchOptListener batchOptListener = new BatchOptDialog.BatchOptListener() {
        @Override
        public void onNormalSelected() {
            markAllAttended();
        }

        @Override
        public void onErrorSelected() {
            markAllAbsent();
        }
    };

    private void selectClazz(Clazz clazz) {
        if (clazz != null) {
            className.setText(clazz.clazzTinyName);
            // TextUtils.equals treats two nulls as equal, so picking the current class again only
            // refreshes the label and triggers no reload.
            if (!TextUtils.equals(clazzID, clazz.clazzID)) {
                clazzID = clazz.clazzID;
                loadRecords(clazzID, calendar);
                loadCommitStatus(clazzID, calendar);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the selected day from saved state, falling back to the start of today when
            // the key is absent.
            calendar.setTimeInMillis(savedInstanceState.getLong("selected_date", CalendarUtils.getStartOfToday().getTimeInMillis()));
        }
        // The presenter exists only from here on; loads requested earlier return without effect
        // through their null checks.
        presenter = new DevicePresenter(getContext(), this);
        loadClazzes();
    }

    /**
     * Returns 0 for any text Integer.valueOf rejects, including null or non-numeric text.
     */
    private int parseInt(String text) {
        int value;
        try {
            value = Integer.valueOf(text);
        } catch (Exception ignored) {
            value = 0;
        }
        return value;
    }

    private void showTime(String timeInfo) {
        if (time != null) {
            time.setText(timeInfo);
        }
    }

    // 加载指定时间戳的课程安排
    private void loadRecords(String clazzID, Calendar calendar) {
        if (presenter != null) {
            if (calendar != null) {
                // Sends the day as epoch milliseconds; the null checks make this a no-op before
                // onActivityCreated or without a day.
                presenter.loadEventList(clazzID, calendar.getTimeInMillis(), true);
            }
        }
    }

    private void showWeek(String weekTime, boolean isTrue) {
        if (week != null) {
            week.setText(weekTime);
            // An empty week label is hidden rather than shown blank.
            week.setVisibility(isTrue ? View.GONE : View.VISIBLE);
        }
    }

    // 加载日历的提交情况
    private void loadCommitStatus(String clazzID, Calendar calendar) {
        if (presenter != null) {
            if (calendar != null) {
                // Passes the Calendar itself, unlike loadRecords, which passes milliseconds.
                presenter.loadCalendar(clazzID, calendar, false);
            }
        }
    }

    // 加载全部班级，回调中取出第一个班，并加载该班的课程和日历
    private void loadClazzes() {
        if (presenter != null) {
            presenter.setLoading(false);
        }
    }

    private void markAllAttended() {
        applyStatus(1);
    }

    private void markAllAbsent() {
        applyStatus(2);
    }

    // 应用状态
    private void applyStatus(int status) {
        // Does nothing without loaded courses. The status is written into the Course objects held
        // in courses, and those same objects are then converted and submitted.
        if (!ListUtils.isNullOrEmpty(courses)) {
            // Set before submitting so that a failure reported to showLoadEventError re-binds the
            // list.
            committing.set(true);
            for (Course course : courses) {
                course.status = status;
            }
            submitDevices(toDevices(courses));
        }
    }

    @Override
    public String getPageName() {
        return getString(R.string.psy_device_record_title);
    }

    @OnClick(R.id.week)
    public void week() {
        if (collapsingCalendarView != null) {
            // The week label acts as a shortcut back to today's date.
            collapsingCalendarView.goToToday(true);
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the adapter, the presenter and the renderer's day maps when the view goes away.
        super.onDestroyView();
        if (adapter != null) {
            adapter.destroy();
        }
        if (presenter != null) {
            presenter.destroy();
        }
        if (calendarRenderer != null) {
            calendarRenderer.clear();
        }
    }

    @Override
    public void showCalendar(Calendar calendar, MultiCalendar multiCalendar) {
        if (multiCalendar != null) {
            String curWeekStr = multiCalendar.curWeek;
            boolean isTrue = TextUtils.isEmpty(curWeekStr);
            if (isCommit != null) {
                isCommit.setVisibility(multiCalendar.isCommit ? View.VISIBLE : View.GONE);
            }
            showWeek(curWeekStr, isTrue);
            if (calendarRenderer != null) {
                // Cleared first because setRecords only adds entries; without this, marks from a
                // previously shown month or class would remain.
                calendarRenderer.clear();
                calendarRenderer.setRecords(multiCalendar.days, multiCalendar.commitDays);
            }
            if (collapsingCalendarView != null) {
                collapsingCalendarView.showDate(calendar);
            }
            showTime(multiCalendar.title);
            // Kept for commit(), which sends it with the class and day; it stays 0 until a
            // calendar has been shown.
            curWeekValue = multiCalendar.curWeekValue;
        }
    }

    private int parseDatePart(long time, String pattern) {
        // Builds a new formatter per call in the device time zone; "MM" gives the 1-based month,
        // for example 3 for March, and "dd" the day of month.
        return parseInt(new SimpleDateFormat(pattern, Locale.SIMPLIFIED_CHINESE).format(time));
    }

    @Override
    public void showCalendarError(String error) {
        showToast(error);
    }

    @Override
    public void showEvent(MultiEvent event) {
        if (event != null) {
            showContent();
            // An event with no courses falls back to the empty state, which also clears courses.
            if (!ListUtils.isNullOrEmpty(event.course)) {
                courses = event.course;
                if (adapter != null) {
                    adapter.setCourses(event.course);
                    adapter.notifyDataSetChanged();
                }
            } else {
                showEmpty();
            }
            if (btnCommit != null) {
                btnCommit.setVisibility(event.isCommit ? View.VISIBLE : View.GONE);
            }
            if (btnSaveDraft != null) {
                btnSaveDraft.setVisibility(event.isCanSave ? View.VISIBLE : View.GONE);
            }
            if (bottomLayout != null) {
                // The bottom bar stays visible when either the commit or the draft button is
                // visible.
                bottomLayout.setVisibility(event.isCanSave || event.isCommit ? View.VISIBLE : View.GONE);
            }
            if (time != null) {
                time.setText(event.title);
            }
        } else {
            showEmpty();
        }
    }

    @Override
    public void showSwitchError(String error) {
        // Shows the layout's error state; the message is not displayed.
        showError();
    }

    @Override
    public void showClazzes(List<Clazz> list) {
        if (!ListUtils.isNullOrEmpty(list)) {
            // The class row is enabled only when classes arrive; showLoadClazzError disables it.
            classGroup.setEnabled(true);
            clazzSelector.bindClazzes(list);
            // The first class is selected by default; if that entry is null, clazzID keeps its
            // prior value.
            Clazz clazz = list.get(0);
            if (clazz != null) {
                showClazz(clazz);
                clazzID = clazz.clazzID;
            }
        }
        // Set even for an empty list, so both loads below still run, with whatever clazzID holds
        // (null before any class was chosen).
        clazzLoaded = true;
        loadCommitStatus(clazzID, calendar);
        loadRecords(clazzID, calendar);
    }

    private void showClazz(Clazz clazz) {
        if (clazz != null) {
            className.setText(clazz.clazzTinyName);

            // The class's start and end times become the calendar's selectable range, split into
            // year, month and day parts.
            long start = clazz.startDate;
            long end = clazz.endDate;
            int startYear = parseDatePart(start, "yyyy");
            int startMonth = parseDatePart(start, "MM");
            int startDay = parseDatePart(start, "dd");
            int endYear = parseDatePart(end, "yyyy");
            int endMonth = parseDatePart(end, "MM");
            int endDay = parseDatePart(end, "dd");

            collapsingCalendarView
                    .setCellSpacing(R.dimen.calendar_border_decor_vertical)
                    .setFirstDayOfWeek(2)
                    .setMinDate(startYear, startMonth, startDay)
                    .setMaxDate(endYear, endMonth, endDay)
                    .setListener(calendarListener)
                    .setRendererAdapter(calendarRenderer)
                    .apply();
            // Re-selects the stored day once the new bounds are applied.
            collapsingCalendarView.selectDate(calendar, true);
        }
    }

    /**
     * ID of the selected class; null until showClazzes or selectClazz sets it.
     */
    private String clazzID;
    private int curWeekValue;

    @OnClick(R.id.class_group)
    public void classGroup() {
        clazzSelector.show();
    }

    @OnClick(R.id.save_draft)
    public void saveDraft() {
        // Cleared so that a failed draft save is not handled as a failed batch change.
        committing.set(false);
        // Submits the adapter's current course statuses; toDevices returns null for an empty
        // course list.
        submitDevices(adapter != null ? toDevices(adapter.getCourses()) : new ArrayList<Device>());
    }

    private void submitDevices(List<Device> devices) {
        if (presenter != null) {
            // Submission is keyed by class and the stored day in milliseconds.
            presenter.loadDeviceBookings(clazzID, calendar.getTimeInMillis(), devices);
        }
    }

    private List<Device> toDevices(List<Course> courses) {
        List<Device> devices;
        // Null or empty input yields null rather than an empty list; null courses are skipped, so
        // the result can be shorter than the input.
        if (!ListUtils.isNullOrEmpty(courses)) {
            devices = new ArrayList<>();
            for (Course course : courses) {
                if (course != null) {
                    devices.add(new Device(course.status, course.classTimetableId, course.registerId));
                }
            }
        } else {
            devices = null;
        }
        return devices;
    }

    @OnClick(R.id.btn_commit)
    public void commit() {
        if (presenter != null) {
            // Commits using the week value from the latest showCalendar call together with the
            // current class and day.
            presenter.loadClazzEvents(clazzID, curWeekValue, calendar.getTimeInMillis());
        }
    }

    @Override
    public void showLoadClazzError(String error) {
        classGroup.setEnabled(false);
    }

    @Override
    public void showLoadEventError(String error) {
        showToast(error);
        // compareAndSet checks and clears the flag in one step, so only the first error after a
        // batch change re-binds the list to courses.
        if (committing.compareAndSet(true, false)) {
            if (adapter != null) {
                adapter.setCourses(courses);
                adapter.notifyDataSetChanged();
            }
        }
        // Commit status is reloaded whether or not a batch change was pending.
        loadCommitStatus(clazzID, calendar);
    }

    @Override
    public void showLoadDeviceError(String error) {
        showToast(error);
    }

    @Override
    public void showSaveError(String error) {
        Logger.debug(">>commitSuccess -- start");
        // Reloads records and commit status around showing the message.
        loadRecords(clazzID, calendar);
        Logger.debug(">>commitSuccess -- end");
        showToast(error);
        loadCommitStatus(clazzID, calendar);
    }

    @Override
    public void showDeleteError(String error) {
        showToast(error);
    }

    private void showContent() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showContent();
        }
    }

    private void showError() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showError();
        }
    }

    public void showEmpty() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showEmpty();
        }
        if (adapter != null) {
            // courses is cleared only when an adapter exists.
            adapter.setCourses(null);
            courses = null;
        }
    }

    /**
     * 展示正在加载视图
     *
     */
    @Override
    public void showLoading() {
        super.showLoading();
        // During a pull-to-refresh the header already shows progress, so the full loading view is
        // skipped; otherwise pulling is disabled while it is shown.
        if (multipleRefreshLayout != null && !multipleRefreshLayout.isRefreshing()) {
            multipleRefreshLayout.setEnabled(false);
            multipleRefreshLayout.showLoading(false);
        }
    }

    /**
     * 隐藏正在加载视图
     *
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        if (multipleRefreshLayout != null) {
            // Mirrors showLoading: a running pull-to-refresh is finished, otherwise pulling is
            // re-enabled and the loading view hidden.
            if (multipleRefreshLayout.isRefreshing()) {
                multipleRefreshLayout.finishRefresh();
            } else {
                multipleRefreshLayout.setEnabled(true);
                multipleRefreshLayout.hideLoading();
            }
        }
    }
}
