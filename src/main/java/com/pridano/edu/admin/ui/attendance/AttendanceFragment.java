/*
 * Shows today's attendance for one class in a pull-to-refresh list, with popups for picking the
 * grade and the class. After the activity is created, applyAuthority picks the remembered grade
 * and class from the user's authority, falling back to the first of each. It stores them in
 * TabMemory and asks the presenter for records and a summary. The fragment is handed to the
 * presenter as its view, and each View2 method here ignores data whose grade and class IDs no
 * longer match the selection. Pull-to-refresh, returning results, becoming visible again and
 * attendance-related pushes all lead to reloadIfVisible or the refresh listener.
 */
package com.pridano.edu.admin.ui.attendance;

import android.app.Activity;
import android.content.Intent;
import android.stats.ContextContract;
import android.edu.admin.business.domain.Attendance;
import android.edu.admin.business.domain.Authority;
import android.edu.admin.business.domain.Clazz;
import android.edu.admin.business.domain.Constants;
import android.edu.admin.business.domain.Grade;
import android.edu.admin.business.domain.TinyAttendance;
import android.edu.admin.push.domain.PushMessage;
import android.edu.admin.push.domain.TodoParams;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.ui.calendar.util.CalendarUtils;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.decoration.DividerItemDecoration;
import android.ui.decoration.ShadeConfig;
import android.ui.refresh.ScrollSupport;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.auth.AuthSession;
import com.pridano.edu.admin.base.PushAwareFragment;
import com.pridano.edu.admin.cache.TabMemory;
import com.pridano.edu.admin.attendance2.AttendanceRecordContract;
import com.pridano.edu.admin.ui.menu.ClazzMenuAdapter;
import com.pridano.edu.admin.ui.menu.GradeMenuAdapter;
import com.pridano.edu.admin.ui.record.RecordRecentFragment;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.util.ListUtils;
import com.pridano.edu.admin.util.StringUtils;
import com.pridano.edu.admin.widget.OptionPopupMenu;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 显示考勤日志记录列表的子碎片<br>
 */
public class AttendanceFragment extends PushAwareFragment implements ContextContract.Listener, AttendanceRecordContract.View2 {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.grade)
    View grade;
    @BindView(R.id.grade_name)
    TextView gradeName;
    @BindView(R.id.clazz)
    View clazz;
    @BindView(R.id.clazz_name)
    TextView clazzName;
    @BindView(R.id.anchor)
    View anchor;
    @BindView(R.id.attendance_mrl)
    MultipleRefreshLayout attendanceMrl;
    @BindView(R.id.attendance_rv)
    RecyclerView attendanceRV;

    /**
     * Clears the grade button's selected state that clickGrade set when the popup opened; the null
     * check covers a dismissal after the bound views were cleared.
     */
    private OptionPopupMenu.DismissListener gradeDismissListener = new OptionPopupMenu.DismissListener() {
        @Override
        public void onDismiss() {
            if (grade != null) grade.setSelected(false);
        }
    };
    /**
     * Counterpart of the grade listener for the class button that clickClazz marks as selected.
     */
    private OptionPopupMenu.DismissListener clazzDismissListener = new OptionPopupMenu.DismissListener() {
        @Override
        public void onDismiss() {
            if (clazz != null) clazz.setSelected(false);
        }
    };

    /**
     * Both popups are built on the first click and reused for later ones.
     */
    private OptionPopupMenu<Grade> gradePopup;
    private OptionPopupMenu<Clazz> clazzPopup;

    // A new grade starts on its first class; picking the grade or class already selected does
    // nothing.
    private OptionPopupMenu.ConfirmListener<Grade> gradeSelectListener = new OptionPopupMenu.ConfirmListener<Grade>() {
        @Override
        public void onConfirm(Grade item) {
            // The pick is also ignored while selectedGrade is still null, so applyAuthority must
            // have chosen a grade first.
            if (item == null || selectedGrade == null || TextUtils.equals(item.gradeID, selectedGrade.gradeID))
                return;
            selectedGrade = item;
            // Remembering the ID lets applyAuthority restore this grade the next time it runs.
            TabMemory.forDefaultTab(getContext()).put("grade_id", selectedGrade.gradeID);
            if (gradeName != null) gradeName.setText(selectedGrade.gradeName);
            // When the new grade has no classes, selectedClazz and its label keep their previous
            // values.
            if (!ListUtils.isNullOrEmpty(selectedGrade.clazzes)) {
                selectedClazz = selectedGrade.clazzes.get(0);
                TabMemory.forDefaultTab(getContext()).put("clazz_id", selectedClazz.clazzID);
                if (clazzName != null) clazzName.setText(selectedClazz.clazzTinyName);
            }
            // Both fields are updated before the reload, so the ID checks in the View2 callbacks
            // match the new pair.
            reloadSelection();
        }
    };
    private OptionPopupMenu.ConfirmListener<Clazz> clazzSelectListener = new OptionPopupMenu.ConfirmListener<Clazz>() {
        @Override
        public void onConfirm(Clazz item) {
            if (item == null || selectedClazz == null || TextUtils.equals(item.clazzID, selectedClazz.clazzID))
                return;
            selectedClazz = item;
            // Only the class ID is rewritten; the stored grade ID stays as it is.
            TabMemory.forDefaultTab(getContext()).put("clazz_id", selectedClazz.clazzID);
            if (clazzName != null) clazzName.setText(selectedClazz.clazzTinyName);
            reloadSelection();
        }
    };

    /**
     * Set only by applyAuthority; clickGrade shows no popup while it is null.
     */
    private Authority authority;
    /**
     * The load methods skip their requests, and the isCurrent checks return false, while either
     * selection is null.
     */
    private Grade selectedGrade;
    private Clazz selectedClazz;
    // The record item, shown only to users on duty, opens the recent attendance records.
    private Toolbar.OnMenuItemClickListener menuItemListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (item.getItemId() != R.id.opt_record)
                return false;
            // Request code 10086 is handled in onActivityResult, which reloads on RESULT_OK.
            FragmentLauncher.startFragmentTemplateForResult(AttendanceFragment.this, RecordRecentFragment.class, new Bundle(), 10086);
            return true;
        }
    };
    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            // A pull refresh passes true for both requests, unlike the false used after a popup
            // choice.
            loadAttendanceList(true);
            loadAttendanceSummary(true);
        }
    };
    private View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The navigation button closes the whole hosting activity, not just this fragment.
            getActivity().finish();
        }
    };

    /**
     * Built in onActivityCreated and destroyed in onDestroyView; until it exists, both load
     * methods return without requesting anything.
     */
    private AttendanceRecordContract.Presenter attendancePresenter;

    /**
     * Filled in onCreate and shown in onViewCreated; it stays null when the fragment has no
     * arguments.
     */
    private String routeTitle;

    private AttendanceAdapter attendanceAdapter;
    private AttendanceAdapter.AttendanceClickListener adapterItemListener;

    @Override
    public String getPageName() {
        return getResources().getString(R.string.attendance_manager_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attendance;
    }

    /**
     * 从路由参数中读取需要显示的标题内容，缺省为考勤管理标题<br>
     *
     * @param bundle
     *          路由参数
     */
    private void readRouteArguments(Bundle bundle) {
        routeTitle = bundle.getString("route.title", getContext().getString(R.string.attendance_manager_title));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The launch arguments are kept when the fragment is recreated; if "route.title" is absent
        // there, the default attendance title is used.
        Bundle args = getArguments();
        if (args != null) {
            readRouteArguments(args);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only the change to shown triggers a reload; hiding the fragment does nothing.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            reloadIfVisible();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both known request codes reload only on RESULT_OK; any other code goes to the
        // superclass.
        switch (requestCode) {
            case 10086:
                if (resultCode == Activity.RESULT_OK)
                    reloadIfVisible();
                break;
            case 10087:
                if (resultCode == Activity.RESULT_OK)
                    reloadIfVisible();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Checks only that the views are bound and that no refresh or load-more is running, so
     * triggers that arrive during a load are dropped rather than queued.
     */
    private void reloadIfVisible() {
        if (attendanceMrl == null || attendanceRV == null)
            return;
        if (attendanceMrl.isRefreshing() || (attendanceMrl.isLoadingMore()))
            return;
        attendanceRV.scrollToPosition(0);
        // Pulling is re-enabled first, because showRecords disables it during a non-pull load.
        attendanceMrl.setEnabled(true);
        attendanceMrl.autoRefresh(true);
    }

    @Override
    public void onPushMessage(PushMessage pushMessage) {
        if (pushMessage == null)
            return;
        switch (pushMessage.action) {
            case PushMessage.ACTION_DIRECTION_TODO:
                TodoParams generalParams = pushMessage.convertTodoParams();
                if (generalParams != null && generalParams.todoType == Constants.TODO_TYPE_ATTENDANCE)
                    reloadIfVisible();
                break;
            case PushMessage.ACTION_PROTOCOL_ATTENDANCE:
                reloadIfVisible();
                break;
            case PushMessage.ACTION_PROTOCOL_TODO:
                TodoParams dailyParams = pushMessage.convertTodoParams();
                if (dailyParams != null && dailyParams.todoType == Constants.TODO_TYPE_ATTENDANCE)
                    reloadIfVisible();
                break;
            default:
                super.onPushMessage(pushMessage);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only wiring happens here; onActivityCreated runs afterwards and starts loading through
        // applyAuthority.
        toolbar.setOnMenuItemClickListener(menuItemListener);
        toolbar.setNavigationOnClickListener(navigationClickListener);
        title.setText(routeTitle);
        attendanceMrl.setRefreshWizard(new PullRefreshHeader(getContext(), attendanceMrl));
        attendanceMrl.setOnRefreshListener(refreshListener);
        // applyAuthority returns early while the adapter is null, so the adapter has to be created
        // here, before onActivityCreated.
        attendanceAdapter = new AttendanceAdapter(getContext());
        attendanceAdapter.setListener(adapterItemListener);

        attendanceRV.setHasFixedSize(true);
        // The overridden layout params make each row match the list width and wrap its content
        // height.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        linearLayoutManager.setItemPrefetchEnabled(false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        attendanceRV.setLayoutManager(linearLayoutManager);

        // A line drawable is drawn as the divider after every row, including the last one.
        attendanceRV.addItemDecoration(new ShadeConfig.ShadeConfigBuilder(getContext())
                .setDivider(new DividerItemDecoration.DividerBuilder(getContext())
                        .setDividerRes(R.drawable.icon_horizontal_line)
                        .setIncludeLastDivider(true).build()).build());
        attendanceRV.setAdapter(attendanceAdapter);
        attendanceAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.grade})
    void clickGrade() {
        // The button stays selected while the popup is open, and gradeDismissListener clears it.
        if (grade != null) grade.setSelected(true);
        // The grade popup lays its items out in two columns; each show builds a new adapter over
        // authority.grades and preselects the current grade.
        if (gradePopup == null) {
            gradePopup = new OptionPopupMenu<>(getContext());
            gradePopup.setMaxHeightRes(R.dimen.menu_grade_recycler_view_max_height);
            gradePopup.setSpanCount(2);
            gradePopup.setConfirmListener(gradeSelectListener);
            gradePopup.setDismissListener(gradeDismissListener);
        }
        // No popup appears until applyAuthority has stored an authority.
        if (authority != null)
            gradePopup.show(anchor, new GradeMenuAdapter(authority.grades), selectedGrade);
    }

    @OnClick({R.id.clazz})
    void clickClazz() {
        if (clazz != null) clazz.setSelected(true);
        if (clazzPopup == null) {
            clazzPopup = new OptionPopupMenu<>(getContext());
            clazzPopup.setMaxHeightRes(R.dimen.menu_clazz_recycler_view_max_height);
            // Classes use three columns, against two for grades.
            clazzPopup.setSpanCount(3);
            clazzPopup.setConfirmListener(clazzSelectListener);
            clazzPopup.setDismissListener(clazzDismissListener);
        }
        // The class list is taken from the current grade, so it follows the last grade choice.
        if (selectedGrade != null)
            clazzPopup.show(anchor, new ClazzMenuAdapter(selectedGrade.clazzes), selectedClazz);
    }

    /**
     * Clears the previous class's rows and loads the newly picked selection.
     */
    private void reloadSelection() {
        if (attendanceAdapter != null) {
            attendanceAdapter.clear();
            attendanceAdapter.notifyDataSetChanged();
        }
        // Passes false to both requests, while a pull refresh passes true.
        loadAttendanceList(false);
        loadAttendanceSummary(false);
    }

    /**
     * 从本地选中的班级id加载班级的考勤列表<br>
     */
    private void loadAttendanceList(boolean clearCache) {
        // Each request is keyed by grade ID, class ID and the start of today. The View2 callbacks
        // compare the IDs they receive with the current selection.
        if (attendancePresenter == null || selectedGrade == null || selectedClazz == null)
            return;
        /**
         * 刷新指定班级的考勤记录列表
         */
        attendancePresenter.refreshRecords(selectedGrade.gradeID, selectedClazz.clazzID, CalendarUtils.getStartOfToday(), clearCache);
    }

    /**
     * 从本地选中的班级加载班级的考勤汇总统计<br>
     */
    private void loadAttendanceSummary(boolean clearCache) {
        if (attendancePresenter == null || selectedGrade == null || selectedClazz == null)
            return;
        /**
         * 刷新指定班级的考勤统计数据
         */
        attendancePresenter.refreshSummary(selectedGrade.gradeID, selectedClazz.clazzID, CalendarUtils.getStartOfToday(), clearCache);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onViewCreated, so applyAuthority finds the views and
        // adapter. The presenter is created just before that call, because the loads inside
        // applyAuthority are skipped while it is null.
        attendancePresenter = new AttendancePresenter(getContext(), this);
        /**
         * 加载用户的出勤权限，根据配置处理班级选择
         */
        applyAuthority(AuthSession.getInstance().getAuthority(), false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both are released with the view; the presenter is rebuilt in onActivityCreated and the
        // adapter in onViewCreated.
        if (attendancePresenter != null)
            attendancePresenter.destroy();
        if (attendanceAdapter != null)
            attendanceAdapter.destroy();
    }

    /**
     * 选中年级、班级，展示其下的考勤数据<br>
     *
     * @param authority
     *          用户权限，包括可以值班的年级、班级数据
     * @param clear
     *          传给加载请求的刷新标志
     */
    private void applyAuthority(Authority authority, boolean clear) {
        // If any view or the adapter is missing, the method returns without even storing the
        // authority.
        if (toolbar == null || gradeName == null || clazzName == null
                || attendanceMrl == null || attendanceAdapter == null)
            return;
        if (authority == null)
            return;
        this.authority = authority;

        /**
         * 有权值班才需要显示该功能
         */
        if (authority.duty) {
            // Users without duty lose the record item, so only duty users can open
            // RecordRecentFragment from the toolbar.
            toolbar.inflateMenu(R.menu.menu_attendance);
        } else {
            toolbar.getMenu().removeItem(R.id.opt_record);
        }

        List<Grade> authorizedGrades = authority.grades;
        /**
         * 获得缓存的上次选择数据
         */
        String selectedGradeId = TabMemory.forDefaultTab(getContext()).get("grade_id", null);
        String selectedClazzId = TabMemory.forDefaultTab(getContext()).get("clazz_id", null);
        /**
         * 从cache中的上次选择的数据，设置当前选中的年级班级
         */
        if (authorizedGrades != null && !authorizedGrades.isEmpty()) {
            // For example, with grades [g1, g2], a remembered ID g2 selects g2, while a missing or
            // unknown ID falls back to g1. The class is then matched the same way within the
            // chosen grade.
            selectedGrade = authorizedGrades.get(0);
            for (Grade grade : authorizedGrades) {
                if (TextUtils.equals(grade.gradeID, selectedGradeId)) {
                    selectedGrade = grade;
                    break;
                }
            }
        }
        if (selectedGrade != null) {
            List<Clazz> authorizedClazzes = selectedGrade.clazzes;
            if (authorizedClazzes != null && !authorizedClazzes.isEmpty()) {
                selectedClazz = authorizedClazzes.get(0);
                for (Clazz clazz : authorizedClazzes) {
                    if (TextUtils.equals(clazz.clazzID, selectedClazzId)) {
                        selectedClazz = clazz;
                        break;
                    }
                }
            }
        }
        /**
         * 记忆用户选择作为默认值
         */
        if (selectedGrade != null) TabMemory.forDefaultTab(getContext()).put("grade_id", selectedGrade.gradeID);
        // Writing the resolved IDs back replaces a remembered ID that was not found with the
        // fallback that was actually chosen.
        if (selectedClazz != null) TabMemory.forDefaultTab(getContext()).put("clazz_id", selectedClazz.clazzID);
        /**
         * 在状态和数据都存入本地后，再设置这里的文本数据
         */
        if (selectedGrade != null) gradeName.setText(selectedGrade.gradeName);
        if (selectedClazz != null) clazzName.setText(selectedClazz.clazzTinyName);
        // The layout is reset to an enabled, idle content state and the adapter is emptied, so
        // rows from an earlier selection are not shown while the new loads run.
        if (attendanceMrl != null) {
            attendanceMrl.setEnabled(true);
            attendanceMrl.finishRefresh();
            attendanceMrl.showContent();
        }
        if (attendanceAdapter != null) {
            attendanceAdapter.clear();
            attendanceAdapter.notifyDataSetChanged();
        }
        // Loads start only once both the grade and the class are final; onActivityCreated passes
        // false here.
        loadAttendanceList(clear);
        loadAttendanceSummary(clear);
    }

    @Override
    public void showRecords(String gradeId, String clazzId, Calendar recordDate) {
        // Data for another grade or class is ignored. During a pull refresh the header animation
        // is left as it is; otherwise pulling is disabled and the loading view is shown, and
        // showSummary undoes both.
        if (!isCurrentGrade(gradeId) || !isCurrentClazz(clazzId))
            return;
        if (attendanceMrl == null || attendanceMrl.isRefreshing())
            return;
        /**
         * 加载期间暂时禁用下拉刷新
         */
        attendanceMrl.setEnabled(false);
        attendanceMrl.showLoading(false);
    }

    @Override
    public void showSummary(String gradeId, String clazzId, Calendar recordDate) {
        if (!isCurrentGrade(gradeId) || !isCurrentClazz(clazzId))
            return;
        if (attendanceMrl == null)
            return;
        // Ends a pull refresh if one is running; otherwise it re-enables pulling and hides the
        // loading view that showRecords turned on.
        if (attendanceMrl.isRefreshing())
            attendanceMrl.finishRefresh();
        else {
            /**
             * 非下拉刷新时恢复可用并停止加载动画
             */
            attendanceMrl.setEnabled(true);
            attendanceMrl.hideLoading();
        }
    }

    @Override
    public void showRecordNote(String gradeId, String clazzId, Calendar calendar, String errorMessage) {

    }

    @Override
    public void showRecordDetail(String gradeId, String clazzId, Calendar calendar, Date startDate, Date endDate, Attendance detail) {
        if (!isCurrentGrade(gradeId) || !isCurrentClazz(clazzId))
            return;
        if (attendanceMrl == null || attendanceAdapter == null)
            return;
        /**
         * 展示班级的考勤的某天的详情数据
         */
        attendanceMrl.showContent();
        // The date range and the day's detail are all set before a single notifyDataSetChanged
        // redraws the list.
        attendanceAdapter.setStartDate(startDate);
        attendanceAdapter.setEndDate(endDate);
        attendanceAdapter.setAttendance(detail);
        attendanceAdapter.notifyDataSetChanged();
    }

    @Override
    public void showRecordRemark(String gradeId, String clazzId, Calendar calendar, String errorMessage) {
        if (!isCurrentGrade(gradeId) || !isCurrentClazz(clazzId))
            return;
        if (attendanceMrl == null || attendanceAdapter == null)
            return;
        // While isComplete is false, the first error switches the layout to its error view and
        // later errors only show a toast. Once it is true, errors only toast and the rows already
        // shown stay on screen.
        if (!attendanceAdapter.isComplete()) {
            if (!attendanceMrl.isError()) {
                attendanceMrl.showError();
            } else {
                showToast(errorMessage);
            }
        } else {
            showToast(errorMessage);
        }
    }

    @Override
    public void showTinyRecord(String gradeId, String clazzId, Calendar calendar, TinyAttendance tinyAttendance) {
        if (!isCurrentGrade(gradeId) || !isCurrentClazz(clazzId))
            return;
        if (attendanceAdapter == null)
            return;
        // Updates only the adapter's short attendance data and leaves the layout's loading and
        // error state unchanged.
        attendanceAdapter.setTinyAttendance(tinyAttendance);
        attendanceAdapter.notifyDataSetChanged();
    }

    /**
     * Returns false while no grade is selected; otherwise it compares the IDs with
     * StringUtils.equalsOrBothEmpty, and every View2 callback above relies on this check.
     */
    private boolean isCurrentGrade(String gradeId) {
        return selectedGrade != null ? StringUtils.equalsOrBothEmpty(gradeId, selectedGrade.gradeID) : false;
    }

    private boolean isCurrentClazz(String clazzId) {
        return selectedClazz != null ? StringUtils.equalsOrBothEmpty(clazzId, selectedClazz.clazzID) : false;
    }
}
