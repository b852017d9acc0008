/*
 * Lets the user walk an organization tree one level at a time and pick groups and members. It then
 * asks the presenter for the resulting member list, broadcasts it and closes the activity. Earlier
 * picks arrive as a serialized SelectMember under "key_select", which fills groupList, memberList,
 * isSelectAll and organizationSet. Opening a level, either from a row or from the horizontal
 * breadcrumb strip, goes through loadOrganization. That first records whether the level being left
 * was fully checked, then requests the new level, whose reply lands in showOrganization. Every
 * toggle edits the shared selection lists, and updateSummary then redraws the confirm button and
 * summary text. Adapters are built in onViewCreated and the presenter only in onActivityCreated,
 * so every presenter call is null-checked.
 */
package com.pridano.edu.admin.ui.organization;

import android.app.Activity;
import android.content.Intent;
import android.edu.admin.business.domain.AccessGroup;
import android.edu.admin.business.domain.EmpowermentOrganization;
import android.edu.admin.business.domain.Member;
import android.edu.admin.business.domain.OrganizationParam;
import android.edu.admin.business.domain.SelectMember;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.ui.decoration.ShadeConfig;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.organization2.OrganizationContract;
import com.pridano.edu.admin.ui.access.base.BaseAccessFragment;
import com.pridano.edu.admin.ui.access.organization.HeaderGroupAdapter;
import com.pridano.edu.admin.ui.access.organization.OrganizationSelectFragment;
import com.pridano.edu.admin.ui.access.organization.SelectDividerDecoration;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.util.ListUtils;
import com.pridano.edu.admin.widget.PullRefreshHeader;
import com.pridano.edu.admin.event.EventActions;
import android.app.broadcast.LocalBroadcastHelper;
import android.stats.ContextContract;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class OrgFrameworkFragment extends BaseAccessFragment
        implements ContextContract.Listener, OrganizationContract.OrganizationView {
    @BindView(R.id.content_loading)
    MultipleRefreshLayout contentLoading;
    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.select_group)
    RecyclerView selectGroup;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.access_confirm)
    Button accessConfirm;
    @BindView(R.id.select_group_format)
    TextView selectGroupFormat;
    @BindView(R.id.group_access_panel)
    View groupAccessPanel;
    @BindView(R.id.select)
    TextView select;
    @BindView(R.id.title)
    TextView title;

    /**
     * Groups chosen across all levels. The adapter gets this same list through setSelectedLists,
     * and a result from OrganizationSelectFragment replaces it.
     */
    private List<AccessGroup> groupList = new ArrayList<>();
    /**
     * Members chosen across all levels, shared with the adapter the same way as groupList.
     */
    private List<Member> memberList = new ArrayList<>();
    /**
     * Levels whose select-all box was checked when the user left them. Lookups rely on
     * EmpowermentOrganization's equals and hashCode.
     */
    private final HashSet<EmpowermentOrganization> organizationSet = new HashSet<>();
    /**
     * Id of the level on screen. The sentinel "init_group" marks the top level, which is requested
     * from the server with an empty id.
     */
    private String currentGroupId = "init_group";
    /**
     * updateSummary picks the multi-select button texts only when this equals 102, and the
     * single-select texts otherwise.
     */
    private int viewMode = 103;
    /**
     * Request code used when opening OrganizationSelectFragment; onActivityResult only accepts
     * results carrying it.
     */
    private static final int ORGANIZATION_REQUEST_CODE = 80;

    private OrgFrameworkAdapter adapter;
    private HeaderGroupAdapter headerAdapter;
    private OrganizationContract.Presenter presenter;

    /**
     * Top-level select-all flag from the launch arguments. showOrganization consumes it once and
     * then resets it.
     */
    private boolean isSelectAll;
    /**
     * Selected member count plus the groupNumber sum of selected groups, set by updateSummary. It
     * gates delete() and is exchanged with OrganizationSelectFragment.
     */
    private int size;
    /**
     * Ids of the selected groups, rebuilt by collectGroups and sent by submitSelection. It stays
     * null until a group has been selected at least once.
     */
    private List<String> groupIds;
    private StringBuilder groupNames;
    private List<String> memberIds;

    private final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().finish();
        }
    };

    private final HeaderGroupAdapter.GroupClickListener headerGroupListener =
            new HeaderGroupAdapter.GroupClickListener() {
                @Override
                public void onGroupClick(String groupId) {
                    // "back_up" is the first breadcrumb added by getParams; tapping it closes the
                    // screen instead of loading a level.
                    if ("back_up".equals(groupId)) {
                        getActivity().finish();
                    } else {
                        if (presenter != null) {
                            // The top-level sentinel maps to the empty id, matching
                            // loadInitialData.
                            String realUserId = "init_group".equals(groupId) ? "" : groupId;
                            // Tapping the breadcrumb of the level already shown skips the reload,
                            // but the header selection is still updated below.
                            if (!isCurrentGroup(groupId)) {
                                currentGroupId = groupId;
                                loadOrganization(realUserId);
                            }
                        }
                        if (headerAdapter != null) {
                            headerAdapter.selectGroup(groupId);
                        }
                    }
                }
            };
    private final OrgFrameworkAdapter.ItemActionListener adapterListener =
            new OrgFrameworkAdapter.ItemActionListener() {
                @Override
                public void onGroupNextLevelClick(String userId, String userName) {
                    // Records the select-all state of the level being left before the child level
                    // is requested, so showOrganization can restore it later.
                    saveSelection();
                    if (presenter != null) {
                        // Child levels are requested with the flag true, while loadOrganization
                        // passes false.
                        presenter.updateMember(userId, true);
                    }
                    // A breadcrumb is appended only when the target differs from the current
                    // level, so repeated taps on the same row add no duplicate entry.
                    if (!isCurrentGroup(userId)) {
                        currentGroupId = userId;
                        addHeaderGroup(userId, userName);
                        scrollToEnd();
                    }
                }

                @Override
                public void onMemberClick(Member member) {
                    if (member != null && adapter != null) {
                        // The fragment's list is updated first so updateSummary sees the new
                        // state. Changing one member means the level is no longer wholly chosen,
                        // so the adapter's select-all is cleared before its row toggles.
                        toggleMember(member);
                        if (adapter.isCheckedAll()) {
                            adapter.setCheckedAll(false);
                        }
                        adapter.toggleMember(member.teacherID);
                    }
                }

                @Override
                public void onGroupClick(AccessGroup group) {
                    if (group != null && adapter != null) {
                        // The adapter clears the group's sub-groups first; after that the group
                        // toggles in groupList and in the adapter, and any level-wide check is
                        // dropped.
                        adapter.deselectSubGroups(group);
                        toggleGroup(group);
                        if (adapter.isCheckedAll()) {
                            adapter.setCheckedAll(false);
                        }
                        adapter.toggleGroup(group.groupID);
                    }
                }

                @Override
                public void onIMMemberClick(String userId) {
                    FragmentLauncher.openWebFragment(OrgFrameworkFragment.this, "", userId,
                            false);
                }

                @Override
                public void onAllClick(int position, EmpowermentOrganization organization,
                                       List<AccessGroup> groups, List<Member> members) {
                    if (adapter != null) {
                        // Only the adapter's select-all state flips here; updateSummary then
                        // recomputes from groupList and memberList.
                        adapter.toggleSelectAll();
                        updateSummary();
                    }
                }
            };

    @Override
    public String getPageName() {
        return getResources().getString(R.string.messaging_receiver_time_hint);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_access_organization;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved-state bundle wins. On a first start there is none, so the launch arguments from
        // launch() are read under the same key.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            SelectMember selectMember = (SelectMember) savedInstanceState
                    .getSerializable("key_select");
            if (selectMember != null) {
                memberList = selectMember.memberList;
                groupList = selectMember.groupList;
                isSelectAll = selectMember.isSelectAll;
                // The set is final, so restored entries replace its contents rather than the
                // reference.
                organizationSet.clear();
                organizationSet.addAll(selectMember.organizationHashSet);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        groupAccessPanel.setVisibility(View.VISIBLE);
        toolbar.setNavigationOnClickListener(backClickListener);
        multipleRefreshLayout.setRefreshWizard(
                new PullRefreshHeader(getContext(), multipleRefreshLayout));
        // Pull-to-refresh gets a header view but no listener.
        multipleRefreshLayout.setOnRefreshListener(null);
        adapter = new OrgFrameworkAdapter(getContext(), this);
        adapter.setListener(adapterListener);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        final ShadeConfig shadeConfig = new ShadeConfig.ShadeConfigBuilder(getContext())
                .setDivider(new SelectDividerDecoration(getContext()))
                .build();
        recyclerView.addItemDecoration(shadeConfig);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        headerAdapter = new HeaderGroupAdapter(getContext(), this);
        headerAdapter.setGroupClickListener(headerGroupListener);

        LinearLayoutManager headerLayoutManager = new LinearLayoutManager(getContext());
        headerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectGroup.setAdapter(headerAdapter);
        selectGroup.setHasFixedSize(true);
        selectGroup.setLayoutManager(headerLayoutManager);
        // Seeds the breadcrumb strip with the back and top-level entries. updateSummary then shows
        // any preselection from the arguments before data arrives.
        initHeaderGroups();
        updateSummary();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter exists only from here on, and the first load of the top level starts right
        // after it is created.
        presenter = new OrganizationPresenter(getContext(), this);
        loadInitialData();
    }

    /**
     * 初始化
     */
    private void initHeaderGroups() {
        final List<OrganizationParam> params = getParams();
        if (headerAdapter != null) {
            for (OrganizationParam organizationParam : params) {
                headerAdapter.addGroup(organizationParam.id, organizationParam.name);
            }
            headerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Two fixed breadcrumbs: "back_up" first, then "init_group". headerGroupListener tests for
     * exactly these ids.
     */
    private List<OrganizationParam> getParams() {
        final List<OrganizationParam> params = new ArrayList<>();
        params.add(new OrganizationParam("back_up",
                getString(R.string.contact_member)));
        params.add(new OrganizationParam("init_group",
                getString(R.string.all_department)));
        return params;
    }

    private void addHeaderGroup(String userId, String userName) {
        if (headerAdapter != null) {
            headerAdapter.addGroup(userId, userName);
            headerAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.empty_reload)
    void onEmptyReload() {
        // Both the error state and the empty state are switched back to content before retrying.
        if (multipleRefreshLayout != null) {
            if (multipleRefreshLayout.isError()) {
                multipleRefreshLayout.showContent();
            }

            if (multipleRefreshLayout.isEmpty()) {
                multipleRefreshLayout.showContent();
            }
        }
        // Reloads the level in view, mapping the top-level sentinel to the empty id.
        loadOrganization("init_group".equals(currentGroupId) ? "" : currentGroupId);
    }

    /**
     * 保存当前列表中的选中
     */
    private void saveSelection() {
        if (adapter != null) {
            // The level currently shown. Whether it stays in organizationSet follows the adapter's
            // select-all state, so unchecking a level removes an earlier entry.
            EmpowermentOrganization organization = adapter.getOrganization();
            if (adapter.isCheckedAll()) {
                organizationSet.add(organization);
            } else {
                organizationSet.remove(organization);
            }
        }
    }

    private boolean isCurrentGroup(String groupId) {
        return currentGroupId != null && currentGroupId.equals(groupId);
    }

    private void scrollToEnd() {
        if (selectGroup != null && headerAdapter != null) {
            // Scrolls the strip toward its end so a newly added breadcrumb comes into view.
            selectGroup.scrollToPosition(headerAdapter.getItemCount());
            selectGroup.smoothScrollToPosition(headerAdapter.getItemCount());
        }
    }

    private void loadInitialData() {
        loadOrganization("");
    }

    private void loadOrganization(String groupId) {
        // Each load first stores the current level's select-all state, then asks the presenter
        // with the flag false.
        saveSelection();
        if (presenter != null) {
            presenter.updateMember(groupId, false);
        }
    }

    @Override
    public void showOrganization(EmpowermentOrganization organization) {
        // Content is shown before the empty check, so an empty reply replaces any loading or error
        // view.
        showContent();
        if (isEmptyOrganization(organization)) {
            showEmpty();
        } else {
            // The reply is stamped with the fragment's own id. The top level was requested with
            // "", but it is stored as "init_group" so the sentinel test and organizationSet
            // lookups match.
            organization.groupID = currentGroupId;
            // && binds tighter than ||, so the level is restored as fully checked if it is in
            // organizationSet, or if it is the top level while isSelectAll is set. Example: after
            // a launch with isSelectAll true, the first top-level reply is checked and the flag
            // drops to false, so later visits depend on organizationSet alone.
            if (organizationSet.contains(organization) ||
                    isSelectAll && organization.groupID.equals("init_group")) {
                isSelectAll = false;
                organization.isCheckedAll = true;
            }
            // The shared lists are handed over before the new level, so rows can draw their
            // checked state.
            adapter.setSelectedLists(groupList, memberList);
            adapter.updateOrganization(organization, getSelectedHeaderId());
            adapter.notifyDataSetChanged();
        }
    }

    private String getSelectedHeaderId() {
        return headerAdapter != null ?headerAdapter.getGroupIds() : null;
    }

    private boolean isEmptyOrganization(EmpowermentOrganization organization) {
        // Empty means null, or both group and member are null or empty. A level holding one member
        // and no groups is still shown.
        return organization == null ||
                (ListUtils.isNullOrEmpty(organization.group) && ListUtils.isNullOrEmpty(organization.member));
    }

    private void toggleGroup(AccessGroup accessGroup) {
        // Matches on groupID, removes the first match and stops, otherwise appends. Example: with
        // [A, B], tapping B leaves [A] and tapping C gives [A, B, C]. Removing inside the loop is
        // fine only because of the immediate break.
        if (accessGroup != null) {
            boolean isChecked = false;
            if (!groupList.isEmpty()) {
                int size = groupList.size();
                for (int i = 0; i < size; i++) {
                    if (groupList.get(i).groupID.equals(accessGroup.groupID)) {
                        groupList.remove(i);
                        isChecked = true;
                        break;
                    }
                }
            }
            if(!isChecked){
                groupList.add(accessGroup);
            }
            updateSummary();
        }
    }

    /**
     * 勾选成员
     */
    private void toggleMember(Member member) {
        // Same toggle as toggleGroup, keyed on teacherID through the null-tolerant
        // TextUtils.equals. Null entries in memberList are skipped.
        if (member != null) {
            boolean isChecked = false;
            if (ListUtils.isNotEmpty(memberList)) {
                int size = memberList.size();
                for (int i = 0; i < size; i++) {
                    Member selectMember = memberList.get(i);
                    if (selectMember != null && TextUtils.equals(member.teacherID, selectMember.teacherID)) {
                        memberList.remove(i);
                        isChecked = true;
                        break;
                    }
                }
            }
            if(!isChecked){
                memberList.add(member);
            }
            updateSummary();
        }
    }

    /**
     * 汇总
     */
    private void updateSummary() {
        // Confirm is enabled, and the summary shown, only when at least one group or member is
        // selected.
        if(ListUtils.isNullOrEmpty(memberList) && ListUtils.isNullOrEmpty(groupList)){
            accessConfirm.setEnabled(false);
            selectGroupFormat.setVisibility(View.INVISIBLE);
        } else {
            accessConfirm.setEnabled(true);
            selectGroupFormat.setVisibility(View.VISIBLE);
        }
        // size adds the member count to the groupNumber sum. Example: 3 members plus groups
        // numbering 10 and 5 gives 18.
        int groupSum = ListUtils.isNotEmpty(memberList) ? memberList.size() : 0;
        size = groupSum + collectGroups();
        if (viewMode == 102){
            updateMultiButtons();
        } else {
            updateSingleButtons();
        }

        // collectGroups runs again here, rebuilding groupNames and groupIds. A group sum of 0
        // picks the member-only format, even when groups whose groupNumber is 0 are selected.
        String format = collectGroups() == 0 ? getResources()
                .getString(R.string.access_select_group_number_format, size)
                : getResources().getString(R.string.access_select_group_member_format, size,
                groupList.size(), groupNames);
        selectGroupFormat.setText(format);
    }

    /**
     * 多选
     */
    private void updateMultiButtons() {
        // The literal 80 is a format argument in both texts. The select text carries it only while
        // nothing is picked.
        select.setText(size == 0 ? getString(R.string.access_max_select,
                80) : getString(R.string.access_select));
        accessConfirm.setText(getString(R.string.access_max_sure, size, 80));
    }

    /**
     * 单选
     */
    private void updateSingleButtons() {
        // The summary is made visible here even when updateSummary has just hidden it for an empty
        // selection.
        selectGroupFormat.setVisibility(View.VISIBLE);
        select.setText(getString(R.string.access_select));
        accessConfirm.setText(getString(R.string.opt_confirm));

    }

    /**
     * 拼接组格式
     */
    private int collectGroups() {
        // groupNames is rebuilt on every call, with names appended with no separator. groupIds is
        // rebuilt only when groups exist; otherwise it is cleared in place or stays null. Null
        // entries are skipped.
        int groupSum = 0;
        groupNames = new StringBuilder();
        if (ListUtils.isNotEmpty(groupList)) {
            groupIds = new ArrayList<>();
            for (int i = 0, size = groupList.size(); i < size; i++) {
                AccessGroup accessGroup = groupList.get(i);
                if (accessGroup != null) {
                    groupSum += accessGroup.groupNumber;
                    groupNames.append(accessGroup.groupName);
                    groupIds.add(accessGroup.groupID);
                }
            }
        } else {
            if (groupIds != null) {
                groupIds.clear();
            }
        }
        return groupSum;
    }

    private void showContent() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.setEnabled(true);
            multipleRefreshLayout.showContent();
        }
    }

    @OnClick(R.id.access_confirm)
    void onAccessConfirm() {
        submitSelection();
    }

    private void submitSelection(){
        // memberIds is rebuilt from teacherIDs, or cleared when no members are chosen. Either id
        // list can still be null here. The reply arrives in showMembers or showRemoveError.
        if(presenter != null){
            if(ListUtils.isNotEmpty(memberList)){
                memberIds = new ArrayList<>();
                for(Member member : memberList){
                    memberIds.add(member.teacherID);
                }
            } else {
                if(memberIds != null){
                    memberIds.clear();
                }
            }
            presenter.saveOrganization(groupIds, memberIds, false);
        }
    }

    @Override
    public void showAddError(String errorMessage) {
        // Load failures show a toast and switch the list to its error state.
        showToast(errorMessage);
        showError();
    }

    @Override
    public void showMembers(List<Member> members) {
        // The level in view is saved first, so organizationSet is current in the broadcast. The
        // selection is packed together with the members returned by the server and sent as a local
        // broadcast before the activity closes.
        saveSelection();
        Bundle bundle = new Bundle();
        SelectMember selectMember = new SelectMember(groupList, memberList, members,
                organizationSet, isAllSelected());
        bundle.putSerializable("key_select", selectMember);
        LocalBroadcastHelper.send(getContext(), EventActions.reminderMemberAction, bundle);
        getActivity().finish();
    }

    private boolean isAllSelected() {
        // Reports only the select-all state of the level currently shown.
        return adapter != null ? adapter.isCheckedAll() : false;
    }

    @Override
    public void showRemoveError(String errorMessage) {
        // Save failures only show a toast; the list and the selection stay as they are.
        showToast(errorMessage);
    }

    public void showEmpty() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showEmpty();
        }
    }

    private void showError() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showError();
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        if (multipleRefreshLayout != null) {
            // The loader is shown only if no refresh or load is already running. The layout stays
            // disabled until hideLoading re-enables it and ends whichever indicator is active.
            if (!multipleRefreshLayout.isRefreshing()
                    && !multipleRefreshLayout.isLoading()) {
                multipleRefreshLayout.setEnabled(false);
                multipleRefreshLayout.showLoading(false);
            }
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.setEnabled(true);
            if (multipleRefreshLayout.isRefreshing()) {
                multipleRefreshLayout.finishRefresh();
            }
            if (multipleRefreshLayout.isLoading()) {
                multipleRefreshLayout.hideLoading();
            }
        }
    }

    public static void launch(Fragment fm, List<Member> memberList, List<AccessGroup> groupList,
                              boolean isSelectAll, HashSet<EmpowermentOrganization> organizationHashSet,
                              int requestCode){
        Bundle bundle = new Bundle();
        // Server members are null here. The new fragment reads this bundle in onCreate, and its
        // result goes back to fm under requestCode.
        final SelectMember selectMember = new SelectMember(groupList, memberList, null,
                organizationHashSet, isSelectAll);
        bundle.putSerializable("key_select", selectMember);
        FragmentLauncher.startFragmentTemplateForResult(fm, OrgFrameworkFragment.class, bundle, requestCode);
    }

    @OnClick(R.id.group_access_panel)
    void delete() {
        // The review screen opens only when something is selected. It receives both lists and
        // size, and its reply is handled in onActivityResult.
        if (size != 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_group_list", (Serializable) groupList);
            bundle.putSerializable("key_member_list", (Serializable) memberList);
            bundle.putInt("key_select_size", size);
            FragmentLauncher.startBottomWhiteFragmentFromFragment(this, OrganizationSelectFragment.class,
                    bundle, ORGANIZATION_REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == ORGANIZATION_REQUEST_CODE) {
            // The lists are replaced from the result before the size comparison, but the UI is
            // refreshed only when size changed. Example: 5 selected, one removed there, 4
            // returned, so the summary and adapter are redrawn.
            int oldSize = size;
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    size = bundle.getInt("key_select_size");
                    memberList = (List<Member>) bundle.getSerializable("key_member_list");
                    groupList = (List<AccessGroup>) bundle.getSerializable("key_group_list");
                    if (oldSize != size) {
                        updateSummary();
                        if (adapter != null) {
                            // The lists were edited elsewhere, so the current level can no longer
                            // be assumed fully checked.
                            adapter.setCheckedAll(false);
                            adapter.setSelectedLists(groupList, memberList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onBackRequested() {
        super.onBackRequested();
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Adapters and the presenter are released with the view.
        if (adapter != null) {
            adapter.destroy();
        }
        if (headerAdapter != null) {
            headerAdapter.destroy();
        }
        if (presenter != null) {
            presenter.destroy();
        }
    }
}
