/*
 * Shows the roles the user can switch to and carries out the switch. Once the view exists, the
 * adapter, pull-to-refresh and list styling are set up. Once the activity exists, the presenter is
 * created and the first fetch starts, and each pull repeats that fetch. The presenter reports back
 * through the RolesView callbacks: showRoles fills the adapter, fetch failures show a toast and
 * the empty view, and a successful switch ends the activity with RESULT_OK. Tapping an unselected
 * role opens a confirmation dialog whose positive button asks the presenter to save that role.
 */
package com.pridano.edu.admin.ui.roles;

import android.app.Activity;
import android.content.DialogInterface;
import android.edu.admin.business.domain.Roles;
import android.stats.ContextContract;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.decoration.DividerItemDecoration;
import android.ui.decoration.ShadeConfig;
import android.ui.refresh.ScrollSupport;
import android.view.View;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.presenter.roles.RolesContract;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.List;

public class RolesFragment extends BaseFragment implements ContextContract.Listener, RolesContract.RolesView {

    private RolesAdapter adapter;
    /**
     * Created in onActivityCreated, later than the views, so every use checks it for null.
     */
    private RolesContract.RolesPresenter presenter;

    @BindView(R.id.multiple_refresh_layout) MultipleRefreshLayout multipleRefreshLayout;
    /**
     * A second refresh layout with its own show/hide pair, showRolesLoading and hideRolesLoading,
     * separate from the pull-to-refresh list layout.
     */
    @BindView(R.id.content_loading) MultipleRefreshLayout contentLoading;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.toolbar) Toolbar toolbar;

    private final View.OnClickListener navigationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().finish();
        }
    };

    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            loadRoles();
        }
    };

    private final RolesAdapter.OnRoleExitListener exitListener = new RolesAdapter.OnRoleExitListener() {
        @Override
        public void onRoleExit(final String roleId) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.tips_title)
                    .setMessage(R.string.roles_tips_exit)
                    .setPositiveButton(R.string.opt_confirm, new DialogInterface.OnClickListener() {
                        // Dismisses before saving; the outcome arrives later through
                        // showDeleteError or showFetchError.
                        @Override public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (presenter != null) {
                                presenter.saveRole(roleId);
                            }
                        }
                    })
                    .setNegativeButton(R.string.opt_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    })
                    .show()
                    .setCanceledOnTouchOutside(true);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_roles;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setNavigationOnClickListener(navigationListener);
        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        multipleRefreshLayout.setOnRefreshListener(refreshListener);
        // The fragment itself is passed as the adapter's Fragment argument, which each holder's
        // bind receives.
        adapter = new RolesAdapter(getContext(), this);
        adapter.setExitListener(exitListener);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new ShadeConfig.ShadeConfigBuilder(getContext())
                .setDivider(new DividerItemDecoration.DividerBuilder(getContext())
                        .setIncludeLastDivider(true)
                        .setDividerRes(R.drawable.icon_horizontal_line)
                        .build())
                .build());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new RolesPresenter(getContext(), this);
        // The fetch starts here rather than in onViewCreated because the presenter does not exist
        // until this point.
        loadRoles();
    }

    private void loadRoles() {
        if (presenter != null) {
            presenter.fetchRoles(true);
        }
    }

    private void showErrorState() {
        // The bound views become null once the fragment's binding is unbound, so presenter
        // callbacks arriving later skip them.
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.setEnabled(true);
            multipleRefreshLayout.showEmpty();
        }
    }

    private void showNullState() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.setEnabled(true);
            multipleRefreshLayout.showEmpty();
        }
    }

    private void hideRefreshing() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.setEnabled(true);
            multipleRefreshLayout.showContent();
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        if (multipleRefreshLayout != null) {
            // Skips when a load is already showing; otherwise it disables manual pulls and starts
            // a refresh from code.
            if (!multipleRefreshLayout.isLoading()) {
                multipleRefreshLayout.setEnabled(false);
                multipleRefreshLayout.autoRefresh(false);
            }
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (multipleRefreshLayout != null) {
            // Re-enables pulls and stops whichever indicator is active, whether a pull or
            // showLoading started it.
            multipleRefreshLayout.setEnabled(true);
            if (multipleRefreshLayout.isRefreshing()) {
                multipleRefreshLayout.finishRefresh();
            }
            if (multipleRefreshLayout.isLoading()) {
                multipleRefreshLayout.hideLoading();
            }
        }
    }

    @Override
    public void showRoles(List<Roles> roles) {
        // Content is shown first so the empty view below can replace it when there is nothing to
        // list.
        hideRefreshing();
        // A null list and an empty list both end in the empty view; only a non-empty list reaches
        // the adapter.
        if (roles == null) {
            showNullState();
        } else {
            if (roles.isEmpty()) {
                showErrorState();
            } else {
                if (adapter != null) {
                    adapter.setRoles(roles);
                    // This notification triggers the adapter's observer, which rebuilds its
                    // display list from the roles just set.
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void showSaveError(String message) {
        showToast(message);
        // The presenter calls this when fetching roles fails, so the toast is followed by the
        // empty view.
        showErrorState();
    }

    @Override
    public void showDeleteError(String message) {
        // The presenter calls this after a role is saved with an OK result; it returns RESULT_OK
        // to the caller and closes the screen, and message is not used.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void showFetchError(String message) {
        // Save failures only show a toast; the list stays as it is, so another role can be tried.
        showToast(message);
    }

    @Override
    public void showRolesLoading() {
        if (contentLoading != null) {
            // Starts only when this layout is neither refreshing nor loading, so repeated calls
            // don't restart it.
            if (!contentLoading.isRefreshing() && !contentLoading.isLoading()) {
                contentLoading.setEnabled(false);
                contentLoading.autoRefresh(true);
            }
        }
    }

    @Override
    public void hideRolesLoading() {
        if (contentLoading != null && contentLoading.isRefreshing()) {
            contentLoading.setEnabled(true);
            contentLoading.finishRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            // destroy clears the adapter's lists and detaches its observer.
            adapter.destroy();
        }
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public String getPageName() {
        return getString(R.string.mine_switch_roles);
    }
}
