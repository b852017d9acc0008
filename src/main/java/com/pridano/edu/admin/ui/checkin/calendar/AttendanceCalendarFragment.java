/*
 * Shows one user's attendance as a collapsible month calendar with a detail list for the chosen
 * day, and lets the user resolve related approval to-dos. Picking a month feeds setCheckinNote,
 * whose result marks normal and abnormal days through the day renderer. Picking a day, pulling to
 * refresh or returning from another screen feeds setCheckinStatus, whose result fills the list
 * adapter. The field today holds the chosen day and selectedDate holds the shown month, and both
 * are changed by the calendar callbacks. The check-in presenter is created in onActivityCreated,
 * after onViewCreated has built the views. Each presenter call is guarded by a null check, so
 * calls made before then do nothing.
 */
package com.pridano.edu.admin.ui.checkin.calendar;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.stats.ContextContract;
import android.edu.admin.business.domain.Mine;
import android.edu.admin.business.domain.Todo;
import android.edu.admin.business.domain.attendance.AttendanceCalendar;
import android.edu.admin.business.domain.attendance.CheckinDetail;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.ui.calendar.CalendarDecorView;
import android.ui.calendar.CalendarPager;
import android.ui.calendar.CalendarPagerAdapter;
import android.ui.calendar.design.CollapsingCalendarView;
import android.ui.calendar.util.CalendarUtils;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.decoration.DividerItemDecoration;
import android.ui.decoration.ShadeConfig;
import android.ui.refresh.ScrollSupport;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attendance.checkin.CheckinDetailContract;
import com.pridano.edu.admin.todo.TodoDetailContract;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.image.GlideApp;
import com.pridano.edu.admin.ui.checkin.DateSelectDialog;
import com.pridano.edu.admin.ui.pychological.calendar.CalendarDecorRenderer;
import com.pridano.edu.admin.ui.todo.TodoDealDialogHelper;
import com.pridano.edu.admin.ui.todo.operation.TodoOperationPresenter;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Acts as the view for two presenters: the check-in presenter reports calendar and day data, and
 * the to-do presenter reports to-do details and results.
 */
public class AttendanceCalendarFragment extends BaseFragment
        implements ContextContract.Listener,
        TodoDetailContract.View2,
        CheckinDetailContract.View2 {
    //头像
    @BindView(R.id.avatar)
    ImageView avatar;
    //名字
    @BindView(R.id.name)
    TextView name;
    //时间显示
    @BindView(R.id.time)
    TextView time;
    //顶部日历装饰
    @BindView(R.id.calendar_decor_view)
    CalendarDecorView calendarDecorView;
    //头部日历
    @BindView(R.id.collapsing_calendar_view)
    CollapsingCalendarView collapsingCalendarView;
    //视图
    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    //下拉刷新适配, 挂载 recyclerView 视图
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    //年月格式
    private static final SimpleDateFormat monthFormat = new SimpleDateFormat("MM", Locale.SIMPLIFIED_CHINESE);
    private static final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.SIMPLIFIED_CHINESE);
    //选中年月的显示
    private final Calendar today = CalendarUtils.getStartOfToday();
    /**
     * Starts on the first day of the current month. Only its year and month are changed
     * afterwards, by onDateSelected and setSelectedMonth.
     */
    private final Calendar selectedDate = CalendarUtils.getFirstOfMonth();
    //标识, 当前视图的加载状态
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    //考勤签到契约
    private CheckinDetailContract.Presenter checkinPresenter;
    //日历渲染器
    private AttendanceDayRenderer dayRenderer;
    //考勤适配数据
    private AttendanceCalendarAdapter attendanceAdapter;
    //考勤处理弹框帮助类
    private TodoDealDialogHelper todoDialog;
    //待办详情
    private TodoDetailContract.Presenter todoPresenter;
    //流程id
    private String flowID;

    /**
     * Handles clicks from list items. Supplement opens a web page for a result that comes back to
     * onActivityResult. Approval starts the to-do flow.
     */
    private AttendanceCalendarAdapter.ActionListener adapterListener = new AttendanceCalendarAdapter.ActionListener() {
        @Override
        public void onSupplementClick(int relatedType, String relatedID) {

            // Only relatedID is passed on, and relatedType is not used. A RESULT_OK from the
            // launched page reloads both the day and the month.
            FragmentLauncher.openWebFragmentForResult(
                    AttendanceCalendarFragment.this,
                    null,
                    relatedID,
                    true,
                    1
            );

        }

        @Override
        public void onApprovalClick(int messageCount, String flowId, String todoId) {
            //进行流程待办
            flowID = flowId;
            // flowID is stored first because openTodoDialog reads it once the to-do presenter
            // delivers a to-do through showTodoDetail.
            loadTodoList(todoId);
        }
    };
    private CalendarPagerAdapter.CalendarCallback calendarListener = new CalendarPagerAdapter.CalendarCallback() {

        @Override
        public void onDateSelected(CalendarPager<?> view, Calendar date) {
            //月份切换，重新取得该月日期
            selectedDate.set(Calendar.YEAR, date.get(Calendar.YEAR));
            // The day of selectedDate is left as it was, so it stays the first of the month.
            selectedDate.set(Calendar.MONTH, date.get(Calendar.MONTH));
            //依据日期更新年月显示
            updateMonthTitle(date);
            //加载日历数据
            loadCalendarData(date);
        }

        @Override
        public void onDateSelectedAnimated(CalendarPager<?> view, Calendar date, boolean animated) {
            // An animated selection is a real day pick. A non-animated one only ends any running
            // pull-refresh.
            if (animated) {
                boolean isUpdate = false;
                //如果当前的日期和返回的日子相同
                if (today.get(Calendar.YEAR) == date.get(Calendar.YEAR) &&
                        today.get(Calendar.MONTH) == date.get(Calendar.MONTH) &&
                        today.get(Calendar.DATE) == date.get(Calendar.DATE)) {
                    isUpdate = true;
                }
                //设置当前日期
                today.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE));
                // When initialized is still false, compareAndSet(true, true) turns it true and
                // returns true, so the first pick always loads. After that, a load happens only
                // when the picked day differs from the previous one. Picking the same day again
                // gives isUpdate true and a failed compareAndSet, so nothing is requested.
                if (initialized.compareAndSet(animated, true) || !isUpdate) {
                    //加载
                    loadCheckinDetail(date.getTimeInMillis());
                }
            } else {
                //停止刷新
                if (multipleRefreshLayout != null) {
                    multipleRefreshLayout.finishRefresh();
                }
            }
        }
    };

    /**
     * 根据年月的格式拼接标题
     *
     * @param date
     */
    private void updateMonthTitle(Calendar date) {
        if (time != null) {
            // Calendar months start at 0, so month index 2 is shown as 3.
            String formatString = getString(R.string.month_format,
                    Integer.valueOf(date.get(Calendar.YEAR)),
                    Integer.valueOf(date.get(Calendar.MONTH) + 1));
            time.setText(formatString);
        }
    }

    /**
     * 加载待办详情
     *
     * @param todoId id
     */
    private void loadTodoList(String todoId) {
        if (todoPresenter != null) {
            todoPresenter.setTodoRead(todoId, false);
        }
    }

    private void loadCheckinDetail(long timeInMillis) {
        if (checkinPresenter != null) {
            checkinPresenter.setCheckinStatus(timeInMillis, true);
        }
    }

    /**
     * The month and year go to the presenter as zero-padded text: month index 2 becomes "03", and
     * the year has four digits.
     */
    private void loadCalendarData(Calendar calendar) {
        Date date = calendar.getTime();
        String month = monthFormat.format(date);
        String year = yearFormat.format(date);
        if (checkinPresenter != null) {
            checkinPresenter.setCheckinNote(month, year, true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attendance_calendar;
    }

    @Override
    public String getPageName() {
        return getString(R.string.attendance_calendar_title);
    }
    //刷新监听
    private ScrollSupport.RefreshListener refreshListener =
            new ScrollSupport.RefreshListener() {

                // A pull-refresh reloads only the chosen day's detail, not the month's marked
                // days.
                @Override
                public void onRefresh() {
                    //加载考勤详情
                    loadCheckinDetail(today.getTimeInMillis());
                }
            };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dayRenderer = new AttendanceDayRenderer(getContext());
        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        multipleRefreshLayout.setOnRefreshListener(refreshListener);
        calendarDecorView.createDecorAdapter()
                .setFirstDayOfWeek(1)
                .setRenderer(new CalendarDecorRenderer())
                .apply();
        collapsingCalendarView.setCellSpacing(R.dimen.students_border_decor_vertical)
                .setFirstDayOfWeek(1)
                //最小日期设置
                .setMinDate(1970, 1, 1)
                //最大日期设置
                .setMaxDate(2170, 12, 31)
                //日历事件监听
                .setListener(calendarListener)
                //日期视图渲染
                .setRendererAdapter(dayRenderer)
                .apply();
        attendanceAdapter = new AttendanceCalendarAdapter(getContext());
        //子项布局参数固定为铺满
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        };
        // Item prefetch is turned off for this layout manager.
        linearLayoutManager.setItemPrefetchEnabled(false);
        //平滑滑动开启
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        //由线性布局管理器摆放
        recyclerView.setLayoutManager(linearLayoutManager);
        //在这里设置适配数据
        recyclerView.setAdapter(attendanceAdapter);
        //创建分割线
        ShadeConfig shadeConfig = new ShadeConfig.ShadeConfigBuilder(getContext())
                .setDivider(0, 1, new DividerItemDecoration.DividerBuilder(getContext())
                        .setDividerRes(R.drawable.icon_horizontal_line)
                        .build())
                .setDivider(1, new DividerItemDecoration.DividerBuilder(getContext())
                        .setDividerRes(R.drawable.icon_horizontal_line)
                        .setInsetStart(getResources().getDimensionPixelSize(R.dimen.attendance_standard_margin))
                        .build())
                .setDivider(new DividerItemDecoration.DividerBuilder(getContext())
                        .setDividerRes(R.drawable.icon_horizontal_line)
                        .build())
                .build();
        //添加装饰
        recyclerView.addItemDecoration(shadeConfig);
        //点击事件的监听
        attendanceAdapter.setActionListener(adapterListener);
    }

    /**
     * 显示用户信息
     */
    public void showUserInfo(Mine mine) {
        if (mine == null) {
            return;
        }
        if (name != null) {
            name.setText(mine.userName);
        }
        if (avatar != null) {
            GlideApp.with(getContext())
                    .load(mine.headImage)
                    .circleCrop()
                    .error(R.drawable.icon_head_address)
                    .placeholder(R.drawable.icon_head_address)
                    .into(avatar);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created here rather than in onViewCreated, so loads that start earlier
        // are skipped by the null checks.
        checkinPresenter = new AttendanceCalendarPresenter(getContext(), this);
        //日历选中当天
        collapsingCalendarView.selectDate(today, true);
        loadCheckinDetail(today.getTimeInMillis());
        loadCalendarData(today);
        // The to-do presenter is created last. Approval clicks made before this point do nothing
        // because loadTodoList checks for null.
        todoPresenter = new TodoOperationPresenter(getContext(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dayRenderer != null) {
            dayRenderer.clear();
        }
        if (attendanceAdapter != null) {
            attendanceAdapter.destroy();
        }
    }

    @OnClick(R.id.time)
    void ChangeTime() {
        DateSelectDialog dateSelectDialog = new DateSelectDialog(getContext());
        // The dialog gets the 0-based Calendar month, and the month it returns is written back
        // unchanged.
        dateSelectDialog.setDate(getSelectedYear(), getSelectedMonthValue());
        dateSelectDialog.show();
        dateSelectDialog.setOnDateSelectedListener(new DateSelectDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(View view, int year, int month, int day) {
                setSelectedMonth(year, month);
            }
        });
    }

    /**
     * 设置选择月份
     *
     * @param year
     * @param month
     */
    private void setSelectedMonth(int year, int month) {
        // The calendar view then moves to the first day of the picked month. Its callbacks reload
        // the data, and the title is updated here as well.
        selectedDate.set(Calendar.YEAR, year);
        selectedDate.set(Calendar.MONTH, month);
        if (collapsingCalendarView != null) {
            collapsingCalendarView.selectDate(selectedDate, true);
        }
        //更新标题
        updateMonthTitle(selectedDate);
    }

    /**
     * 获取选中年份
     *
     * @return
     */
    private int getSelectedYear() {
        return selectedDate.get(Calendar.YEAR);
    }

    /**
     * 获取选中月份
     *
     * @return
     */
    private int getSelectedMonthValue() {
        return selectedDate.get(Calendar.MONTH);
    }

    //考勤日历表详情显示
    @Override
    public void showCalendar(AttendanceCalendar calendar) {
        // A null result leaves the previous marks in place.
        if (calendar == null) {
            return;
        }
        if (dayRenderer != null) {
            //绘制,有记录的,正常，异常所对应的日期
            dayRenderer.setRecords(calendar.abnormalDays, calendar.normalDays);
        }
        if (collapsingCalendarView != null) {
            // The selection is cleared once the renderer's record maps have been replaced.
            collapsingCalendarView.clearSelection();
        }
    }

    /**
     * Errors from the month request arrive here and are not shown.
     */
    @Override
    public void showCheckinTitle(String title) {
        //do nothing
    }

    //考勤签到视图的显示
    @Override
    public void showCheckinDetail(CheckinDetail detail) {
        onLoadSucceeded();
        if (attendanceAdapter != null) {
            // The list is built for the field today, which is the day chosen last, not always the
            // current date.
            attendanceAdapter.updateData(today, detail);
            attendanceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showCheckinError(String error) {
        onLoadFailed();
    }

    private void onLoadFailed() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showError();
        }
    }

    private void onLoadSucceeded() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showContent();
        }
    }

    /**
     * The full-screen loader is shown only when no pull-refresh is running. Pull-to-refresh is
     * disabled while it shows so the two cannot overlap.
     */
    @Override
    public void showLoading() {
        super.showLoading();
        if (multipleRefreshLayout != null) {
            if (!multipleRefreshLayout.isRefreshing()) {
                multipleRefreshLayout.setEnabled(false);
                multipleRefreshLayout.showLoading(false);
            }
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (multipleRefreshLayout != null) {
            // Mirrors showLoading. A running pull-refresh is just finished, and otherwise the
            // loader is hidden and pull-to-refresh is turned back on.
            if (multipleRefreshLayout.isRefreshing()) {
                multipleRefreshLayout.finishRefresh();
            } else {
                multipleRefreshLayout.setEnabled(true);
                multipleRefreshLayout.hideLoading();
            }
        }
    }

    /**
     * 弹框
     */
    private void openTodoDialog(Todo todo) {
        // A new helper is made for each to-do, and the field keeps the latest one so
        // showTodoResult can dismiss it.
        todoDialog = new TodoDealDialogHelper(getContext(), this);
        todoDialog.showDetail(todo, flowID, 1);
        todoDialog.setListener(new TodoDealDialogHelper.TodoActionListener() {
            @Override
            public void onApprove(boolean approve, Todo todo, CharSequence message) {
                //不处理

            }

            @Override
            public void onConfirm(String todoId, String flowId, int roleType) {
                confirmApprove(flowId, todoId, roleType);
            }
        });
    }

    /**
     * 提交下
     *
     * @param flowId   流程id
     * @param todoId   待办id
     * @param roleType 角色类型
     */
    private void confirmApprove(final String flowId, final String todoId, final int roleType) {
        // A confirm step comes before submitting. Touching outside the dialog does not close it,
        // and cancel does nothing.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.tips_title)
                .setMessage(R.string.approve_dialog_message)
                .setPositiveButton(R.string.opt_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitApprove(flowId, todoId, roleType);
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

    private void submitApprove(String flowId, String todoId, int roleType) {
        if (todoPresenter != null) {
            // Submission goes through loadTodoDetail with the to-do, flow and role. Its outcome
            // comes back through showTodoResult.
            todoPresenter.loadTodoDetail(todoId, flowId, roleType);
        }
    }

    @Override
    public void showTodoDetail(Todo todo) {
        if (todo != null) {
            openTodoDialog(todo);
        }
    }

    @Override
    public void showTodoContent(String content) {
        //不需要

    }

    @Override
    public void showTodoResult(String status, String message) {
        //当点击处理修改数据
        showToast(message);
        if (todoDialog != null) {
            todoDialog.dismiss();
        }
        // After the dialog closes, the chosen day is reloaded so the list shows the processed
        // to-do.
        loadCheckinDetail(today.getTimeInMillis());
    }

    @Override
    public void showTodoStatus(String status) {
        showToast(status);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result from the supplement page is the only one expected here. Any OK result reloads
        // the chosen day and the current date's month.
        if (resultCode == Activity.RESULT_OK) {
            loadCheckinDetail(today.getTimeInMillis());
            loadCalendarData(today);
        }
    }

}
