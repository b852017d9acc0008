/*
 * Shows a screen for registering attendance records. Grades appear as tabs, the selected grade's
 * classes fill a three-column grid, and tapping a class loads that class's students for today;
 * tapping a student opens a registration screen for that student. The presenter reports back
 * through the GradeView callbacks, and every student-level callback is ignored unless its clazzID
 * matches selectedClazz. This keeps results for a previously tapped class off the screen. The
 * listeners share selectedGrade, selectedClazz, verticalOffset and the class adapter's item count,
 * which decide how the app bar scrolls and which list may be pulled to refresh. When a child
 * screen returns RESULT_OK, needsResultOk is set so that leaving this screen passes RESULT_OK on
 * to the hosting activity.
 */
package com.pridano.edu.admin.ui.record;

import android.app.Activity;
import android.stats.ContextContract;
import android.content.Intent;
import android.edu.admin.business.domain.Clazz;
import android.edu.admin.business.domain.Grade;
import android.edu.admin.business.domain.Student;
import android.edu.admin.push.domain.PushMessage;
import android.edu.admin.push.domain.RecordParams;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.ui.calendar.util.CalendarUtils;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.decoration.ShadeConfig;
import android.ui.decoration.SpacingItemDecoration;
import android.ui.refresh.ScrollSupport;
import android.ui.scroll.DefaultScrollChecker;
import android.ui.tab.TabAdapter;
import android.ui.tab.ThumbTabStrip;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attendance.AttendanceRecord;
import com.pridano.edu.admin.attendance.AttendanceRecordManager;
import com.pridano.edu.admin.base.PushAwareFragment;
import com.pridano.edu.admin.attendance3.GradeContract;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RecordTransitionFragment extends PushAwareFragment implements ContextContract.Listener, GradeContract.GradeView {

    @Override
    public String getPageName() {
        // Returns null, not an empty string, when the title view is missing or its text is empty.
        String pageName = null;
        if (title != null && !TextUtils.isEmpty(title.getText())) { //如果有标题则命名为标题
            pageName = String.valueOf(title.getText());
        }
        return pageName;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_record_transition;
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.appbar_ctl)
    AppBarLayout appbarCtl;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.tab_strip)
    ThumbTabStrip tabStrip;
    @BindView(R.id.grade_name)
    TextView gradeName;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.clazz_panel)
    View clazzPanel;
    @BindView(R.id.clazz_tiny_name)
    TextView clazzTinyName;
    @BindView(R.id.students_mrl)
    MultipleRefreshLayout studentsMrl;
    @BindView(R.id.students_rv)
    RecyclerView studentsRV;

    /**
     * Created in onActivityCreated, after the view listeners are wired, so every listener
     * null-checks it; destroyed in onDestroyView.
     */
    private GradeContract.GradePresenter presenter;
    private GradeTabRenderer gradeTabAdapter;
    private TabAdapter<TabAdapter.TabItem, TabAdapter.TabExtra> tabHelper;
    private RecordClazzAdapter clazzAdapter;
    private RecordStudentAdapter studentAdapter;
    /**
     * The last non-empty grade list received; tab positions index into it, and once it is non-null
     * the outer refresh filter stops deferring to the default check.
     */
    private List<Grade> grades;
    /**
     * The latest AppBarLayout offset, zero when fully expanded and negative while collapsing;
     * added to the collapsing layout's height to get the panel's visible height.
     */
    private int verticalOffset = 0;
    /**
     * After onActivityCreated this is always 0 or 1; it selects the attendance record for the
     * title and is passed to every loadGrades call and to the registration screen.
     */
    private int recordType = 0;
    private Grade selectedGrade;
    private Clazz selectedClazz;
    /**
     * Set when either child screen returns RESULT_OK and never cleared here, so one successful
     * registration is still reported after later cancelled ones.
     */
    private boolean needsResultOk = false;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar.setNavigationOnClickListener(backClickListener);
        toolbar.inflateMenu(R.menu.menu_record_transition);
        toolbar.setOnMenuItemClickListener(menuItemListener);

        // The outer layout covers grade loading; its filter allows pulling only until a grade list
        // has been stored.
        multipleRefreshLayout.setRefreshFilter(refreshFilter);
        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        multipleRefreshLayout.setOnRefreshListener(refreshListener);
        // Kept hidden until showGradeList receives at least one grade, so the empty, error and
        // loading states of the outer layout show alone.
        coordinatorLayout.setVisibility(View.GONE);

        // The custom behavior only takes effect once the modified params are set back on the app
        // bar.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)appbarCtl.getLayoutParams();
        params.setBehavior(scrollBehavior);
        appbarCtl.setLayoutParams(params);
        appbarCtl.addOnOffsetChangedListener(offsetChangedListener);

        tabStrip.setIndicatorColor(Color.TRANSPARENT);
        gradeTabAdapter = new GradeTabRenderer();
        tabHelper = TabAdapter.create(tabStrip);
        tabHelper.setTabListener(tabSelectListener);
        tabHelper.setTabRenderer(gradeTabAdapter);

        clazzAdapter = new RecordClazzAdapter(getContext());
        clazzAdapter.setClazzClickListener(clazzClickListener);
        recyclerView.setHasFixedSize(true);
        // The span of 3 is assumed elsewhere: the 12-item threshold in scrollBehavior is four full
        // rows, and onTabSelected counts rows by dividing by 3.
        GridLayoutManager clazzLayoutManager = new GridLayoutManager(getContext(), 3);
        clazzLayoutManager.setItemPrefetchEnabled(false);
        clazzLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(clazzLayoutManager);
        ShadeConfig shadeConfig = new ShadeConfig.ShadeConfigBuilder(getContext())
                .setDivider(new SpacingItemDecoration.SpacingBuilder(getContext())
                        .setVerticalRes(R.dimen.clazz_border_decor_vertical, 1.0f)
                        .setTopRes(R.dimen.clazz_border_decor_vertical, 1.0f)
                        .setTopRes(R.dimen.clazz_border_decor_vertical, 1.0f)
                        .build())
                .build();
        recyclerView.addItemDecoration(shadeConfig);
        recyclerView.setAdapter(clazzAdapter);

        studentsMrl.setRefreshFilter(studentsRefreshFilter);
        studentsMrl.setRefreshWizard(new PullRefreshHeader(getContext(), studentsMrl));
        studentsMrl.setOnRefreshListener(studentsRefreshListener);
        // The student list stays disabled until a class is tapped, so it cannot be pulled before
        // there is a class to load.
        studentsMrl.setEnabled(false);

        studentAdapter = new RecordStudentAdapter(getContext());
        studentAdapter.setListener(studentClickListener);
        studentsRV.setHasFixedSize(true);
        // Row params use MATCH_PARENT width so each student row spans the list instead of wrapping
        // its content.
        LinearLayoutManager studentsLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        studentsLayoutManager.setItemPrefetchEnabled(false);
        studentsLayoutManager.setSmoothScrollbarEnabled(true);
        studentsRV.setLayoutManager(studentsLayoutManager);
        ShadeConfig studentsShadeConfig = new ShadeConfig.ShadeConfigBuilder(getContext())
                .setDivider(new SpacingItemDecoration.SpacingBuilder(getContext())
                        .setVerticalRes(R.dimen.students_border_decor_vertical, 1.0f)
                        .setTopRes(R.dimen.students_border_decor_vertical, 1.0f)
                        .setBottomRes(R.dimen.students_border_decor_vertical, 1.0f)
                        .setHorizontalRes(R.dimen.students_border_decor_horizontal, 1.0f)
                        .setLeftRes(R.dimen.students_border_decor_horizontal, 1.0f)
                        .setRightRes(R.dimen.students_border_decor_horizontal, 1.0f)
                        .build())
                .build();
        studentsRV.addItemDecoration(studentsShadeConfig);
        studentsRV.setAdapter(studentAdapter);
    }

    /**
     * The class panel only shows when the app bar is fully collapsed; tapping it expands the bar
     * again so another class can be picked.
     */
    @OnClick(R.id.clazz_panel)
    void clickClazzPanel() {
        if (appbarCtl != null) {
            appbarCtl.setExpanded(true, true);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved state comes first so a restored screen keeps its type; on a first launch the
        // fragment arguments are used instead.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            recordType = savedInstanceState.getInt("record_type", 0);
        }
        // Any other value, for example 5, falls back to 0, so getRecord only ever receives 0 or 1.
        if (recordType != 0 && recordType != 1) {
            recordType = 0;
        }
        AttendanceRecordManager attendanceRecordManager = AttendanceRecordManager.getInstance(getContext());
        AttendanceRecord attendanceRecord = attendanceRecordManager.getRecord(recordType);
        title.setText(getResources().getString(R.string.record_registration, attendanceRecord.getAlias()));

        presenter = new StudentRecordPresenter(getContext(), this);
        // Called with false here, and with true from the outer pull-to-refresh listener.
        presenter.setGradeRefreshing(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("record_type", recordType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Result from the registration screen, which studentClickListener launches with this
            // same request code.
            case 10086:
                if (resultCode == Activity.RESULT_OK) {
                    needsResultOk = true;

                    Grade resultGrade = (Grade) data.getSerializableExtra("result_grade_for_record");
                    Clazz resultClazz = (Clazz) data.getSerializableExtra("result_clazz_for_record");
                    Student resultStu = (Student) data.getSerializableExtra("result_student_for_record");

                    // The returned student is removed only when the result names the grade and
                    // class still on screen; if the user switched classes meanwhile, the list
                    // shows other students and is left untouched.
                    if (resultGrade != null && selectedGrade != null &&
                            TextUtils.equals(resultGrade.gradeID, selectedGrade.gradeID) &&
                            resultClazz != null && selectedClazz != null &&
                            TextUtils.equals(resultClazz.clazzID, selectedClazz.clazzID)) {

                        if (studentAdapter != null) {
                            if (resultStu != null) {
                                studentAdapter.removeStudent(resultStu.studentID);
                                studentAdapter.notifyDataSetChanged();
                                // Removing the last student leaves the list empty, so the small
                                // empty view replaces it.
                                if (false == studentAdapter.hasStudents() && studentsMrl != null) {
                                    studentsMrl.setEmptyLayoutId(R.layout.multiple_empty_view_min);
                                    studentsMrl.showEmpty();
                                }
                            }
                        }
                    }
                }
                break;
            // Result from the history calendar opened from the toolbar menu; on success the
            // student list reloads through a pull refresh, if a class is still selected.
            case 10087:
                if (resultCode == Activity.RESULT_OK) {
                    needsResultOk = true;
                    if (selectedGrade != null && selectedClazz != null && studentsMrl != null) {
                        studentsMrl.autoRefresh(true);
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // The back key finishes the activity in both branches, and the result is set only after a
        // successful child screen; the event is reported as handled so the default back handling
        // does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (needsResultOk) {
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
    public void onPushMessage(PushMessage msg) {
        if (msg != null) {
            switch (msg.action) {
                case PushMessage.ACTION_PROTOCOL_RECORD:
                    RecordParams params = msg.convertRecordParams();
                    if (params != null) {
                        // A record push only triggers a reload when it concerns today and the
                        // class currently shown; pushes for other days or classes are ignored.
                        boolean isToday = params.isDay(CalendarUtils.getStartOfToday());
                        if (isToday && selectedClazz != null && params.isClazz(selectedClazz.clazzID)) {
                            refreshStudents();
                        }
                    }
                    break;
                default:
                    super.onPushMessage(msg);
                    break;
            }
        } else {
            super.onPushMessage(msg);
        }
    }

    /**
     * Skips the reload while a pull refresh or load-more is running, so two loads never overlap.
     * It scrolls to the top so the refresh header is in view, and enables the list because tab
     * changes disable it.
     */
    private void refreshStudents() {
        if (studentsMrl != null && studentsRV != null) {
            if (false == studentsMrl.isRefreshing() && false == studentsMrl.isLoadingMore()) {
                studentsRV.scrollToPosition(0);
                studentsMrl.setEnabled(true);
                studentsMrl.autoRefresh(true);
            }
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        if (multipleRefreshLayout != null) {
            if (false == multipleRefreshLayout.isRefreshing()) {
                multipleRefreshLayout.setEnabled(false);
                multipleRefreshLayout.showLoading(false);
            }
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (multipleRefreshLayout != null) {
            if (multipleRefreshLayout.isRefreshing()) {
                multipleRefreshLayout.finishRefresh();
            } else {
                multipleRefreshLayout.setEnabled(true);
                multipleRefreshLayout.hideLoading();
            }
        }
    }

    @Override
    public void showGradeLoaded(String clazzID, int attendanceType, Calendar calendar) {
        if (selectedClazz != null) {
            if (TextUtils.equals(clazzID, selectedClazz.clazzID)) {
                if (studentsMrl != null && false == studentsMrl.isRefreshing()) {
                    studentsMrl.setEnabled(false);
                    studentsMrl.showLoading(false);
                }
            }
        }
    }

    @Override
    public void showGradeRemoved(String clazzID, int attendanceType, Calendar calendar) {
        if (selectedClazz != null) {
            if (TextUtils.equals(clazzID, selectedClazz.clazzID)) {
                if (studentsMrl != null) {
                    if (studentsMrl.isRefreshing()) {
                        studentsMrl.finishRefresh();
                    } else {
                        studentsMrl.setEnabled(true);
                        studentsMrl.hideLoading();
                    }
                }
            }
        }
    }

    @Override
    public void showGradeList(List<Grade> grades) {
        if (grades == null || grades.isEmpty()) {
            if (multipleRefreshLayout != null) {
                multipleRefreshLayout.showEmpty();
            }
        } else {
            this.grades = grades;

            if (multipleRefreshLayout != null) {
                multipleRefreshLayout.showContent();
            }
            if (coordinatorLayout != null) {
                coordinatorLayout.setVisibility(View.VISIBLE);
            }

            if (tabHelper != null && gradeTabAdapter != null) {
                gradeTabAdapter.setGrades(grades);
                tabHelper.removeAllTabs();
                tabHelper.prepareTabs(grades.size());
                tabHelper.selectTabAt(0, true);
            }
        }
    }

    @Override
    public void showGradeError(String errorMessage) {
        if (coordinatorLayout != null) {
            coordinatorLayout.setVisibility(View.GONE);
        }
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showError();
        }
    }

    @Override
    public void showGradeStudents(String clazzID, int attendanceType, Calendar calendar,
                                  Date startDate, Date endDate, List<Student> students) {
        if (selectedClazz != null) {
            if (TextUtils.equals(clazzID, selectedClazz.clazzID)) {
                if (studentsMrl != null) {
                    studentsMrl.showContent();
                }
                if (studentAdapter != null) {
                    studentAdapter.setStartDate(startDate);
                    studentAdapter.setEndDate(endDate);
                    studentAdapter.setStudents(students);
                    studentAdapter.notifyDataSetChanged();
                    if (false == studentAdapter.hasStudents() && studentsMrl != null) {
                        studentsMrl.setEmptyLayoutId(R.layout.record_empty_view);
                        studentsMrl.showEmpty();
                    }
                }
            }
        }
    }

    @Override
    public void showGradeDetail(String clazzID, int attendanceType, Calendar calendar, String errorMessage) {
        if (selectedClazz != null) {
            if (TextUtils.equals(clazzID, selectedClazz.clazzID)) {
                if (studentsMrl != null && studentAdapter != null) {
                    if (false == studentAdapter.hasStudents()) {
                        if (false == studentsMrl.isEmpty()) {
                            studentsMrl.showError();
                        } else {
                            showToast(errorMessage);
                        }
                    } else {
                        showToast(errorMessage);
                    }
                }
            }
        }
    }

    /**
     * Same exit rule as the back key in onKeyDown.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (needsResultOk) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            } else {
                getActivity().finish();
            }
        }
    };

    private Toolbar.OnMenuItemClickListener menuItemListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            boolean handled = false;
            switch (item.getItemId()) {
                case R.id.record_history:
                    handled = true;
                    // Request code 10087 routes the result to the reload branch of
                    // onActivityResult.
                    FragmentLauncher.startFragmentForResult(RecordTransitionFragment.this,
                            RecordCalendarFragment.class, 10087);
                    break;
            }
            return handled;
        }
    };

    private ScrollSupport.ScrollChecker refreshFilter = new DefaultScrollChecker() {
        @Override
        public boolean hasView(View view) {
            // Returns false once grades are stored, which stops the outer pull-to-refresh; before
            // that, for example after an error or an empty result, the default check decides.
            return grades != null ? false : super.hasView(view);
        }
    };

    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            if (presenter != null) {
                presenter.setGradeRefreshing(true);
            }
        }
    };

    /*
     * 班级数量较多时，班级列表自行处理触摸与滚动，不与AppBarLayout联动
     * */
    private AppBarLayout.Behavior scrollBehavior = new AppBarLayout.Behavior() {

        @Override
        public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
            boolean handled = false;
            // More than 12 classes is more than four rows at three per column, the point where
            // onTabSelected caps the grid height; the grid then handles its own touches and the
            // app bar ignores them.
            if (clazzAdapter != null && clazzAdapter.getItemCount() > 12) {
                return handled;
            }

            return super.onTouchEvent(parent, child, ev);
        }

        @Override
        public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
            boolean handled = false;
            if (clazzAdapter != null && clazzAdapter.getItemCount() > 12) {
                return handled;
            }

            return super.onInterceptTouchEvent(parent, child, ev);
        }

        @Override
        public boolean setTopAndBottomOffset(int direction) {
            boolean scrollable = false;
            if (selectedClazz == null) {
                return scrollable;
            }
            return super.setTopAndBottomOffset(direction);
        }

        @Override
        public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout,
                      View target,
                      int dxConsumed, int dyConsumed,
                      int dxUnconsumed, int dyUnconsumed) {
            // While the student list is active and the panel is already at its minimum height, the
            // leftover scroll is not passed to the app bar. Example: height 600, offset -480,
            // minimum 120 gives 120 <= 120, so the method returns.
            if (null != studentsMrl) {
                if (studentsMrl.isEnabled()) { //存在学生列表则优先滚动学生
                    if (null != collapsingToolbarLayout) {
                        int bottomHotSpot = collapsingToolbarLayout.getHeight() + verticalOffset; //面板当前可见高度
                        int topHotSpot = ViewCompat.getMinimumHeight(collapsingToolbarLayout); //面板收缩后的最小高度
                        if (bottomHotSpot <= topHotSpot) {
                            return;
                        }
                    }
                }
            }

            super.onNestedScroll(coordinatorLayout, appBarLayout, target,
                    dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        }

        @Override
        public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View directTargetChild, View target, int nestedScrollAxes) {
            boolean started = false;
            // With more than 12 classes, nested scrolls started from the class grid are declined
            // so the grid scrolls inside its capped height and leaves the app bar where it is.
            if (target == recyclerView) {
                if (clazzAdapter != null && clazzAdapter.getItemCount() > 12) {
                    return started;
                }
            }

            return super.onStartNestedScroll(coordinatorLayout, abl, directTargetChild, target, nestedScrollAxes);
        }

        @Override
        public boolean onNestedPreFling(CoordinatorLayout parent, AppBarLayout child, View target, float velocityX, float velocityY) {
            boolean resolved = false;
            // Same threshold for flings from the class grid; returning false leaves the fling to
            // the grid.
            if (target == recyclerView) {
                if (clazzAdapter != null && clazzAdapter.getItemCount() > 12) {
                    return resolved;
                }
            }

            return super.onNestedPreFling(parent, child, target, velocityX, velocityY);
        }

        @Override
        public boolean onNestedFling(CoordinatorLayout parent, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
            boolean resolved = false;
            // Same rule after the fling, so a fling in a long class grid never collapses or
            // expands the app bar.
            if (target == recyclerView) {
                if (clazzAdapter != null && clazzAdapter.getItemCount() > 12) {
                    return resolved;
                }
            }

            return super.onNestedFling(parent, child, target, velocityX, velocityY, consumed);
        }
    };

    /*
     * 面板收缩到最小高度时显示班级面板
     * */
    private AppBarLayout.OnOffsetChangedListener offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // The offset is stored for the scroll behavior and studentsRefreshFilter, which read
            // it to tell whether the panel has collapsed.
            RecordTransitionFragment.this.verticalOffset = verticalOffset; //得到的是负数
            if (null != collapsingToolbarLayout) {
                // Visible panel height: for example, height 600 and offset -480 give 120. That
                // equals a minimum height of 120, so the class panel shows; any other value hides
                // it.
                int offset = verticalOffset + collapsingToolbarLayout.getHeight();
                int scrimVisibleHeightTrigger = ViewCompat.getMinimumHeight(collapsingToolbarLayout);
                if (offset == scrimVisibleHeightTrigger) {
                    if (null != clazzPanel) {
                        clazzPanel.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (null != clazzPanel) {
                        clazzPanel.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    /*
     * 选中年级之后，清空选中的教室，清空选中教室的学生们
     * */
    private TabAdapter.TabStateListener<TabAdapter.TabItem, TabAdapter.TabExtra> tabSelectListener
            = new TabAdapter.TabStateListener<TabAdapter.TabItem, TabAdapter.TabExtra>() {
        @Override
        public void onTabPreSelect(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, boolean isSelected, TabAdapter.TabItem data) {
        }

        @Override
        public void onTabSelected(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, boolean isSelected, TabAdapter.TabItem data) {
            // Bounds check on the tab position so a tab with no matching grade is ignored.
            if (grades != null && !grades.isEmpty() && grades.size() > tab.getPosition()) {
                Grade grade = grades.get(tab.getPosition());
                if (grade != null) {
                    selectedGrade = grade;
                    // Switching grade drops the class selection, which also blocks app bar offset
                    // changes until a new class is tapped.
                    selectedClazz = null;
                    if (gradeName != null) {
                        gradeName.setText(selectedGrade.gradeName);
                    }

                    if (recyclerView != null && clazzAdapter != null) {
                        clazzAdapter.setClazzes(selectedGrade.clazzes);
                        int itemCount = clazzAdapter.getItemCount();
                        // Rounds up to whole rows: 7 classes give 7 % 3 = 1, so 2 + 1 = 3 rows and
                        // the grid wraps its content; 13 classes give 5 rows, more than 4, so the
                        // grid height is fixed at clazz_rv_max_height.
                        int lineCount = itemCount % 3 == 0 ? itemCount / 3 : (itemCount / 3 + 1);
                        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                        layoutParams.height = lineCount > 4 ?
                                getContext().getResources().getDimensionPixelSize(R.dimen.clazz_rv_max_height) : ViewGroup.LayoutParams.WRAP_CONTENT;
                        recyclerView.setLayoutParams(layoutParams);
                        clazzAdapter.setSelectedClazz(null);
                        clazzAdapter.notifyDataSetChanged();
                    }

                    // The student list is disabled and shows the prompt to pick a class until
                    // onClazzClick runs.
                    if (studentsMrl != null) {
                        studentsMrl.setEnabled(false);
                        studentsMrl.finishRefresh();
                        studentsMrl.setEmptyLayoutId(R.layout.empty_view_for_record_transition_select_clazz);
                        studentsMrl.showEmpty();
                    }
                    if (studentAdapter != null) {
                        studentAdapter.clear();
                        studentAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public void onTabUnselected(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, boolean isSelected, TabAdapter.TabItem data) {
        }

        @Override
        public void onTabReselected(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, boolean isSelected, TabAdapter.TabItem data) {
        }
    };


    /*
     * 面板收缩后才允许学生列表下拉刷新
     * */
    private ScrollSupport.ScrollChecker studentsRefreshFilter = new DefaultScrollChecker() {
        @Override
        public boolean hasView(View view) {
            if (collapsingToolbarLayout != null) {
                // Pull-to-refresh on the student list is allowed only once the panel has collapsed
                // to its minimum height; otherwise the method returns false. Without the
                // collapsing layout the default check decides.
                int bottomHotSpot = collapsingToolbarLayout.getHeight() + verticalOffset; //面板当前可见高度
                int topHotSpot = ViewCompat.getMinimumHeight(collapsingToolbarLayout); //面板收缩后的最小高度
                if (bottomHotSpot <= topHotSpot) { //面板收缩了
                    return super.hasView(view);
                }
            } else {
                return super.hasView(view);
            }
            return false;
        }
    };

    /*
     * 点击一个教室后，加载其中的学生们
     * */
    private RecordClazzAdapter.OnClazzClickListener clazzClickListener = new RecordClazzAdapter.OnClazzClickListener() {
        @Override
        public void onClazzClick(Clazz clazz) {
            if (clazz != null) {
                // The new class becomes the one every later student callback is matched against,
                // so results still arriving for the previous class are dropped.
                selectedClazz = clazz;
                if (clazzTinyName != null) {
                    clazzTinyName.setText(clazz.clazzTinyName);
                }
                if (clazzAdapter != null) {
                    clazzAdapter.setSelectedClazz(selectedClazz);
                    clazzAdapter.notifyDataSetChanged();
                }
                if (studentsMrl != null) {
                    studentsMrl.setEnabled(true);
                    studentsMrl.finishRefresh();
                    studentsMrl.showContent();
                }
                // Old students are cleared before loading, so the previous class's rows never show
                // under the new class's name.
                if (studentAdapter != null) {
                    studentAdapter.clear();
                    studentAdapter.notifyDataSetChanged();
                }
                if (presenter != null) {
                    // Loads today's students for the tapped class with false; the pull-to-refresh
                    // listener makes the same call with true.
                    presenter.loadGrades(selectedClazz.clazzID, recordType, CalendarUtils.getStartOfToday(), false);
                }
            }
        }
    };

    private ScrollSupport.RefreshListener studentsRefreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            // Needs both a grade and a class; after a tab change selectedClazz is null, so a pull
            // on the list loads nothing.
            if (presenter != null && selectedGrade != null && selectedClazz != null) {
                presenter.loadGrades(selectedClazz.clazzID, recordType, CalendarUtils.getStartOfToday(), true);
            }
        }
    };

    /*
     * 给一个学生考勤
     * */
    private RecordStudentAdapter.OnRegisterListener studentClickListener = new RecordStudentAdapter.OnRegisterListener() {
        @Override
        public void onRegister(Date loadStartDate, Date loadEndDate, Student student) {
            if (selectedClazz != null && student != null) {
                // The registration screen receives the record type, grade, class and student; each
                // load date is added only when it is non-null.
                Bundle data = new Bundle();
                data.putInt("record_type", recordType);
                data.putSerializable("grade_for_record", selectedGrade);
                data.putSerializable("clazz_for_record", selectedClazz);
                if (loadStartDate != null) {
                    data.putSerializable("received_date_for_record", loadStartDate);
                }
                if (loadEndDate != null) {
                    data.putSerializable("served_date_for_record", loadEndDate);
                }
                data.putSerializable("student_for_record", student);
                // Request code 10086 ties the result to the branch of onActivityResult that
                // removes the registered student from this list.
                FragmentLauncher.startFragmentTemplateForResult(RecordTransitionFragment.this,
                        RecordAddFragment.class, data, 10086);
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released with the view because its callbacks write into the bound
        // views.
        if (null != presenter) {
            presenter.destroy();
        }
    }
}
