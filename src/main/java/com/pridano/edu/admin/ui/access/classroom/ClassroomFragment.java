/*
 * Shows a pull-to-refresh list of classrooms, lets the user pick some, and submits them with the
 * bind type, characters, group IDs and member IDs taken from the arguments. onCreate reads the
 * arguments, onViewCreated wires the toolbar, the refresh layout and the list, and
 * onActivityCreated creates the presenter and starts the first load. The presenter reports back
 * through the View2 callbacks. A list arrives in showClassrooms, and row taps go through
 * selectionListener, which keeps selectedIds and the confirm button in step. A successful submit
 * broadcasts a back action and closes the activity.
 */
package com.pridano.edu.admin.ui.access.classroom;

import android.content.Intent;
import android.edu.admin.business.domain.AccessGroup;
import android.edu.admin.business.domain.Classroom;
import android.edu.admin.business.domain.Member;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.stats.ContextContract;
import android.ui.refresh.ScrollSupport;
import android.ui.decoration.ShadeConfig;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.empowerment.ClassroomSelectContract;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级列表部件。
 */
public class ClassroomFragment extends BaseFragment implements ContextContract.Listener, ClassroomSelectContract.View2 {
    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.content_loading)
    MultipleRefreshLayout contentLoading;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.access_confirm)
    Button accessConfirm;

    /**
     * Passed unchanged to the presenter on submit, and stays 0 when the arguments have no
     * bind_type key.
     */
    private int bindType;

    /**
     * Stays null when the arguments have no character key, and is passed as it is on submit.
     */
    private List<String> characters;

    /**
     * Final and created empty, so a submit with no groups or members in the arguments still sends
     * empty lists rather than null.
     */
    private final List<String> groupIds = new ArrayList<>();
    private final List<String> memberIds = new ArrayList<>();
    /**
     * Copied from the adapter's selection after each row tap, and null until the first tap.
     */
    private List<String> selectedIds;

    private ClassroomAdapter adapter;
    private ClassroomSelectContract.Presenter presenter;

    @Override
    public String getPageName() {
        return getResources().getString(R.string.access_clazz_room_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_empowerment_classroom;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read here, before any view exists, so the fields are set by the time
        // the confirm button can be pressed.
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("bind_type")) {
                readBindType(arguments);
            }
            if (arguments.containsKey("character")) {
                readCharacters(arguments);
            }

            // Called without a key check because a missing key makes getSerializable return null,
            // which the collect methods treat as nothing to add.
            readOrganizations(arguments);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar.setNavigationOnClickListener(backClickListener);

        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        multipleRefreshLayout.setOnRefreshListener(refreshListener);

        // The adapter reports taps through selectionListener, which then calls back into the
        // adapter to toggle the row.
        adapter = new ClassroomAdapter(getContext(), this);
        adapter.setListener(selectionListener);

        // Set RecyclerView
        {
            recyclerView.setAdapter(adapter);
            recyclerView.setHasFixedSize(true);
            recyclerView.addItemDecoration(new ShadeConfig.ShadeConfigBuilder(getContext())
                    .setDivider(new ClassroomItemDecoration(getContext()))
                    .build());
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created only here, so loadClassrooms and onAccessConfirm check it for
        // null, and a refresh or tap before this point does nothing.
        presenter = new ClassroomPresenter(getContext(), this);
        loadClassrooms();
    }

    private void readBindType(Bundle arguments) {
        bindType = arguments.getInt("bind_type");
    }

    private void readOrganizations(Bundle arguments) {
        List<AccessGroup> groups = (List<AccessGroup>) arguments.getSerializable("organization_groups");
        List<Member> members = (List<Member>) arguments.getSerializable("organization_members");

        collectGroupIds(groups);
        collectMemberIds(members);
    }

    private void readCharacters(Bundle arguments) {
        characters = (List<String>) arguments.getSerializable("character");
    }

    /**
     * 汇总成员。
     * @param members 成员
     */
    private void collectMemberIds(List<Member> members) {
        // A null or empty list leaves the current IDs untouched. Otherwise the list is rebuilt and
        // skips null members and empty IDs, so [u1, null, a member with an empty ID] gives [u1].
        if (members == null || members.isEmpty()) {
            // PASS
        } else {
            memberIds.clear();
            for (int i = 0, iCount = members.size(); i < iCount; i++) {
                Member member = members.get(i);
                if (member != null) {
                    // 成员编号
                    String id = member.userID;
                    if (!TextUtils.isEmpty(id)) {
                        memberIds.add(id);
                    }
                }
            }
        }
    }

    /**
     * 汇总用户组。
     * @param groups 用户组
     */
    private void collectGroupIds(List<AccessGroup> groups) {
        // Same rule as collectMemberIds: a null or empty list keeps the old IDs, otherwise they
        // are replaced by every non-empty groupID.
        if (groups == null || groups.isEmpty()) {
            // PASS
        } else {
            this.groupIds.clear();
            for (int i = 0, iCount = groups.size(); i < iCount; i++) {
                AccessGroup group = groups.get(i);
                if (group != null) {
                    // 用户组编号
                    String id = group.groupID;
                    if (!TextUtils.isEmpty(id)) {
                        this.groupIds.add(id);
                    }
                }
            }
        }
    }

    @OnClick(R.id.access_confirm)
    void onAccessConfirm() {
        // The five lists and the bind type are handed over together, and submit success or failure
        // comes back through showSchoolName or showKeyword.
        if (presenter != null) {
            presenter.selectClassrooms(bindType, characters, selectedIds, groupIds, memberIds);
        }
    }

    /**
     * 加载班级。
     */
    private void loadClassrooms() {
        if (presenter != null) {
            // Every load, pull-to-refresh included, asks for the full list by passing true.
            presenter.setSelectAll(true);
        }
    }

    @Override
    public void showClassrooms(List<Classroom> classrooms) {
        // Confirm is switched off because the adapter selection is cleared below, so the user has
        // to pick again before submitting.
        showContent();
        disableConfirm();
        // A null list counts as an error and an empty one as no data, and both end on the same
        // empty view.
        if (classrooms == null) {
            showErrorState();
        } else if (classrooms.isEmpty()) {
            showEmptyState();
        } else {
            if (adapter != null) {
                adapter.clearSelectedIds();
                adapter.setClassrooms(classrooms);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 显示空状态。
     */
    private void showEmptyState() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.setEnabled(true);
            multipleRefreshLayout.showEmpty();
        }
    }

    /**
     * 显示错误状态（与空状态相同）。
     */
    private void showErrorState() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.setEnabled(true);
            multipleRefreshLayout.showEmpty();
        }
    }

    /**
     * 显示内容。
     */
    private void showContent() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.setEnabled(true);
            multipleRefreshLayout.showContent();
        }
    }

    /**
     * 禁用确定按钮。
     */
    private void disableConfirm() {
        if (accessConfirm != null) {
            accessConfirm.setEnabled(false);
        }
    }

    @Override
    public void showGradeName(String message) {
        // Called when loading the list fails: the message is toasted, and the list area falls back
        // to the empty view with confirm off.
        showToast(message);
        showEmptyState();
        disableConfirm();
    }

    @Override
    public void showSchoolName(String message) {
        // After a successful submit the message is toasted, the back action is broadcast, and then
        // the host activity is closed.
        showToast(message);
        sendBackBroadcast();
        getActivity().finish();
    }

    private void sendBackBroadcast() {
        // The intent carries only the action, with no extras.
        Intent intent = new Intent();
        intent.setAction("com.pridano.edu.admin.ui.access.base.BackFragment");
        getContext().sendBroadcast(intent);
    }


    @Override
    public void showKeyword(String message) {
        // Submit failures only toast, which leaves the selection and the confirm button as they
        // are, so the user can press confirm again.
        showToast(message);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        if (multipleRefreshLayout != null) {
            // A running load-more blocks the header refresh. Otherwise the layout is disabled, so
            // the user cannot pull again while the request runs.
            if (!multipleRefreshLayout.isLoadingMore()) {
                multipleRefreshLayout.setEnabled(false);
                multipleRefreshLayout.autoRefresh(false);
            }
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Re-enables pulling and closes whichever of refresh or load-more is still showing.
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.setEnabled(true);
            if (multipleRefreshLayout.isRefreshing()) {
                multipleRefreshLayout.finishRefresh();
            }
            if (multipleRefreshLayout.isLoadingMore()) {
                multipleRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void showContentLoading() {
        if (contentLoading != null) {
            // Starts only when the second layout is idle, so repeated calls start it once.
            if (!contentLoading.isRefreshing() && !contentLoading.isLoadingMore()) {
                contentLoading.setEnabled(false);
                contentLoading.autoRefresh(false);
            }
        }
    }

    @Override
    public void hideContentLoading() {
        if (contentLoading != null) {
            // Re-enables and finishes the second layout only when it is refreshing.
            if (contentLoading.isRefreshing()) {
                contentLoading.setEnabled(true);
                contentLoading.finishRefresh();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter and the presenter are released together with the views.
        if (adapter != null) {
            adapter.destroy();
        }
        if (presenter != null) {
            presenter.destroy();
        }
    }

    private final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().finish();
        }
    };

    /**
     * 刷新监听器。
     */
    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            // Pull-to-refresh reloads the whole list, which also clears the selection in
            // showClassrooms.
            loadClassrooms();
        }
    };

    /**
     * 班级选择监听器。
     */
    private final ClassroomAdapter.ClassroomSelectListener selectionListener = new ClassroomAdapter.ClassroomSelectListener() {
        @Override
        public void onClassroomSelected(String classroomID) {
            if (adapter != null) {
                // The adapter owns the selection. The fragment copies its list back and enables
                // confirm only when at least one classroom is selected.
                adapter.toggleClassroom(classroomID);
                selectedIds = adapter.getSelectedIds();
                accessConfirm.setEnabled(selectedIds != null && !selectedIds.isEmpty());
            }
        }
    };
}
