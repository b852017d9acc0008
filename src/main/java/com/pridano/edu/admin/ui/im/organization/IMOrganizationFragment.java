/*
 * Browses an organization tree as a horizontal breadcrumb header above a list of the selected
 * organization's sub-groups and members. The ancestor chain passed to start is read in onCreate,
 * gives the title in onViewCreated, and becomes header entries behind a leading "back_up" entry in
 * onActivityCreated; the last of those entries is loaded first. Taps in the list or header call
 * OrganizationPresenter.updateOrganization, which answers through showOrganization or
 * showOrganizationError, while showLoading and hideLoading switch the refresh layout's states.
 * currentOrgId holds the organization last chosen and stops header taps from reloading it. Tapping
 * a member opens a chat URL in a web fragment.
 */
package com.pridano.edu.admin.ui.im.organization;

import android.edu.admin.business.domain.OrganizationParam;
import android.edu.admin.business.domain.AccessGroup;
import android.im.repository.domain.FatherOrgs;
import android.edu.admin.business.domain.Member;
import android.im.repository.domain.Organization;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.decoration.ShadeConfig;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.organization.OrganizationContract;
import com.pridano.edu.admin.ui.access.base.BaseAccessFragment;
import com.pridano.edu.admin.ui.access.classroom.ClassroomFragment;
import com.pridano.edu.admin.util.ChatUrlHelper;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.util.ListUtils;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import android.stats.ContextContract;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IMOrganizationFragment extends BaseAccessFragment implements ContextContract.Listener,
        OrganizationContract.View2 {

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
    @BindView(R.id.title)
    TextView title;

    private IMHeaderGroupAdapter headerAdapter;
    private IMOrganizationAdapter organizationAdapter;

    private OrganizationContract.Presenter presenter;
    /**
     * Ancestor chain read from the launch or saved bundle; its last entry names the title and
     * becomes the default organization, and it is null when neither bundle held it.
     */
    private List<FatherOrgs> fatherOrgs;

    /**
     * Mirrors the header entries in the order they were added: the leading "back_up" entry, then
     * one per ancestor. Filled by populateHeaderGroups and read by getDefaultOrgId.
     */
    private List<OrganizationParam> params;
    /**
     * Id of the organization last selected; null until loadCurrentOrganization runs, and compared
     * by isCurrentGroup to skip repeat header loads.
     */
    private String currentOrgId;

    /**
     * Both lists are sent as Serializable ArrayLists to ClassroomFragment by onAccessConfirm.
     */
    private final List<AccessGroup> groupList = new ArrayList<>();
    private final List<Member> memberList = new ArrayList<>();

    private final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            getActivity().finish();
        }
    };

    private final IMHeaderGroupAdapter.GroupSelectListener headerGroupListener = new IMHeaderGroupAdapter.GroupSelectListener() {

        @Override
        public void onGroupSelected(String orgId) {
            // The "back_up" id is the first header entry, added by getParams, so choosing it
            // leaves the screen instead of loading anything.
            if ("back_up".equals(orgId)) {
                getActivity().finish();
            } else {
                if (presenter != null) {
                    // Reselecting the current entry skips the request, but selectGroup below still
                    // runs, so the header highlight is refreshed either way.
                    if (!isCurrentGroup(orgId)) {
                        currentOrgId = orgId;
                        loadOrganization(orgId);
                    }
                }
                if (headerAdapter != null) {
                    headerAdapter.selectGroup(orgId);
                }
            }
        }
    };

    private final IMOrganizationAdapter.OrganizationListener organizationListener = new IMOrganizationAdapter.OrganizationListener() {

        @Override
        public void onGroupClick(final String groupId, final String groupName) {
            if (presenter != null) {
                // Unlike a header tap, a list tap always sends a request, with true as the
                // unread-count flag, even for the current group; only the breadcrumb append below
                // is guarded.
                presenter.updateOrganization(groupId, true);
            }
            // Appending only for a new group keeps a repeated tap on the same group from adding
            // the same breadcrumb twice, since the first tap already made it current.
            if (!isCurrentGroup(groupId)) {
                currentOrgId = groupId;
                addHeaderGroup(groupId, groupName);
                scrollHeaderToEnd();
            }
        }

        @Override
        public void onMemberClick(String studentId) {
            // The student id becomes a chat URL, which opens in a web fragment with an empty
            // title; no organization state changes.
            String chatUrl = ChatUrlHelper.getImChatUrl(getContext(), studentId);
            FragmentLauncher.openWebFragment(IMOrganizationFragment.this, "", chatUrl, false);
        }
    };

    @Override
    public String getPageName() {
        return getResources().getString(R.string.tab_contacts);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_access_organization;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the saved state does not hold "key_org_list", the launch arguments built by start()
        // are used. If neither bundle holds "key_org_list", fatherOrgs stays null.
        if (savedInstanceState == null || !savedInstanceState.containsKey("key_org_list")) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            fatherOrgs = (List<FatherOrgs>) savedInstanceState.getSerializable("key_org_list");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // fatherOrgs was set in onCreate, which runs before this, so the title is the last
        // ancestor's name, or null when there are no ancestors.
        title.setText(getTitleText());
        accessConfirm.setEnabled(false);
        groupAccessPanel.setVisibility(View.GONE);
        toolbar.setNavigationOnClickListener(backClickListener);

        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        // No refresh listener is registered, so a pull gesture does not call back into this
        // fragment.
        multipleRefreshLayout.setOnRefreshListener(null);

        organizationAdapter = new IMOrganizationAdapter(getContext(), this);
        organizationAdapter.setListener(organizationListener);

        recyclerView.setAdapter(organizationAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new ShadeConfig.ShadeConfigBuilder(getContext())
                .setDivider(new OrganizationItemDecoration(getContext()))
                .build());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Header adapter
        headerAdapter = new IMHeaderGroupAdapter(getContext(), this);
        headerAdapter.setListener(headerGroupListener);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectGroup.setAdapter(headerAdapter);
        selectGroup.setHasFixedSize(true);
        selectGroup.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created only after the views and adapters exist, because its callbacks
        // update them; the handlers check for a null presenter until then.
        presenter = new OrganizationPresenter(getContext(), this);

        populateHeaderGroups();

        // populateHeaderGroups must run first, because getDefaultOrgId reads the last entry of the
        // params list that it fills.
        loadCurrentOrganization();
    }

    private String getTitleText() {
        String title = null;
        if (!ListUtils.isNullOrEmpty(fatherOrgs)) {
            title = fatherOrgs.get(fatherOrgs.size() - 1).orgName;
        }
        return title;
    }

    /**
     * Example: ancestors A then B give header and params entries [back_up, A, B], so B becomes the
     * default organization. An ancestor with a null id is stored with an empty id in both lists.
     */
    private void populateHeaderGroups() {
        params = getParams();

        if (headerAdapter != null) {
            for (OrganizationParam param : params) {
                headerAdapter.addGroup(param.id, param.name);
            }

            if (!ListUtils.isNullOrEmpty(fatherOrgs)) {
                for (FatherOrgs orgs : fatherOrgs) {
                    String id = orgs.orgId == null ? "" : orgs.orgId;
                    String name = orgs.orgName;
                    headerAdapter.addGroup(id, name);
                    params.add(new OrganizationParam(id, name));
                }
            }

            // A single notifyDataSetChanged after all the additions redraws the header once.
            headerAdapter.notifyDataSetChanged();
        }
    }

    private List<OrganizationParam> getParams() {
        List<OrganizationParam> params = new ArrayList<>();
        params.add(new OrganizationParam("back_up", getString(R.string.tab_contacts)));

        return params;
    }

    private void addHeaderGroup(String orgId, String groupName) {
        if (headerAdapter != null) {
            headerAdapter.addGroup(orgId, groupName);
            headerAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.empty_reload)
    void onEmptyReload() {
        if (multipleRefreshLayout != null) {
            // The layout is switched back to content from either the error page or the empty page
            // before the reload is requested.
            if (multipleRefreshLayout.isError()) {
                multipleRefreshLayout.showContent();
            }

            if (multipleRefreshLayout.isEmpty()) {
                multipleRefreshLayout.showContent();
            }
        }
        // Reloads without the unread-count flag, the same request that a header tap makes.
        loadOrganization(currentOrgId);
    }

    private boolean isCurrentGroup(String groupId) {
        // A null currentOrgId never matches, so the first selection always loads.
        return currentOrgId != null && currentOrgId.equals(groupId);
    }

    private void scrollHeaderToEnd() {
        if (selectGroup != null && headerAdapter != null) {
            // Both calls target the item count, jumping first and then animating, so the header
            // moves toward its newest entry at the end.
            selectGroup.scrollToPosition(headerAdapter.getItemCount());
            selectGroup.smoothScrollToPosition(headerAdapter.getItemCount());
        }
    }

    private void loadCurrentOrganization() {
        // params always holds at least the "back_up" entry at this point, so with no ancestors the
        // first load asks for "back_up". getDefaultOrgId also writes currentOrgId itself.
        currentOrgId = getDefaultOrgId();
        loadOrganization(currentOrgId);
    }

    private String getDefaultOrgId() {
        if (!ListUtils.isNullOrEmpty(params)) {
            currentOrgId = params.get(params.size() - 1).id;
        }
        return currentOrgId;
    }

    private void loadOrganization(String orgId) {
        if (presenter != null) {
            presenter.updateOrganization(orgId, false);
        }
    }

    private String getSelectedGroupId() {
        // The header's group path is handed to the list adapter along with each organization
        // shown; it is null when there is no header adapter.
        return headerAdapter != null ? headerAdapter.getGroupPath() : null;
    }

    private boolean isOrganizationEmpty(Organization organization) {
        boolean isEmpty = true;
        if (organization != null) {
            List<AccessGroup> group = organization.group;
            List<Member> member = organization.member;

            // A null organization counts as empty. With group null, only a null member list counts
            // as empty; otherwise group must be empty and member null or empty. Example: group []
            // with member [] is empty, group [x] is not.
            if (group == null ? member == null : group.isEmpty() && (member == null || member.isEmpty())) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }
        }
        return isEmpty;
    }

    private void showContentState() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.setEnabled(true);
            multipleRefreshLayout.showContent();
        }
    }

    @OnClick(R.id.access_confirm)
    void onAccessConfirm() {
        Bundle bundle = new Bundle();
        bundle.putInt("bind_type", 0);
        // The casts need Serializable lists, and both fields are ArrayLists.
        bundle.putSerializable("organization_groups", (Serializable) groupList);
        bundle.putSerializable("organization_members", (Serializable) memberList);
        FragmentLauncher.startFragmentTemplate(this, ClassroomFragment.class, bundle);
    }

    @Override
    public void showOrganization(Organization organization) {
        // Content is shown and the layout re-enabled before the empty check, so an empty result
        // replaces that content with the empty page right away.
        showContentState();
        if (isOrganizationEmpty(organization)) {
            showEmptyState();
        } else {
            organizationAdapter.setOrganization(organization, getSelectedGroupId());
            organizationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showOrganizationError(String message) {
        showToast(message);
        showErrorState();
    }

    private void showEmptyState() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showEmpty();
        }
    }

    private void showErrorState() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showError();
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // The full-page loading view appears only when no pull refresh or load-more is running, so
        // a refresh the user started keeps its own indicator; disabling the layout blocks new
        // pulls meanwhile.
        if (multipleRefreshLayout != null && (!multipleRefreshLayout.isRefreshing() && !multipleRefreshLayout.isLoadingMore())) {
            multipleRefreshLayout.setEnabled(false);
            multipleRefreshLayout.showLoading(false);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (multipleRefreshLayout != null) {
            // The layout is re-enabled whatever state it is in, undoing the disable in
            // showLoading, and then whichever of refresh or load-more is running is finished.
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
    protected void onBackRequested() {
        super.onBackRequested();
        // Back leaves the whole activity after the base handling, like the toolbar button and the
        // "back_up" header entry do.
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapters and the presenter are torn down together with the view they serve.
        if (organizationAdapter != null) {
            organizationAdapter.destroy();
        }

        if (headerAdapter != null) {
            headerAdapter.destroy();
        }

        if (presenter != null) {
            presenter.destroy();
        }
    }

    public static void start(Fragment host, List<FatherOrgs> fatherOrgs) {
        Bundle bundle = new Bundle();
        // The cast throws ClassCastException if the list is not Serializable; onCreate reads the
        // list back under the same key.
        bundle.putSerializable("key_org_list", (Serializable) fatherOrgs);
        FragmentLauncher.startFragmentTemplate(host, IMOrganizationFragment.class, bundle);
    }
}
