/*
 * Shows a pageable list of students for leave handling, filtered by a grade and class that the
 * user picks from two popup menus. onCreate reads the title, onViewCreated wires the toolbar,
 * pull-to-refresh layout, adapter and scroll listener, and onActivityCreated builds the presenter
 * and calls applyAuthority. applyAuthority chooses the grade and class, stores them in TabMemory
 * and asks for the first page. The presenter answers through showTerm, showClass, showStudentPage
 * and showStudentMessage, while scrolling asks for later pages. An OK result from the search or
 * leave screen sets leaveSubmitted, which is passed back to the host activity on exit.
 */
package com.pridano.edu.admin.ui.leave;

import android.app.Activity;
import android.content.Intent;
import android.edu.admin.business.domain.Authority;
import android.edu.admin.business.domain.Clazz;
import android.edu.admin.business.domain.Grade;
import android.edu.admin.business.domain.Student;
import android.network.resty.domain.PageEntity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.recycler.ScrollListener;
import android.ui.decoration.DividerItemDecoration;
import android.ui.decoration.ShadeConfig;
import android.ui.refresh.ScrollSupport;
import android.ui.scroll.DefaultScrollChecker;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.auth.AuthSession;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.cache.TabMemory;
import com.pridano.edu.admin.image.GlideApp;
import com.pridano.edu.admin.studentrecord.StudentReportContract;
import com.pridano.edu.admin.ui.menu.ClazzMenuAdapter;
import com.pridano.edu.admin.ui.menu.GradeMenuAdapter;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.widget.OptionPopupMenu;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import android.stats.ContextContract;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@Route(path = "/push/LeaveStudents")
public class LeaveStudentsFragment extends BaseFragment implements StudentReportContract.StudentReportView,
        ContextContract.Listener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.appbar_sb)
    AppBarLayout appbarSB;

    @BindView(R.id.search_bar)
    View searchBar;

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

    @BindView(R.id.title)
    TextView title;



    /**
     * Built on the first grade tap and reused after that; clazzMenu follows the same pattern.
     */
    private OptionPopupMenu<Grade> gradeMenu;

    private OptionPopupMenu<Clazz> clazzMenu;

    /**
     * The IDs sent to the presenter. They are restored from saved state or arguments, then
     * replaced by the selected grade's and class's IDs whenever reloadStudents runs.
     */
    private String gradeID;

    private String clazzID;

    /**
     * Null until applyAuthority finds grades; while it is null, tapping the class picker shows
     * nothing.
     */
    private Grade selectedGrade;

    private Clazz selectedClazz;

    private String titleText;



    /**
     * Set only by applyAuthority once the views are bound; while it is null, the grade menu is not
     * shown.
     */
    private Authority authority;

    private LeaveStudentsAdapter adapter;

    private StudentReportContract.StudentReportPresenter presenter;

    /**
     * The last page accepted by showStudentPage. While it is null, scroll paging stops and
     * getNextStart returns 0.
     */
    private PageEntity.Page page;

    /**
     * Blocks overlapping next-page requests: onScrolled sets it atomically, and both presenter
     * callbacks clear it.
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);



    /**
     * Becomes true once either child screen returns RESULT_OK, and stays true for the life of the
     * fragment.
     */
    private boolean leaveSubmitted;

    @Override
    public String getPageName() {
        return getResources().getString(R.string.title_leave_students);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_leave_students;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins; arguments are read only on first creation.
        Bundle bundle = savedInstanceState;
        if(savedInstanceState == null) {

            bundle = getArguments();
        }

        if(bundle != null) {

            readArguments(bundle);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // titleText was filled in onCreate, so it is ready before the view exists.
        title.setText(titleText);

        toolbar.setNavigationOnClickListener(navigationClickListener);
        appbarSB.addOnOffsetChangedListener(offsetChangedListener);

        // The filter decides whether a pull gesture may start a refresh; see refreshFilter below.
        multipleRefreshLayout.setRefreshFilter(refreshFilter);
        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        multipleRefreshLayout.setOnRefreshListener(refreshListener);

        adapter = new LeaveStudentsAdapter(getContext(), this, false);
        adapter.setItemListener(adapterListener);

        recyclerView.setHasFixedSize(true);
        // Default item params give each row the full width and its own height.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {

            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        layoutManager.setItemPrefetchEnabled(false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ShadeConfig.ShadeConfigBuilder(getContext())
                .setDivider(new DividerItemDecoration.DividerBuilder(getContext())
                        .setDividerRes(R.drawable.icon_horizontal_line).build())
                .build());
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Goes through the same handler the adapter uses, so every search bar opens the same search
     * screen with the same IDs.
     */
    @OnClick(R.id.search_bar)
    void clickSearchBar(View view) {

        if(adapterListener != null) {

            adapterListener.onSearchBarClick(view);
        }
    }

    private void readArguments(Bundle bundle) {

        // With no "route.title" entry, the default page title string is used.
        titleText = bundle.getString("route.title", getString(R.string.title_leave_students));
    }

    private long getNextStart() {

        // next offset comes from the page model; before any page is accepted this is 0.
        return page != null ? page.nextStart() : 0;
    }

    /**
     * Runs after onViewCreated, so the bound views needed by applyAuthority exist here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = savedInstanceState;
        if(bundle == null) {
            bundle = getArguments();
        }
        if(bundle != null) {

            // These IDs survive only if applyAuthority selects nothing, because reloadStudents
            // overwrites them from the selection.
            gradeID = bundle.getString("grade_id");
            clazzID = bundle.getString("clazz_id");
        }

        // The presenter must exist before applyAuthority, because applyAuthority ends by calling
        // reloadStudents, which uses it.
        presenter = new LeaveStudentsPresenter(getContext(), this);
        // If the session has no authority, applyAuthority returns at once and no load is started.
        applyAuthority(AuthSession.getInstance().getAuthority(), false);
    }

    /**
     * Back is consumed: it reports RESULT_OK only after a submitted leave, then finishes the
     * activity, just like the toolbar's up button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if(keyCode == KeyEvent.KEYCODE_BACK) {

            if(leaveSubmitted) {
                getActivity().setResult(Activity.RESULT_OK);
            }
            getActivity().finish();
            return true;

        } else {

            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 10086 is the request code for the leave screen and 10087 for the search screen, matching
        // the launches in adapterListener; any other code goes to super.
        switch (requestCode) {

            case 10086 : {

                if(resultCode == Activity.RESULT_OK) {

                    leaveSubmitted = true;
                }
            } break;

            case 10087 : {

                if(resultCode == Activity.RESULT_OK) {

                    leaveSubmitted = true;
                }
            } break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * The view stays highlighted until gradeDismissListener clears it.
     */
    @OnClick(R.id.grade)
    void clickGrade() {

        if(grade != null) {

            grade.setSelected(true);
        }

        if(gradeMenu == null) {

            gradeMenu = new OptionPopupMenu<>(getContext());
            gradeMenu.setMaxHeightRes(R.dimen.menu_grade_recycler_view_max_height);
            // Grades are shown in two columns, pre-selecting the current grade and anchored at
            // anchor.
            gradeMenu.setSpanCount(2);
            gradeMenu.setConfirmListener(gradeSelectListener);
            gradeMenu.setDismissListener(gradeDismissListener);
        }

        if(authority != null) {

            gradeMenu.show(
                    anchor,
                    new GradeMenuAdapter(authority.grades),
                    selectedGrade);
        }
    }

    /**
     * Lists only the classes of the selected grade, in three columns.
     */
    @OnClick(R.id.clazz)
    void clickClazz() {

        if(clazz != null) {

            clazz.setSelected(true);
        }

        if(clazzMenu == null) {

            clazzMenu = new OptionPopupMenu<>(getContext());
            clazzMenu.setMaxHeightRes(R.dimen.menu_clazz_recycler_view_max_height);
            clazzMenu.setSpanCount(3);
            clazzMenu.setConfirmListener(clazzSelectListener);
            clazzMenu.setDismissListener(clazzDismissListener);
        }

        if(selectedGrade != null) {

            clazzMenu.show(
                    anchor,
                    new ClazzMenuAdapter(selectedGrade.clazzes),
                    selectedClazz);
        }
    }

    private void clearStudents() {

        if(adapter != null) {

            adapter.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Matters only for the first page: a plain load shows the loading state and blocks
     * pull-to-refresh, while a pull refresh keeps its own header. Later pages are ignored here.
     */
    @Override
    public void showTerm(String gradeId, String clazzId, long start) {

        if(start == 0) {

            if(multipleRefreshLayout != null
                    && !multipleRefreshLayout.isRefreshing()) {

                multipleRefreshLayout.setEnabled(false);
                multipleRefreshLayout.showLoading(false);
            }
        }
    }

    /**
     * The counterpart of showTerm for the first page: it ends an active pull refresh, or else
     * re-enables refresh and hides the loading state.
     */
    @Override
    public void showClass(String gradeId, String clazzId, long start) {

        if(start == 0) {

            if(multipleRefreshLayout != null) {

                if(multipleRefreshLayout.isRefreshing()) {

                    multipleRefreshLayout.finishRefresh();

                } else {

                    multipleRefreshLayout.setEnabled(true);
                    multipleRefreshLayout.hideLoading();
                }
            }
        }
    }

    @Override
    public void showStudentPage(String gradeId, String clazzId, long start, PageEntity.Page page, List<Student> students) {

        // Cleared first, so the next scroll can request again even if this page is dropped.
        loading.set(false);
        if(multipleRefreshLayout != null
                && adapter != null
                && adapter.isNextPage(page)) {

            // Saved before the empty checks, so a null page also stops further scroll paging.
            this.page = page;

            if(page == null || page.isEmpty()) {

                multipleRefreshLayout.setEnabled(false);
                multipleRefreshLayout.showEmpty();
                return;
            }

            // An empty later page leaves the current rows as they are; only an empty first page
            // switches to the empty state.
            if(students == null || students.isEmpty()) {

                if(page.start == 0) {

                    multipleRefreshLayout.setEnabled(false);
                    multipleRefreshLayout.showEmpty();
                }

            } else {

                multipleRefreshLayout.setEnabled(true);
                multipleRefreshLayout.showContent();

                // start 0 replaces the list (the first page, or a refresh), and any other start
                // appends. For example, start 20 adds its rows after the existing ones.
                if(page.start == 0) {

                    adapter.setPage(page);
                    adapter.setStudents(students);
                    adapter.notifyDataSetChanged();

                } else {

                    adapter.appendStudents(page, students);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void showStudentMessage(String gradeId, String clazzId, long start, String message) {

        loading.set(false);
        if(multipleRefreshLayout != null
                && adapter != null) {

            multipleRefreshLayout.setEnabled(true);
            if (start == 0) {

                // With no rows and the layout not yet empty or in error, it switches to the error
                // state. Otherwise a toast is enough, because the state screen or the existing
                // rows stay visible.
                if (!adapter.hasStudents()) {

                    if(multipleRefreshLayout.isEmpty()
                            || multipleRefreshLayout.isError()) {

                        showToast(message);

                    } else {

                        multipleRefreshLayout.showError();
                    }

                } else {

                    showToast(message);
                }

            } else {

                showToast(message);
                // For a failed later page, showContent takes the layout out of whatever state the
                // paging left it in.
                finishLoading();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only non-empty IDs are stored, under the keys onActivityCreated reads. The title is not
        // stored.
        if(!TextUtils.isEmpty(gradeID)) {

            outState.putString("grade_id", gradeID);
        }

        if(!TextUtils.isEmpty(clazzID)) {

            outState.putString("clazz_id", clazzID);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The presenter and adapter are tied to the view; onActivityCreated builds a new presenter
        // after the view is recreated.
        if(presenter != null) {

            presenter.destroy();
        }

        if(adapter != null) {

            adapter.destroy();
        }
    }

    /**
     * Copies IDs from the current selection when there is one, then always asks for the first
     * page. fromServer is passed to the presenter as given.
     */
    private void reloadStudents(boolean fromServer) {

        if(selectedGrade != null) {

            gradeID = selectedGrade.gradeID;
        }

        if(selectedClazz != null) {

            clazzID = selectedClazz.clazzID;
        }

        presenter.loadStudents(gradeID, clazzID, 0, fromServer);
    }

    private void finishLoading() {

        if(multipleRefreshLayout != null) {

            multipleRefreshLayout.showContent();
        }
    }

    /**
     * Does nothing unless the toolbar and both labels are bound and authority is non-null.
     */
    private void applyAuthority(Authority authority, boolean fromServer) {

        if(toolbar == null
                || gradeName == null
                || clazzName == null
                || authority == null) {

            return;
        }

        this.authority = authority;

        // Only users with duty get the attendance menu; for others, the record item is removed.
        if(this.authority.duty) {

            toolbar.inflateMenu(R.menu.menu_attendance);

        } else {

            toolbar.getMenu().removeItem(R.id.opt_record);
        }

        List<Grade> grades = authority.grades;
        String gradeID = TabMemory.forDefaultTab(getContext()).get("grade_id", null);
        String clazzID = TabMemory.forDefaultTab(getContext()).get("clazz_id", null);

        // The grade stored in TabMemory wins if it is still present, else the first grade is used.
        // For example, stored "g2" with grades [g1, g2] selects g2, while a missing or unmatched
        // ID selects g1. The class is then chosen the same way within that grade.
        if(grades != null
                && !grades.isEmpty()) {

            selectedGrade = grades.get(0);
            for(Grade item : grades) {

                if(TextUtils.equals(item.gradeID, gradeID)) {

                    selectedGrade = item;
                    break;
                }
            }
        }

        if(selectedGrade != null) {

            List<Clazz> clazzes = selectedGrade.clazzes;
            if (clazzes != null
                    && !clazzes.isEmpty()) {

                selectedClazz = clazzes.get(0);
                for (Clazz item : clazzes) {

                    if (TextUtils.equals(item.clazzID, clazzID)) {

                        selectedClazz = item;
                        break;
                    }
                }
            }
        }

        // The resolved choice is written back, so the next visit reopens the same grade and class.
        if(selectedGrade != null) {

            TabMemory.forDefaultTab(getContext()).put(
                    "grade_id", selectedGrade.gradeID);
        }

        if(selectedClazz != null) {

            TabMemory.forDefaultTab(getContext()).put(
                    "clazz_id", selectedClazz.clazzID);
        }

        if(selectedGrade != null) {

            gradeName.setText(selectedGrade.gradeName);
        }

        if(selectedClazz != null) {

            clazzName.setText(selectedClazz.clazzTinyName);
        }

        // Resets any refresh, loading or error state before clearing the rows and loading again.
        if(multipleRefreshLayout != null) {

            multipleRefreshLayout.setEnabled(true);
            multipleRefreshLayout.finishRefresh();
            multipleRefreshLayout.showContent();
        }

        clearStudents();
        reloadStudents(fromServer);
    }







    /**
     * Same exit rule as the Back key in onKeyDown.
     */
    private View.OnClickListener navigationClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            if(leaveSubmitted) {

                getActivity().setResult(Activity.RESULT_OK);
            }

            getActivity().finish();
        }
    };

    /**
     * The app bar's last vertical offset: 0 when fully expanded, negative as it collapses.
     */
    private int appBarOffset = 0;

    private AppBarLayout.OnOffsetChangedListener offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

            appBarOffset = verticalOffset;
        }
    };

    /**
     * When the search bar is bound, hasView is true only when the child's minimum height plus the
     * offset is 0. For example, a minimum height of 120 needs the bar collapsed by 120 (offset
     * -120), and a height of 0 needs offset 0.
     */
    private ScrollSupport.ScrollChecker refreshFilter = new DefaultScrollChecker() {

        @Override
        public boolean hasView(View child) {

            if(searchBar != null) {

                return (ViewCompat.getMinimumHeight(child) + appBarOffset) == 0;

            } else {

                return super.hasView(child);
            }
        }
    };

    /**
     * Reloads the first page from the server with the current IDs. The rows are not cleared first;
     * showStudentPage replaces them when start is 0.
     */
    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {

        @Override
        public void onRefresh() {

            if (LeaveStudentsFragment.this.presenter != null) {

                LeaveStudentsFragment.this.presenter.loadStudents(
                        gradeID, clazzID, 0, true);
            }
        }
    };

    private LeaveStudentsAdapter.ItemActionListener adapterListener = new LeaveStudentsAdapter.ItemActionListener() {

        @Override
        public void onSearchBarClick(View view) {

            Bundle bundle = new Bundle();
            if(!TextUtils.isEmpty(gradeID)) {

                bundle.putString("grade_id", gradeID);
            }
            if(!TextUtils.isEmpty(clazzID)) {

                bundle.putString("clazz_id", clazzID);
            }

            FragmentLauncher.startWhiteFragmentForResult(
                    LeaveStudentsFragment.this,
                    LeaveStudentsSearchFragment.class,
                    bundle,
                    10087);
        }

        @Override
        public void onStudentClick(Student student) {

            // Students without a name or ID are ignored; the rest are sent serialized to the leave
            // screen.
            if(student == null
                    || TextUtils.isEmpty(student.name)
                    || TextUtils.isEmpty(student.studentID)) {

                return;
            }

            Bundle bundle = new Bundle();
            bundle.putSerializable("student", student);

            FragmentLauncher.startFragmentTemplateForResult(
                    LeaveStudentsFragment.this,
                    LeaveFragment.class,
                    bundle,
                    10086);
        }
    };

    private ScrollListener scrollListener = new ScrollListener(0) {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // On each scroll callback, asks for the next page unless a refresh is running, no page
            // is loaded, the last page is reached, or a request is already pending.
            super.onScrolled(recyclerView, dx, dy);

            // compareAndSet comes last, so the flag is taken only when every other check has
            // passed.
            if(multipleRefreshLayout == null
                    || multipleRefreshLayout.isRefreshing()
                    || page == null
                    || page.isEnd()
                    || !loading.compareAndSet(false, true)) {

                return;
            }

            // Pull-to-refresh stays off while a page loads; showStudentPage or showStudentMessage
            // turns it back on.
            multipleRefreshLayout.setEnabled(false);
            if(presenter != null) {

                presenter.loadStudents(
                        gradeID, clazzID, getNextStart(), true);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Image loading is paused while the list is dragged or settling and resumes when it
            // stops.
            switch (newState) {

                case RecyclerView.SCROLL_STATE_IDLE :
                    //
                    // The RecyclerView is not currently scrolling.
                    //
                    GlideApp.with(LeaveStudentsFragment.this).resumeRequests();
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING :
                    //
                    // The RecyclerView is currently being dragged by outside input such as user touch input.
                    //
                    GlideApp.with(LeaveStudentsFragment.this).pauseRequests();
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING :
                    //
                    // The RecyclerView is currently animating to a final position while not under outside control.
                    //
                    GlideApp.with(LeaveStudentsFragment.this).pauseRequests();
                    break;
            }
        }
    };

    private OptionPopupMenu.ConfirmListener<Grade> gradeSelectListener = new OptionPopupMenu.ConfirmListener<Grade>() {

        @Override
        public void onConfirm(Grade selectedGrade) {

            selectGrade(selectedGrade);
        }

        // Acts only when the picked grade's ID differs from the current one. It stores and shows
        // the new grade, then resets the class to that grade's first class. If the new grade has
        // no classes, the previous class stays selected.
        public void selectGrade(Grade selectedGrade) {

            if(selectedGrade != null
                    && LeaveStudentsFragment.this.selectedGrade != null
                    && !TextUtils.equals(selectedGrade.gradeID, LeaveStudentsFragment.this.selectedGrade.gradeID)) {

                LeaveStudentsFragment.this.selectedGrade = selectedGrade;

                TabMemory.forDefaultTab(getContext()).put(
                        "grade_id", LeaveStudentsFragment.this.selectedGrade.gradeID);

                if (gradeName != null) {

                    gradeName.setText(LeaveStudentsFragment.this.selectedGrade.gradeName);
                }

                List<Clazz> clazzes = LeaveStudentsFragment.this.selectedGrade.clazzes;
                if(clazzes != null
                        && !clazzes.isEmpty()) {

                    LeaveStudentsFragment.this.selectedClazz = clazzes.get(0);

                    TabMemory.forDefaultTab(getContext()).put(
                            "clazz_id", LeaveStudentsFragment.this.selectedClazz.clazzID);

                    if(clazzName != null) {

                        clazzName.setText(LeaveStudentsFragment.this.selectedClazz.clazzTinyName);
                    }
                }

                clearStudents();
                // The list is reloaded with fromServer false, unlike a pull refresh.
                reloadStudents(false);
            }
        }
    };

    /**
     * Clears the highlight set in clickGrade once the menu closes.
     */
    private OptionPopupMenu.DismissListener gradeDismissListener = new OptionPopupMenu.DismissListener() {

        @Override
        public void onDismiss() {

            if(grade != null) {

                grade.setSelected(false);
            }
        }
    };

    private OptionPopupMenu.ConfirmListener<Clazz> clazzSelectListener = new OptionPopupMenu.ConfirmListener<Clazz>() {

        @Override
        public void onConfirm(Clazz selectedClazz) {

            selectClazz(selectedClazz);
        }

        // Acts only when the class ID changes. It stores and shows the new class, then reloads the
        // first page the same way a grade change does.
        public void selectClazz(Clazz selectedClazz) {

            if(selectedClazz != null
                    && LeaveStudentsFragment.this.selectedClazz != null
                    && !TextUtils.equals(selectedClazz.clazzID, LeaveStudentsFragment.this.selectedClazz.clazzID)) {

                LeaveStudentsFragment.this.selectedClazz = selectedClazz;

                TabMemory.forDefaultTab(getContext()).put(
                        "clazz_id", LeaveStudentsFragment.this.selectedClazz.clazzID);

                if (clazzName != null) {

                    clazzName.setText(LeaveStudentsFragment.this.selectedClazz.clazzTinyName);
                }

                clearStudents();
                reloadStudents(false);
            }
        }
    };

    private OptionPopupMenu.DismissListener clazzDismissListener = new OptionPopupMenu.DismissListener() {

        @Override
        public void onDismiss() {

            if(clazz != null) {

                clazz.setSelected(false);
            }
        }
    };
}
