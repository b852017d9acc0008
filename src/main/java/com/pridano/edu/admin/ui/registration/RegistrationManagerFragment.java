/*
 * Shows a paged list of relationship records for one grade and class, with pull-to-refresh, paging
 * on scroll and a confirm dialog for each row. Once the activity is created, the presenter fetches
 * the grade options. showRelationGrades then selects the first grade and its first class and
 * requests page 0. Every page request goes through loadPage to the presenter, which answers
 * through the RelationshipView methods: showRelationLoaded and showRelationRemoved switch the
 * loading and refresh states, and showRelations fills or extends the adapter. currentPage is the
 * shared paging cursor, and the grade and class popups reset it to null whenever they change the
 * selection.
 */
package com.pridano.edu.admin.ui.registration;

import android.content.DialogInterface;
import android.stats.ContextContract;
import android.edu.admin.business.domain.Clazz;
import android.edu.admin.business.domain.Grade;
import android.edu.admin.business.domain.Relationship;
import android.network.resty.domain.PageEntity;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.recycler.ScrollListener;
import android.ui.decoration.DividerItemDecoration;
import android.ui.decoration.ShadeConfig;
import android.ui.refresh.ScrollSupport;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.family.RelationshipContract;
import com.pridano.edu.admin.ui.menu.ClazzMenuAdapter;
import com.pridano.edu.admin.ui.menu.GradeMenuAdapter;
import com.pridano.edu.admin.ui.registration.statistics.StatisticsFragment;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.widget.OptionPopupMenu;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.List;

/**
 * Registered under this route path so the fragment can be opened through ARouter; the optional
 * route.title argument becomes the toolbar title.
 */
@Route(path = "/push/Registration")
public class RegistrationManagerFragment extends BaseFragment implements ContextContract.Listener, RelationshipContract.RelationshipView {

    /**
     * Outer layout that carries pull-to-refresh and the loading, content and empty states. It also
     * serves as the paging lock: the scroll listener disables it while a page request is pending.
     */
    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    /**
     * Used only while loading or refreshing: showRelationLoaded sets it loading for requests
     * flagged as refresh, and showRelationRemoved finishes it while it is refreshing.
     */
    @BindView(R.id.content_refresh_layout)
    MultipleRefreshLayout contentRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.grade)
    View grade;
    @BindView(R.id.grade_name)
    TextView gradeName;
    @BindView(R.id.clazz)
    View clazz;
    @BindView(R.id.clazz_name)
    TextView clazzName;
    /**
     * Both popup menus are shown against this view.
     */
    @BindView(R.id.anchor)
    View anchor;
    /**
     * showRelationGrades makes this group and the notify view visible once a grade result arrives.
     */
    @BindView(R.id.class_group)
    View classGroup;
    @BindView(R.id.notify)
    View notify;

    private OptionPopupMenu<Grade> gradePopup;
    private OptionPopupMenu<Clazz> clazzPopup;
    @BindView(R.id.title)
    TextView title;

    /**
     * Grade options from the last grade result; clickGrade does nothing while this is null or
     * empty.
     */
    private List<Grade> grades;
    /**
     * Classes of the grade that showRelationGrades picks by default; the class popup reads
     * currentGrade.clazzes instead.
     */
    private List<Clazz> clazzList;
    /**
     * loadPage and clickNotify act only when both currentGrade and currentClazz are non-null.
     */
    private Grade currentGrade;
    private Clazz currentClazz;

    /**
     * Last non-empty page received, whose nextStart() is the skip for the next page. Null means
     * nothing has been shown for the current selection, and showRelations uses that to choose
     * between the empty state and the error footer.
     */
    private PageEntity.Page currentPage;
    private RegistrationManagerAdapter adapter;
    private RelationshipContract.RelationshipPresenter presenter;
    private String pageTitle;

    /**
     * Requests the next page on scroll. It does nothing while the layout reports loading or is
     * turned off for a pending request, before any page has arrived, or once the current page
     * reports the end.
     */
    private RecyclerView.OnScrollListener loadMoreListener = new ScrollListener(0) {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (multipleRefreshLayout == null || multipleRefreshLayout.isLoading() || !multipleRefreshLayout.isEnabled()) {
                return;
            }
            if (currentPage == null || currentPage.isEnd()) {
                return;
            }
            // The layout is disabled before the request, so later scroll events return early until
            // onLoadFinished or showRelationRemoved enables it again; without this, every scroll
            // event would request the same page again.
            multipleRefreshLayout.setEnabled(false);
            loadPage(currentPage.nextStart());
        }
    };

    /**
     * Pull-to-refresh goes through reload, so it fetches the grades again when nothing is selected
     * and page 0 otherwise.
     */
    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            reload();
        }
    };

    private RegistrationManagerAdapter.AdapterCallback adapterListener = new RegistrationManagerAdapter.AdapterCallback() {
        @Override
        public void onRelationshipClick(final String relationshipId) {
            // Only the positive button sends the id to the presenter's loadRelations; a successful
            // submit ends in showRelationSaved, which reloads page 0.
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.tips_title)
                    .setMessage(R.string.registration_tips_exit)
                    .setPositiveButton(R.string.opt_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (presenter != null) {
                                presenter.loadRelations(relationshipId);
                            }
                        }
                    }).setNegativeButton(R.string.opt_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }).show().setCanceledOnTouchOutside(true);
        }

        @Override
        public void onRetry() {
            // Requests the page after the current one. When no page has arrived yet, nothing is
            // requested and only the footer row is redrawn, with false passed to setLoading.
            if (currentPage != null) {
                loadPage(currentPage.nextStart());
            }
            refreshFooter(false);
        }
    };

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Finishes the whole hosting activity, not just this fragment.
            getActivity().finish();
        }
    };

    private OptionPopupMenu.ConfirmListener<Grade> gradeSelectListener = new OptionPopupMenu.ConfirmListener<Grade>() {
        @Override
        public void onConfirm(Grade position) {
            selectGrade(position);
        }

        public void selectGrade(Grade g) {
            // Acts only when a grade is already selected and the chosen one has a different
            // gradeID, so picking the same grade again does not reload. Example: choosing B while
            // A is current stores B, takes B's first class if it has any, clears currentPage and
            // loads page 0.
            if (g != null && currentGrade != null && !TextUtils.equals(g.gradeID, currentGrade.gradeID)) {
                currentGrade = g;
                // With the cursor cleared, the next showRelations replaces the rows, and an empty
                // answer shows the empty state instead of the error footer.
                currentPage = null;
                //更新年级与班级
                if (gradeName != null) {
                    gradeName.setText(currentGrade.gradeName);
                }
                List<Clazz> list = currentGrade.clazzes;
                if (list != null && !list.isEmpty()) {
                    currentClazz = list.get(0);
                    if (clazzName != null) {
                        clazzName.setText(currentClazz.clazzTinyName);
                    }
                }
                //重新加载
                reloadFirstPage();
            }
        }
    };

    private OptionPopupMenu.ConfirmListener<Clazz> clazzSelectListener = new OptionPopupMenu.ConfirmListener<Clazz>() {
        @Override
        public void onConfirm(Clazz position) {
            selectClazz(position);
        }

        public void selectClazz(Clazz c) {
            // Same rule as for grades: only a different clazzID resets the cursor and reloads, and
            // the grade is left as it is.
            if (c != null && currentClazz != null && !TextUtils.equals(c.clazzID, currentClazz.clazzID)) {
                //更新班级
                currentClazz = c;
                currentPage = null;
                if (clazzName != null) {
                    clazzName.setText(currentClazz.clazzTinyName);
                }
                //重新加载
                reloadFirstPage();
            }
        }
    };

    private OptionPopupMenu.DismissListener clazzDismissListener = new OptionPopupMenu.DismissListener() {
        @Override
        public void onDismiss() {
            // Removes the selected look that clickClazz gives the class tab when its popup opens.
            if (clazz != null) {
                clazz.setSelected(false);
            }
        }
    };

    private OptionPopupMenu.DismissListener gradeDismissListener = new OptionPopupMenu.DismissListener() {
        @Override
        public void onDismiss() {
            // Removes the selected look that clickGrade gives the grade tab when its popup opens.
            if (grade != null) {
                grade.setSelected(false);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_registration;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launch arguments are kept when the fragment is recreated.
        Bundle args = getArguments();
        if (args != null) {
            readArguments(args);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // pageTitle is set in onCreate through readArguments, which runs before this.
        title.setText(pageTitle);
        toolbar.setNavigationOnClickListener(backClickListener);
        //setup refresh layout
        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        multipleRefreshLayout.setOnRefreshListener(refreshListener);
        //setup adapter
        adapter = new RegistrationManagerAdapter(getContext(), this);
        adapter.setCallback(adapterListener);
        recyclerView.setAdapter(adapter);
        //setup recycler view.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new ShadeConfig.ShadeConfigBuilder(getContext())
                .setDivider(new DividerItemDecoration.DividerBuilder(getContext()).setDividerRes(R.drawable.icon_horizontal_line).build())
                .build());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addOnScrollListener(loadMoreListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //create present, attach current view and attach context.
        presenter = new RegistrationPresenter(getContext(), this);
        loadGrades();
    }

    private void reload() {
        // With nothing selected there is no page to reload, so the grade options are requested
        // again; otherwise page 0 of the current grade and class is loaded.
        if (currentGrade == null && currentClazz == null) {
            //重新加载年级。
            loadGrades();
        } else {
            //其他页码重置到第一页
            reloadFirstPage();
        }
    }

    private void reloadFirstPage() {
        loadPage(0);
    }

    private void loadGrades() {
        // setRelationRefreshing sends the grade request, forwarding false as its reload flag. The
        // answer arrives in showRelationGrades or showRelationError.
        if (presenter != null) {
            presenter.setRelationRefreshing(false);
        }
    }

    private void loadPage(long skip) {
        // skip is the offset of the first row to fetch, 0 for the first page. Until a grade and a
        // class are both selected, the call does nothing. The trailing false goes to the
        // repository as the reload flag.
        if (presenter != null && currentGrade != null && currentClazz != null) {
            presenter.saveRelation(currentGrade.gradeID, currentClazz.clazzID, skip, false);
        }
    }

    private void readArguments(Bundle bundle) {
        // Falls back to the default registration title when the route supplies no route.title.
        pageTitle = bundle.getString("route.title", getString(R.string.registration_title));
    }

    @OnClick(R.id.notify)
    void clickNotify() {
        // Opens the statistics screen with the ids of the current grade and class, and does
        // nothing until both are selected.
        if (currentGrade != null && currentClazz != null) {
            Bundle args = new Bundle();
            args.putString("grade_id", currentGrade.gradeID);
            args.putString("clazz_id", currentClazz.clazzID);
            FragmentLauncher.startFragmentTemplate(this, StatisticsFragment.class, args);
        }
    }

    @OnClick(R.id.grade)
    void clickGrade() {
        // There is nothing to choose before the grades arrive. The popup is built once with two
        // columns and reused; each show gets a new adapter over the cached grades, along with the
        // current grade.
        if (grades == null || grades.isEmpty()) {
            return;
        }
        if (grade != null) {
            grade.setSelected(true);
        }
        if (gradePopup == null) {
            gradePopup = new OptionPopupMenu<>(getContext());
            gradePopup.setMaxHeightRes(R.dimen.menu_grade_recycler_view_max_height);
            gradePopup.setSpanCount(2);
            gradePopup.setConfirmListener(gradeSelectListener);
            gradePopup.setDismissListener(gradeDismissListener);
        }
        gradePopup.show(anchor, new GradeMenuAdapter(grades), currentGrade);
    }

    @OnClick(R.id.clazz)
    void clickClazz() {
        // Lists only the classes of the current grade. The popup is built once with three columns
        // and reused, and each show gets a new adapter.
        if (currentGrade == null || currentGrade.clazzes == null || currentGrade.clazzes.isEmpty()) {
            return;
        }
        if (clazz != null) {
            clazz.setSelected(true);
        }
        if (clazzPopup == null) {
            clazzPopup = new OptionPopupMenu<>(getContext());
            clazzPopup.setMaxHeightRes(R.dimen.menu_clazz_recycler_view_max_height);
            clazzPopup.setSpanCount(3);
            clazzPopup.setConfirmListener(clazzSelectListener);
            clazzPopup.setDismissListener(clazzDismissListener);
        }
        clazzPopup.show(anchor, new ClazzMenuAdapter(currentGrade.clazzes), currentClazz);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter and presenter are released along with the view; a new presenter is created
        // only in onActivityCreated.
        if (adapter != null) {
            adapter.destroy();
        }
        if (presenter != null) {
            presenter.destroy();
        }
    }

    private void onLoadFinished() {
        // Re-enabling the outer layout also releases the scroll paging lock set in
        // loadMoreListener.
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.setEnabled(true);
            multipleRefreshLayout.showContent();
        }
    }

    private void onLoadFailed() {
        if (multipleRefreshLayout != null) {
            // The empty state is used both for an empty result and for a failed grade load.
            multipleRefreshLayout.showEmpty();
        }
    }

    private boolean isFirstPage(long skip) {
        // A page whose start is 0 counts as a first page; showRelations then clears the old rows
        // before adding the new ones.
        return skip == 0;
    }

    private void refreshFooter(boolean error) {
        if (adapter != null) {
            // Only the last row is redrawn, and it is left untouched when the adapter reports a
            // negative last position.
            int lastPosition = adapter.getLastPosition();
            if (lastPosition >= 0) {
                adapter.setLoading(error);
                adapter.notifyItemChanged(lastPosition);
            }
        }
    }

    private void appendRelations(PageEntity.Page page, List<Relationship> list) {
        if (page != null && adapter != null) {
            // Each page is appended to the adapter's rows, and then the whole list is redrawn.
            adapter.addPage(page, list);
            adapter.notifyDataSetChanged();
        }
    }

    private void clearRelations() {
        if (adapter != null) {
            adapter.clear();
        }
    }

    @Override
    public void showRelationGrades(List<Grade> value) {
        if (classGroup != null) {
            classGroup.setVisibility(View.VISIBLE);
        }
        if (notify != null) {
            notify.setVisibility(View.VISIBLE);
        }
        //缓存年级
        grades = value;
        //默认选择第一个年级
        if (grades != null && !grades.isEmpty()) {
            currentGrade = grades.get(0);
        }
        //默认选择该年级的第一个班级
        if (currentGrade != null) {
            clazzList = currentGrade.clazzes;
            if (clazzList != null && !clazzList.isEmpty()) {
                currentClazz = clazzList.get(0);
            }
        }
        //设置年级班级
        if (currentGrade != null) {
            gradeName.setText(currentGrade.gradeName);
        }
        if (currentClazz != null) {
            clazzName.setText(currentClazz.clazzTinyName);
        }
        //内容加载
        if (currentGrade == null && currentClazz == null) {
            onLoadFailed();
        } else {
            reloadFirstPage();
        }
    }

    @Override
    public void showRelationError(String message) {
        // The presenter calls this when the grade load fails. The toast, the empty state and the
        // footer redraw with true happen together.
        showToast(message);
        onLoadFailed();
        refreshFooter(true);
    }

    @Override
    public void showRelations(PageEntity.Page page, List<Relationship> list) {
        onLoadFinished();
        if (page == null || page.isEmpty() || list == null || list.isEmpty()) {
            if (currentPage == null) {
                onLoadFailed();
            } else {
                refreshFooter(true);
            }
        } else {
            if (currentPage == null || isFirstPage(page.start)) {
                clearRelations();
            }
            currentPage = page;
            appendRelations(page, list);
        }
    }

    @Override
    public void showRelationToast(String message) {
        showToast(message);
    }

    @Override
    public void showRelationSaved(String message) {
        // Called after a successful submit from the confirm dialog; page 0 is reloaded so the list
        // shows the change.
        showToast(message);
        reloadFirstPage();
    }

    @Override
    public void showRelationDeleted(String message) {
        // The presenter uses this to report a failed submit, so only the message is shown.
        showToast(message);
    }

    @Override
    public void showRelationLoaded(long skip, boolean refresh) {
        if (refresh) {
            if (contentRefreshLayout != null && !contentRefreshLayout.isRefreshing() && !contentRefreshLayout.isLoading()) {
                contentRefreshLayout.setEnabled(false);
                contentRefreshLayout.showLoading(false);
            }
        } else {
            if (skip == 0) {
                if (multipleRefreshLayout != null && !multipleRefreshLayout.isRefreshing() && !multipleRefreshLayout.isLoading()) {
                    multipleRefreshLayout.setEnabled(false);
                    multipleRefreshLayout.showLoading(false);
                }
            }
        }
    }

    @Override
    public void showRelationRemoved(long skip) {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.setEnabled(true);
            if (multipleRefreshLayout.isRefreshing()) {
                multipleRefreshLayout.finishRefresh();
            }
            if (multipleRefreshLayout.isLoading()) {
                multipleRefreshLayout.hideLoading();
            }
        }
        if (contentRefreshLayout != null && contentRefreshLayout.isRefreshing()) {
            contentRefreshLayout.setEnabled(true);
            contentRefreshLayout.finishRefresh();
        }
    }

    @Override
    public String getPageName() {
        return getString(R.string.registration_title);
    }
}
