package com.pridano.edu.admin.ui.attendance;

import android.edu.admin.business.domain.AttendanceHome;
import android.edu.admin.business.domain.Authority;
import android.edu.admin.business.domain.Clazz;
import android.edu.admin.business.domain.Grade;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.auth.AuthSession;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.cache.TabMemory;
import com.pridano.edu.admin.attendance2.AttendanceHomeContract;
import com.pridano.edu.admin.event.EventActions;
import com.pridano.edu.admin.ui.menu.ClazzMenuAdapter;
import com.pridano.edu.admin.ui.menu.GradeMenuAdapter;
import com.pridano.edu.admin.ui.pychological.review.TitleDividerDecoration;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.util.ListUtils;
import com.pridano.edu.admin.widget.OptionPopupMenu;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/push/Attendance")
public class FixAttendanceFragment extends BaseFragment implements android.stats.ContextContract.Listener, AttendanceHomeContract.View2 {

    @Override
    public String getPageName() {
        return getResources().getString(R.string.attendance_manager_title);
    }


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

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

    private AttendanceHomeContract.Presenter presenter;
    private FixAttendanceAdapter adapter;
    private Authority authority;
    private Grade selectedGrade;
    private Clazz selectedClazz;

    // grade_id,clazz_id 有一个不为null，就会覆盖默认选项
    private String gradeID;
    private String clazzID;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fix_attendance;
    }

    /**
     * A selection that is missing leaves its key out of the bundle, and the info type passed is
     * always 1.
     */
    @OnClick(R.id.statistics)
    void onStatistics() {
        Bundle bundle = new Bundle();
        if (selectedGrade != null) {
            bundle.putString("grade_id", selectedGrade.gradeID);
        }
        if (selectedClazz != null) {
            bundle.putString("clazz_id", selectedClazz.clazzID);
        }
        bundle.putInt("ATTENDANCE_INFO_TYPE", 1);
        FragmentLauncher.startFragmentTemplate(this, AttendanceInfoPagerFragment.class, bundle);
    }

    /**
     * The grade header stays selected while the popup is open, and gradePickerDismissListener
     * clears it. The popup is built once, two columns wide, and shown only after an authority has
     * been applied.
     */
    @OnClick(R.id.grade)
    void clickGrade() {
        if (grade != null) {
            grade.setSelected(true);
        }

        if (gradePicker == null) {
            gradePicker = new OptionPopupMenu<>(getContext());
            gradePicker.setMaxHeightRes(R.dimen.menu_grade_recycler_view_max_height);
            gradePicker.setSpanCount(2);
            gradePicker.setConfirmListener(gradeSelectListener);
            gradePicker.setDismissListener(gradePickerDismissListener);
        }
        if (authority != null) {
            gradePicker.show(anchor, new GradeMenuAdapter(authority.grades), selectedGrade);
        }
    }

    /**
     * Same pattern for classes, in three columns. Only the selected grade's classes are listed,
     * and without a selected grade no popup appears.
     */
    @OnClick(R.id.clazz)
    void clickClazz() {
        if (clazz != null) {
            clazz.setSelected(true);
        }

        if (clazzPicker == null) {
            clazzPicker = new OptionPopupMenu<>(getContext());
            clazzPicker.setMaxHeightRes(R.dimen.menu_clazz_recycler_view_max_height);
            clazzPicker.setSpanCount(3);
            clazzPicker.setConfirmListener(clazzSelectListener);
            clazzPicker.setDismissListener(clazzPickerDismissListener);
        }
        if (selectedGrade != null) {
            clazzPicker.show(anchor, new ClazzMenuAdapter(selectedGrade.clazzes), selectedClazz);
        }
    }

    /**
     * Built lazily on the first click and reused for the fragment's lifetime.
     */
    private OptionPopupMenu<Grade> gradePicker;
    private OptionPopupMenu<Clazz> clazzPicker;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved state takes precedence; the arguments are read only when there is no saved state.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            gradeID = savedInstanceState.getString("gradeID");
            clazzID = savedInstanceState.getString("clazzID");
        }

        title.setText(R.string.attendance_manager_title);
        toolbar.setNavigationOnClickListener(backClickListener);
        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        multipleRefreshLayout.setOnRefreshListener(pullRefreshListener);
        // Returns whether the list can still scroll toward its top (direction -1).
        multipleRefreshLayout.setRefreshFilter(new android.ui.scroll.DefaultScrollChecker() {
            @Override
            public boolean canScrollVertically(ViewGroup parent, View v) {
                return recyclerView.canScrollVertically(-1);
            }
        });

        adapter = new FixAttendanceAdapter(getContext());
        adapter.setListener(photoClickListener);
        recyclerView.setHasFixedSize(true);
        // 填充整行的LayoutManager。
        LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        manager.setItemPrefetchEnabled(false);
        manager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new TitleDividerDecoration(getContext(), R.drawable.icon_horizontal_line, R.dimen.psy_review_detail_left_margin));
        recyclerView.setAdapter(adapter);

        // The registration key comes from this fragment, so onDestroyView can unregister exactly
        // this callback.
        eventBus = new android.app.broadcast.LocalBroadcastHelper(getContext());
        eventBus.register(EventActions.fragmentAction(this), dataChangeListener, EventActions.todoListAction);
    }

    // 监听待办
    private android.app.broadcast.LocalBroadcastHelper eventBus;
    private android.app.broadcast.LocalBroadcastHelper.BroadcastCallback dataChangeListener = new android.app.broadcast.LocalBroadcastHelper.BroadcastCallback() {
        @Override
        public void onBroadcast(String source, String action, Bundle extra) {

            if (TextUtils.equals(action, EventActions.todoListAction)) {
                // 刷新列表
                requestAttendance();
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The presenter exists only from here on, so requestAttendance does nothing before this
        // point even if a selection exists.
        presenter = new AttendanceHomePresenter(getContext(), this);
        applyAuthority(AuthSession.getInstance().getAuthority());
    }

    private void requestAttendance() {
        // All three must be set, so a user with no grades, or a grade with no classes, never
        // triggers a request. The class ID is passed before the grade ID.
        if (presenter != null && selectedClazz != null && selectedGrade != null) {
            presenter.loadHome(false, selectedClazz.clazzID, selectedGrade.gradeID);
        }
    }

    private void applyAuthority(Authority authority) {
        // Does nothing when the views are not bound or the authority is null; the previous
        // selection and fields are then left as they were.
        if (toolbar != null && gradeName != null && clazzName != null && authority != null) {
            this.authority = authority;

            // Users with duty get the attendance menu; for all others opt_record is removed from
            // the toolbar menu.
            if (this.authority.duty) {
                toolbar.inflateMenu(R.menu.menu_attendance);
            } else {
                toolbar.getMenu().removeItem(R.id.opt_record);
            }

            List<Grade> grades = authority.grades;
            // A gradeID or clazzID from state or arguments overrides the value stored in
            // TabMemory. For example, if the arguments carry only clazzID, the grade still comes
            // from memory.
            String lastGradeID = gradeID != null ? gradeID : TabMemory.forDefaultTab(getContext()).get("grade_id", null);
            String lastClazzID = clazzID != null ? clazzID : TabMemory.forDefaultTab(getContext()).get("clazz_id", null);

            // 确定学段
            if (grades != null && !grades.isEmpty()) {
                // Defaults to the first grade, and a stored ID that matches no grade keeps that
                // default.
                selectedGrade = grades.get(0);
                for (Grade c : grades) {
                    if (TextUtils.equals(c.gradeID, lastGradeID)) {
                        selectedGrade = c;
                        break;
                    }
                }
            }

            // 除了优先选择上次使用，其它情况选第一个班级
            if (selectedGrade != null) {
                List<Clazz> clazzes = selectedGrade.clazzes;
                if (clazzes != null && !clazzes.isEmpty()) {
                    // If lastClazzID belongs to a different grade, nothing here matches and the
                    // first class is used.
                    selectedClazz = clazzes.get(0);
                    for (Clazz c : clazzes) {
                        if (TextUtils.equals(c.clazzID, lastClazzID)) {
                            selectedClazz = c;
                            break;
                        }
                    }
                }
            }

            // Remember the selected grade
            if (selectedGrade != null) {
                // Stores the resolved selection, so the next visit starts from it even when it
                // came from arguments.
                TabMemory.forDefaultTab(getContext()).put("grade_id", selectedGrade.gradeID);
            }
            // Remember the selected clazz
            if (selectedClazz != null) {
                TabMemory.forDefaultTab(getContext()).put("clazz_id", selectedClazz.clazzID);
            }

            if (selectedGrade != null) {
                gradeName.setText(selectedGrade.gradeName);
            }
            if (selectedClazz != null) {
                clazzName.setText(selectedClazz.clazzTinyName);
            }

            // grade and clazz got. to request home
            requestAttendance();
        }
    }

    private final FixAttendanceAdapter.FlowListener photoClickListener = new FixAttendanceAdapter.FlowListener() {
        @Override
        public void onImagesClick(int position, List<String> photos) {
            Bundle extra = new Bundle();
            // The cast requires the adapter's list to be an ArrayList; any other List
            // implementation fails here.
            extra.putStringArrayList("key_photos", (ArrayList) photos);
            extra.putInt("key_photo_position", position);
            FragmentLauncher.startFragmentTemplate(FixAttendanceFragment.this, android.gallery.PhotoViewFragment.class, extra);
        }
    };


    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Finishes the whole activity rather than popping only this fragment.
            getActivity().finish();
        }
    };

    private final android.ui.refresh.ScrollSupport.RefreshListener pullRefreshListener = new android.ui.refresh.ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            requestAttendance();
        }
    };

    private OptionPopupMenu.DismissListener clazzPickerDismissListener = new OptionPopupMenu.DismissListener() {
        @Override
        public void onDismiss() {
            if (clazz != null) {
                clazz.setSelected(false);
            }
        }
    };

    private OptionPopupMenu.DismissListener gradePickerDismissListener = new OptionPopupMenu.DismissListener() {
        @Override
        public void onDismiss() {
            if (grade != null) {
                grade.setSelected(false);
            }
        }
    };

    private OptionPopupMenu.ConfirmListener<Clazz> clazzSelectListener = new OptionPopupMenu.ConfirmListener<Clazz>() {
        @Override
        public void onConfirm(Clazz item) {
            // Acts only when a class is already selected and the picked one differs by ID, so
            // re-picking the current class sends no request.
            if (item != null
                    && selectedClazz != null
                    && !TextUtils.equals(item.clazzID, selectedClazz.clazzID)) {
                selectedClazz = item;
                TabMemory.forDefaultTab(getContext()).put("clazz_id", selectedClazz.clazzID);

                if (clazzName != null) {
                    clazzName.setText(selectedClazz.clazzTinyName);
                }

                // 有班级，刷新出勤记录
                requestAttendance();
            }
        }
    };

    // 选择了某个学段：有班级时选择第一个班级，再请求记录列表
    private OptionPopupMenu.ConfirmListener<Grade> gradeSelectListener = new OptionPopupMenu.ConfirmListener<Grade>() {
        @Override
        public void onConfirm(Grade item) {
            // Same rule for grades: picking the grade already selected does nothing.
            if (item != null
                    && selectedGrade != null
                    && !TextUtils.equals(item.gradeID, selectedGrade.gradeID)) {
                selectedGrade = item;
                TabMemory.forDefaultTab(getContext()).put("grade_id", selectedGrade.gradeID);

                if (gradeName != null) {
                    gradeName.setText(selectedGrade.gradeName);
                }

                List<Clazz> clazzes = selectedGrade.clazzes;
                if (!ListUtils.isNullOrEmpty(clazzes)) {
                    // The new grade's first class replaces the old selection, both in memory and
                    // on screen, before the request.
                    selectedClazz = clazzes.get(0);
                    TabMemory.forDefaultTab(getContext()).put("clazz_id", selectedClazz.clazzID);

                    if (clazzName != null) {
                        clazzName.setText(selectedClazz.clazzTinyName);
                    }
                }

                // 刷新出勤记录
                requestAttendance();
            }
        }
    };

    @Override
    public void showLoading() {
        super.showLoading();

        // Skips the full loading view when a loading view or a pull-refresh header is already
        // showing.
        if (multipleRefreshLayout != null
                && !multipleRefreshLayout.isLoading()
                && !multipleRefreshLayout.isRefreshing()) {
            multipleRefreshLayout.showLoading(true);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();

        // Ends whichever indicator is active, the loading view or the pull-refresh header, or
        // both.
        if (multipleRefreshLayout != null && multipleRefreshLayout.isLoading()) {
            multipleRefreshLayout.hideLoading();
        }
        if (multipleRefreshLayout != null && multipleRefreshLayout.isRefreshing()) {
            multipleRefreshLayout.finishRefresh();
        }
    }

    private void showError() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showError();
        }
    }

    private void showContent() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showContent();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The presenter, adapter and broadcast callback are released together with the view; the
        // presenter was given this fragment as its view.
        if (presenter != null) {
            presenter.destroy();
        }

        if (adapter != null) {
            adapter.destroy();
        }

        if (eventBus != null) {
            eventBus.unregister(EventActions.fragmentAction(this));
        }
    }

    @Override
    public void showHome(AttendanceHome home) {
        // A null home switches to the error state. Otherwise the content state is shown and the
        // adapter is refreshed as a whole.
        if (home == null) {
            showError();
        } else {
            showContent();

            if (adapter != null) {
                adapter.setHome(home);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showHomeMessage(String msg) {
        // The message goes to a toast, and the list also switches to its error state.
        showToast(msg);
        showError();
    }
}
