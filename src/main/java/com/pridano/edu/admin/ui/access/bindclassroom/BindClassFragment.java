/*
 * Hosts the binding screen. It sets up the list with BindClassAdapter, creates BindClassPresenter
 * once the activity exists, and loads building configs at start and on pull to refresh. Configs
 * from the presenter go straight into the adapter. The bind button checks the adapter's selections
 * before asking the presenter to bind the lock code to the classroom. One refresh layout shows
 * progress while configs load and the other while a bind runs, and a successful bind shows its
 * message and closes the activity.
 */
package com.pridano.edu.admin.ui.access.bindclassroom;

import android.stats.ContextContract;
import android.edu.admin.business.domain.AccessBindConfig;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.decoration.DividerItemDecoration;
import android.ui.decoration.ShadeConfig;
import android.ui.refresh.ScrollSupport;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.presenter.access.AccessBindContract;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.List;

public class BindClassFragment extends BaseFragment implements ContextContract.Listener,
        AccessBindContract.AccessBindView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;

    /**
     * Used only as the progress indicator for the bind request.
     */
    @BindView(R.id.content_loading)
    MultipleRefreshLayout contentLoading;

    private BindClassAdapter adapter;
    private AccessBindContract.AccessBindPresenter presenter;

    /**
     * A pull reloads configs without forcing a refresh.
     */
    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            loadData();
        }
    };

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().finish();
        }
    };

    @Override
    public String getPageName() {
        return getResources().getString(R.string.access_bind);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_accesss_bind;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setNavigationOnClickListener(backClickListener);
        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        multipleRefreshLayout.setOnRefreshListener(refreshListener);

        // Rows default to full width and wrapped height.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        layoutManager.setItemPrefetchEnabled(false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new ShadeConfig
                .ShadeConfigBuilder(getContext())
                .setDivider(new DividerItemDecoration
                        .DividerBuilder(getContext())
                        .setDividerRes(R.drawable.icon_horizontal_line)
                        .build())
                .build());
        adapter = new BindClassAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // Builds the three rows at once; the building picker stays empty until configs arrive.
        adapter.notifyDataSetChanged();
    }

    public void loadData() {
        // The presenter is created in onActivityCreated, so an earlier call does nothing.
        if (presenter != null) {
            presenter.fetchBindConfigs(false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.presenter = new BindClassPresenter(getContext(), this);

        loadData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back closes the host activity and is reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getActivity().finish();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    public void showBindConfigs(List<AccessBindConfig> configs) {
        // Ends the pull indicator before the rows change.
        hideRefresh();
        if (adapter != null) {
            adapter.setBuildingConfigs(configs);
            // Rebuilds the rows with the new building list; names already chosen stay in the
            // adapter.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showBindError(String message) {
        showToast(message);
    }

    @Override
    public void showBindSuccess(String message) {
        showToast(message);
        // A successful bind ends the screen after its message.
        getActivity().finish();
    }

    @Override
    public void showBindFailure(String message) {
        showToast(message);
    }

    @OnClick(R.id.bind)
    public void bind() {
        if (adapter == null || presenter == null) {
            return;
        }

        // Checks run in the order building, class, lock code, so only the first missing choice is
        // reported. When all three are set but the class id is empty, nothing happens.
        if (TextUtils.isEmpty(adapter.getBuildingName())) {
            showToast(getContext().getString(R.string.confirm_choose_building));
        } else if (TextUtils.isEmpty(adapter.getClassName())) {
            showToast(getContext().getString(R.string.confirm_choose_class));
        } else if (TextUtils.isEmpty(adapter.getLockCode())) {
            showToast(getContext().getString(R.string.confirm_choose_lock));
        } else if (!TextUtils.isEmpty(adapter.getClassId())) {
            presenter.bindAccess(adapter.getClassId(), adapter.getLockCode());
        }

    }

    private void hideRefresh() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.setEnabled(true);
            multipleRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();

        // Starts the automatic refresh only when no pull or load is running, and disables pulling
        // meanwhile.
        if (multipleRefreshLayout != null && !multipleRefreshLayout.isRefreshing() && !multipleRefreshLayout.isLoading()) {
            multipleRefreshLayout.setEnabled(false);
            multipleRefreshLayout.autoRefresh(false);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();

        if (multipleRefreshLayout != null) {
            // Re-enables pulling and ends whichever indicator is still running.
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
    public void showBindLoading() {
        // Indicator starts only when idle and blocks user pulls during the bind.
        if (contentLoading != null && !contentLoading.isRefreshing() && !contentLoading.isLoading()) {
            contentLoading.setEnabled(false);
            contentLoading.autoRefresh(false);
        }
    }

    @Override
    public void hideBindLoading() {
        // Only ends the indicator if it is still refreshing.
        if (contentLoading != null && contentLoading.isRefreshing()) {
            contentLoading.setEnabled(true);
            contentLoading.finishRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears adapter data and unregisters its observer, then destroys the presenter.
        if (adapter != null) {
            adapter.destroy();
        }

        if (presenter != null) {
            presenter.destroy();
        }
    }
}
