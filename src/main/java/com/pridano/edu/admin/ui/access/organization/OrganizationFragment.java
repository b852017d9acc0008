/*
 * Shows an organization tree one level at a time and lets the user pick groups and members for
 * access empowerment. A presenter is asked for each level through setOrganizationEnabled, and
 * showOrganization receives the result and fills OrganizationAdapter. A horizontal
 * HeaderGroupAdapter acts as a breadcrumb whose clicks reload an earlier level. Picks are kept in
 * groupList and memberList, toggled from adapter callbacks and mirrored into the adapter. After
 * each change, refreshSelectionState recomputes the count, labels and confirm button. The model
 * argument picks the mode: in mode 103 the panel opens a review screen whose result replaces the
 * lists, otherwise confirm passes them on to ClassroomFragment.
 */
package com.pridano.edu.admin.ui.access.organization;

import android.app.Activity;
import android.stats.ContextContract;
import android.content.Intent;
import android.edu.admin.business.domain.AccessGroup;
import android.edu.admin.business.domain.EmpowermentOrganization;
import android.edu.admin.business.domain.Member;
import android.edu.admin.business.domain.OrganizationParam;
import android.im.repository.domain.FatherOrgs;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.decoration.ShadeConfig;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.utils.TextUtils;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.empowerment.OrganizationEmpowermentContract;
import com.pridano.edu.admin.ui.access.base.BaseAccessFragment;
import com.pridano.edu.admin.ui.access.classroom.ClassroomFragment;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.util.ListUtils;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OrganizationFragment extends BaseAccessFragment implements ContextContract.Listener, OrganizationEmpowermentContract.View2 {
    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.content_loading)
    MultipleRefreshLayout contentLoading;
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

    /**
     * Selected groups and members. onAllClick and onActivityResult assign new lists to these
     * fields rather than editing them, so code must read the fields again instead of holding on to
     * an earlier list.
     */
    private List<AccessGroup> groupList = new ArrayList<>();
    private List<Member> memberList = new ArrayList<>();

    /**
     * Id of the level on show. The value "init_group" stands for the root and is turned into an
     * empty id before any load, as in onEmptyReload and the breadcrumb listener.
     */
    private String currentGroupId = "init_group";
    /**
     * Mode from the key_model argument: 101 and 103 show the selection panel, and only 103 turns
     * on the capped count labels and the review screen.
     */
    private int model = 101;

    private OrganizationAdapter organizationAdapter;
    private HeaderGroupAdapter headerAdapter;

    private String orgName;
    private List<FatherOrgs> fatherOrgs;
    /**
     * Last computed selection count, members plus the groupNumber of each picked group. It is set
     * by refreshSelectionState and by the review screen's result, and read by delete and
     * onActivityResult.
     */
    private int size;
    /**
     * Names of the picked groups, rebuilt from scratch by every sumGroupNumbers call and shown in
     * the mode 103 summary.
     */
    private StringBuilder groupNames;

    /**
     * Created in onActivityCreated and released in onDestroyView; every load goes through it and
     * is skipped while it is null.
     */
    private OrganizationEmpowermentContract.Presenter presenter;


    @Override
    public String getPageName() {
        return getResources().getString(R.string.access_control_empowerment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_access_organization;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Values are read from the arguments, which are kept when the fragment is recreated. If key_model is
        // absent, getInt yields 0, which hides the group panel. If there is no bundle at all,
        // model stays 101.
        Bundle bundle = getArguments();
        if (null != bundle) {
            orgName = bundle.getString("key_org_name");
            model = bundle.getInt("key_model");
            fatherOrgs = (List<FatherOrgs>) bundle.getSerializable("key_org_list");
        }

        // Falls back to the page title when no name was passed, so the first breadcrumb entry
        // always has text.
        orgName = TextUtils.isEmpty(orgName) ? getString(R.string.access_control_empowerment) : orgName;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Labels start in their zero-selection form; 80 is passed as the format argument here and
        // again in refreshSelectionState, so both places must keep the same value.
        select.setText(isMaxSelectMode() ? getString(R.string.access_max_select, 80) : getString(R.string.access_select));
        accessConfirm.setText(isMaxSelectMode() ? getString(R.string.access_max_sure, 0, 80) : getString(R.string.opt_confirm));
        // Confirm stays disabled until refreshSelectionState sees at least one pick.
        accessConfirm.setEnabled(false);
        groupAccessPanel.setVisibility(shouldShowGroupPanel() ? View.VISIBLE : View.GONE);

        /** 初始化ToolBar */
        toolbar.setNavigationOnClickListener(backClickListener);

        /** RefreshLayout */
        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        // No refresh listener is set, so the header is driven only by showLoading and hideLoading
        // through autoRefresh and finishRefresh.
        multipleRefreshLayout.setOnRefreshListener(null);

        /** RecyclerView */
        organizationAdapter = new OrganizationAdapter(getContext(), this);
        organizationAdapter.setMode(model);
        organizationAdapter.setListener(organizationListener);
        recyclerView.setAdapter(organizationAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new ShadeConfig.ShadeConfigBuilder(getContext())
                .setDivider(new SelectDividerDecoration(getContext()))
                .build());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        /** RecyclerView */
        headerAdapter = new HeaderGroupAdapter(getContext(), this);
        headerAdapter.setGroupClickListener(headerGroupListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectGroup.setAdapter(headerAdapter);
        selectGroup.setHasFixedSize(true);
        selectGroup.setLayoutManager(linearLayoutManager);
        // The breadcrumb is filled here because populateHeader does nothing while headerAdapter is
        // still null.
        populateHeader();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before loadRoot, since loadOrganization silently skips the
        // request when it is null; the root level is requested with an empty id.
        presenter = new OrganizationPresenter(getContext(), this);
        loadRoot();
    }

    /**
     * Builds the breadcrumb in order: the "back_up" entry titled with orgName, the root
     * "init_group" entry, then each entry of fatherOrgs from the arguments. Clicking "back_up"
     * closes the activity.
     */
    private void populateHeader() {
        List<OrganizationParam> object = getParams();
        if (null != headerAdapter) {
            for (OrganizationParam param : object) {
                headerAdapter.addGroup(param.id, param.name);
            }
            if (!ListUtils.isNullOrEmpty(fatherOrgs)) {
                for (FatherOrgs father : fatherOrgs) {
                    headerAdapter.addGroup(father.orgId, father.orgName);
                }
            }
            headerAdapter.notifyDataSetChanged();
        }
    }

    private List<OrganizationParam> getParams() {
        List<OrganizationParam> object = new ArrayList<>();
        object.add(new OrganizationParam("back_up", orgName));
        object.add(new OrganizationParam("init_group", getString(R.string.access_control_organization)));
        return object;
    }

    /**
     * Appends one breadcrumb entry and redraws; used when the user drills into a child level.
     */
    private void addHeaderGroup(String id, String name) {
        if (null != headerAdapter) {
            headerAdapter.addGroup(id, name);
            headerAdapter.notifyDataSetChanged();
        }
    }

    private boolean shouldShowGroupPanel() {
        return 101 == model || 103 == model;
    }

    private boolean isMaxSelectMode() {
        return 103 == model;
    }

    @OnClick(R.id.empty_reload)
    void onEmptyReload() {
        // Leaves the error or empty state before retrying, then reloads the level on show, mapping
        // the root value "init_group" to the empty id.
        if (null != multipleRefreshLayout) {
            if (multipleRefreshLayout.isError()) {
                multipleRefreshLayout.showContent();
            }
            if (multipleRefreshLayout.isEmpty()) {
                multipleRefreshLayout.showContent();
            }
        }

        loadOrganization("init_group".equals(currentGroupId) ? "" : currentGroupId);
    }

    /**
     * Null-checked comparison with the level on show; used to skip repeated loads and duplicate
     * breadcrumb entries.
     */
    private boolean isCurrentGroup(String groupId) {
        return currentGroupId != null && currentGroupId.equals(groupId);
    }

    /**
     * Jumps and then smooth-scrolls the breadcrumb to its end so a newly appended level comes into
     * view.
     */
    private void scrollGroupToEnd() {
        if (selectGroup != null && headerAdapter != null) {
            selectGroup.scrollToPosition(headerAdapter.getItemCount());
            selectGroup.smoothScrollToPosition(headerAdapter.getItemCount());
        }
    }

    private void loadRoot() {
        loadOrganization("");
    }

    /**
     * Requests one level; the empty id asks for the root. This path passes false as the second
     * argument, while drill-down in onNextLevelClick passes true.
     */
    private void loadOrganization(String groupId) {
        if (presenter != null) {
            presenter.setOrganizationEnabled(groupId, false);
        }
    }

    @Override
    public void showOrganization(EmpowermentOrganization object) {
        // Any pull refresh is ended first, whatever the result, so the header does not stay open.
        finishRefresh();
        // On an empty result the breadcrumb stays, and the list area shows its empty state in
        // place of the previous level's rows.
        if (isOrganizationEmpty(object)) {
            showContent();
            if (null != contentLoading) {
                contentLoading.showEmpty();
            }
            return;
        }
        if (null != contentLoading) {
            contentLoading.showContent();
        }

        // The adapter gets the breadcrumb's group ids and the current picks, so rows picked
        // earlier are drawn as selected on this level too.
        organizationAdapter.setOrganization(object, getHeaderSelectedId());
        organizationAdapter.setSelectedLists(groupList, memberList);
        organizationAdapter.notifyDataSetChanged();
    }

    /**
     * Null when the breadcrumb adapter is gone; otherwise whatever getGroupIds yields, passed on
     * unchanged.
     */
    private String getHeaderSelectedId() {
        return headerAdapter != null ? headerAdapter.getGroupIds() : null;
    }

    /**
     * A null object counts as empty. When group is null, the result depends only on member being
     * null: a null group with an empty member list returns false. Otherwise both lists must be
     * empty, with a null member list counting as empty.
     */
    private boolean isOrganizationEmpty(EmpowermentOrganization object) {
        if (object != null) {
            List<AccessGroup> groups = object.group;
            List<Member> members = object.member;
            return groups == null ? members == null : groups.isEmpty() && (members == null || members.isEmpty());
        }

        return true;
    }

    /**
     * Drops every picked group and member below the given group, judged by structureTree as a
     * string prefix. With tree "1-2", entries "1-2-5" and "1-2-5-9" are removed, while "1-2"
     * itself stays because equal strings are excluded.
     */
    private void removeChildGroups(AccessGroup group) {
        if (group != null) {
            String tree = group.structureTree;
            if (!groupList.isEmpty()) {
                Iterator<AccessGroup> iterator = groupList.iterator();
                while (iterator.hasNext()) {
                    AccessGroup g = iterator.next();
                    if (g != null) {
                        String struct = g.structureTree;
                        if (struct.startsWith(tree) && !tree.equals(struct)) {
                            iterator.remove();
                        }
                    }
                }
            }

            removeChildMembers(tree);
        }
    }

    private void removeChildMembers(String tree) {
        if (!memberList.isEmpty()) {
            Iterator<Member> iterator = memberList.iterator();
            while (iterator.hasNext()) {
                Member m = iterator.next();
                if (m != null) {
                    String struct = m.structureTree;
                    if (struct.startsWith(tree) && !tree.equals(struct)) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Picking or unpicking a group first clears its descendants, so a group and its children are
     * never picked together. The group is then removed if a pick with the same groupID exists,
     * else added; the break ends the loop right after remove(i), so shifted indices are never
     * read.
     */
    private void toggleGroup(AccessGroup group) {
        removeChildGroups(group);
        if (group != null) {
            boolean reduce = false;
            if (!groupList.isEmpty()) {
                int size = groupList.size();
                for (int i = 0; i < size; i++) {
                    if (groupList.get(i).groupID.equals(group.groupID)) {
                        groupList.remove(i);
                        reduce = true;
                        break;
                    }
                }
            }

            if (!reduce) {
                groupList.add(group);
            }
            refreshSelectionState();
        }
    }

    /**
     * Same toggle, matched by userID, with no descendant pruning because members have no children.
     */
    private void toggleMember(Member member) {
        if (member != null) {
            boolean reduce = false;
            if (!memberList.isEmpty()) {
                int size = memberList.size();
                for (int i = 0; i < size; i++) {
                    Member m = memberList.get(i);
                    if (member.userID.equals(m.userID)) {
                        memberList.remove(i);
                        reduce = true;
                        break;
                    }
                }
            }

            if (!reduce) {
                memberList.add(member);
            }
            refreshSelectionState();
        }
    }

    /**
     * Recomputes everything derived from the picks. Example: two members plus groups with
     * groupNumber 5 and 3 give size 2 + 8 = 10. In mode 103 the confirm text shows size against
     * 80, and the summary switches to the member format with group count and names once the
     * groupNumber sum is non-zero.
     */
    private void refreshSelectionState() {
        if (memberList.isEmpty() && groupList.isEmpty()) {
            accessConfirm.setEnabled(false);
            selectGroupFormat.setVisibility(View.INVISIBLE);
        } else {
            accessConfirm.setEnabled(true);
            selectGroupFormat.setVisibility(View.VISIBLE);
        }

        size = memberList.size() + sumGroupNumbers();
        if (isMaxSelectMode()) {
            select.setText(size == 0 ? getString(R.string.access_max_select, 80) : getString(R.string.access_select));
            accessConfirm.setText(getString(R.string.access_max_sure, size, 80));
            // sumGroupNumbers runs again here, which rebuilds groupNames just before the format
            // reads it.
            selectGroupFormat.setText(sumGroupNumbers() == 0 ? getResources().getString(R.string.access_select_group_number_format,
                    size) : getResources().getString(R.string.access_select_group_member_format, size, groupList.size(), groupNames));
        } else {
            selectGroupFormat.setText(getResources().getString(R.string.access_select_group_number_format, size));
        }
    }

    /**
     * Sums groupNumber over the picked groups, skipping null entries. As a side effect it refills
     * groupNames by appending each groupName with no separator.
     */
    private int sumGroupNumbers() {
        groupNames = new StringBuilder();
        int sum = 0;
        if (!groupList.isEmpty()) {
            int size = groupList.size();
            for (int i = 0; i < size; i++) {
                AccessGroup g = groupList.get(i);
                if (g != null) {
                    sum += g.groupNumber;
                    groupNames.append(g.groupName);
                }
            }
        }

        return sum;
    }

    /**
     * Re-enables pulling, which showLoading turns off, and closes the header.
     */
    private void finishRefresh() {
        if (null != multipleRefreshLayout) {
            multipleRefreshLayout.setEnabled(true);
            multipleRefreshLayout.finishRefresh();
        }
    }

    @OnClick(R.id.access_confirm)
    void onAccessConfirm() {
        // In mode 103 confirm does nothing; the panel click in delete opens the review screen
        // instead.
        if (!isMaxSelectMode()) {
            navigateToClassroom();
        }
    }

    /**
     * Hands the picks to ClassroomFragment with bind_type 0. The lists are cast to Serializable,
     * so their runtime type must be serializable.
     */
    private void navigateToClassroom() {
        Bundle bundle = new Bundle();
        bundle.putInt("bind_type", 0);
        bundle.putSerializable("organization_groups", (Serializable) groupList);
        bundle.putSerializable("organization_members", (Serializable) memberList);

        FragmentLauncher.startFragmentTemplate(this, ClassroomFragment.class, bundle);
    }

    /**
     * Treated as a failure: the message is toasted and the outer layout switches to its error
     * state, from which onEmptyReload retries.
     */
    @Override
    public void showEmpowermentTitle(String title) {
        showToast(title);
        showErrorState();
    }

    private void showContent() {
        if (null != multipleRefreshLayout) {
            multipleRefreshLayout.showContent();
        }
    }

    private void showErrorState() {
        if (null != multipleRefreshLayout) {
            multipleRefreshLayout.showError();
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();

        // Starts the header animation only when the layout is neither loading nor refreshing, so a
        // repeated call does not restart it; pulling is disabled while it runs.
        if (multipleRefreshLayout != null && !multipleRefreshLayout.isLoading()) {
            if (!multipleRefreshLayout.isRefreshing()) {
                multipleRefreshLayout.setEnabled(false);
                multipleRefreshLayout.autoRefresh(false);
            }
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();

        if (null != multipleRefreshLayout) {
            // Undoes showLoading: pulling is enabled again and whichever indicator is active is
            // stopped.
            multipleRefreshLayout.setEnabled(true);

            if (multipleRefreshLayout.isLoading()) {
                multipleRefreshLayout.hideLoading();
            }
            if (multipleRefreshLayout.isRefreshing()) {
                multipleRefreshLayout.finishRefresh();
            }
        }
    }

    @Override
    protected void onBackRequested() {
        // Like the toolbar arrow, a back request closes the hosting activity rather than popping
        // this fragment.
        super.onBackRequested();
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        // Adapters and presenter are created along with the view and activity, so they are
        // released here; the next onViewCreated and onActivityCreated build new ones.
        super.onDestroyView();
        if (null != organizationAdapter) {
            organizationAdapter.destroy();
        }
        if (null != headerAdapter) {
            headerAdapter.destroy();
        }
        if (null != presenter) {
            presenter.destroy();
        }
    }

    private final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().finish();
        }
    };

    private final HeaderGroupAdapter.GroupClickListener headerGroupListener = new HeaderGroupAdapter.GroupClickListener() {
        @Override
        public void onGroupClick(String groupId) {
            // "back_up" closes the activity. Any other entry reloads that level only when it
            // differs from the one on show, with the root value mapped to the empty id, and it is
            // marked selected either way.
            if ("back_up".equals(groupId)) {
                getActivity().finish();
            } else {
                if (presenter != null) {
                    String parent = groupId;
                    if ("init_group".equals(groupId)) {
                        parent = "";
                    }

                    if (!isCurrentGroup(groupId)) {
                        currentGroupId = groupId;
                        loadOrganization(parent);
                    }
                }

                if (headerAdapter != null) {
                    headerAdapter.selectGroup(groupId);
                }
            }
        }
    };

    private final OrganizationAdapter.SelectionListener organizationListener = new OrganizationAdapter.SelectionListener() {
        @Override
        public void onNextLevelClick(String groupId, String groupName) {
            // The level is requested even when groupId is already on show; only currentGroupId and
            // the breadcrumb are guarded, so clicking the same level twice adds a single entry.
            if (null != presenter) {
                presenter.setOrganizationEnabled(groupId, true);
            }

            if (!isCurrentGroup(groupId)) {
                currentGroupId = groupId;
                addHeaderGroup(groupId, groupName);
                scrollGroupToEnd();
            }
        }

        @Override
        public void onMemberClick(Member member) {
            // The fragment's list and the adapter's row state are toggled separately and must stay
            // in step; any single pick also clears the adapter's select-all flag.
            if (member != null && organizationAdapter != null) {
                toggleMember(member);
                if (organizationAdapter.isSelectAll()) {
                    organizationAdapter.setSelectAll(false);
                }
                organizationAdapter.toggleMember(member.userID);
            }
        }

        @Override
        public void onGroupClick(AccessGroup group) {
            if (group != null && organizationAdapter != null) {
                toggleGroup(group);
                if (organizationAdapter.isSelectAll()) {
                    organizationAdapter.setSelectAll(false);
                }
                organizationAdapter.toggleGroup(group.groupID);
            }
        }

        @Override
        public void onUrlClick(String url) {
            FragmentLauncher.openWebFragment(OrganizationFragment.this, "", url, false);
        }

        @Override
        public void onAllClick(int position) {
            // Select-all is handled by the adapter. Afterwards the fragment takes its lists from
            // getMemberList and getGroupList, so the descendant pruning in toggleGroup does not
            // run on this path.
            if (null != organizationAdapter) {
                organizationAdapter.toggleSelectAll();
                memberList = organizationAdapter.getMemberList();
                groupList = organizationAdapter.getGroupList();
                refreshSelectionState();
            }
        }
    };

    @OnClick(R.id.group_access_panel)
    void delete() {
        // Opens the review screen only in mode 103 with a non-zero size, passing the picks and
        // size; 80 is the request code that onActivityResult matches.
        if (isMaxSelectMode() && size != 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_group_list", (Serializable) groupList);
            bundle.putSerializable("key_member_list", (Serializable) memberList);
            bundle.putInt("key_select_size", size);
            FragmentLauncher.startBottomWhiteFragmentFromFragment(this, OrganizationSelectFragment.class, bundle, 80);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 80 is handled. The lists are replaced only when the
        // returned size differs from the previous one, for example 10 before and 7 returned; if
        // the sizes are equal, the returned lists are ignored. After a replace, the adapter gets
        // the new picks and its select-all flag is cleared.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 80:
                    int last = size;
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        size = bundle.getInt("key_select_size");

                        if (last != size) {
                            memberList = (List<Member>) bundle.getSerializable("key_member_list");
                            groupList = (List<AccessGroup>) bundle.getSerializable("key_group_list");
                            refreshSelectionState();
                            if (organizationAdapter != null) {
                                organizationAdapter.setSelectAll(false);
                                organizationAdapter.setSelectedLists(groupList, memberList);
                                organizationAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
            }
        }
    }
}
