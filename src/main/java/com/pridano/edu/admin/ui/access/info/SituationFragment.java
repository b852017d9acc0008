/*
 * Screen listing access situations with SituationAdapter. onViewCreated wires the toolbar, pull to
 * refresh, list layout and adapter with the row click listener. onActivityCreated creates the
 * presenter and loads the list. Results arrive in showAccessSituations or showSituationError, and
 * the loading callbacks switch the MultipleRefreshLayout between loading, content and empty
 * states. Tapping a row opens SituationDetailFragment for that row's clazzroomID.
 */
package com.pridano.edu.admin.ui.access.info;

import android.stats.ContextContract;
import android.edu.admin.business.domain.AccessSituation;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.refresh.ScrollSupport;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.presenter.access.AccessSituationContract;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.List;

/**
 * 门禁情况页面
 */


public class SituationFragment extends BaseFragment
        implements ContextContract.Listener, AccessSituationContract.AccessSituationView {

    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private SituationAdapter adapter;
    private AccessSituationContract.AccessSituationPresenter presenter;

    /**
     * Pull refresh repeats the first fetch; before the presenter exists it does nothing.
     */
    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            loadSituations();
        }
    };

    /**
     * The key must match the one SituationDetailFragment reads in onActivityCreated; the value is
     * the clicked row's clazzroomID.
     */
    private SituationAdapter.OnSituationClickListener itemClickListener = new SituationAdapter.OnSituationClickListener() {
        @Override
        public void onSituationClick(String situationId) {
            Bundle bundle = new Bundle();
            bundle.putString("clazzroomID", situationId);
            FragmentLauncher.startFragmentTemplate(SituationFragment.this, SituationDetailFragment.class, bundle);
        }
    };

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().finish();
        }
    };

    @Override
    public String getPageName() {
        return getResources().getString(R.string.title_access_situation);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_access_template;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title.setText(getContext().getString(R.string.title_access_situation));
        toolbar.setNavigationOnClickListener(backListener);

        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        multipleRefreshLayout.setOnRefreshListener(refreshListener);

        // Gives every row full width and wrap-content height by default.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        linearLayoutManager.setItemPrefetchEnabled(false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        // A new adapter is made for each view; onDestroyView releases it.
        adapter = new SituationAdapter(getContext());
        adapter.setClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created after the views and adapter exist, since its results update them.
        presenter = new SituationFragmentPresenter(getContext(), this);
        loadSituations();
    }

    private void loadSituations() {
        if (presenter != null) {
            // The first load and each refresh pass the same fixed arguments.
            presenter.fetchAccessSituations(0, false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            // This also empties the list the presenter delivered, because the adapter keeps that
            // same list object.
            adapter.onDestroy();
        }
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void showAccessSituations(List<AccessSituation> situations) {
        showContentView();
        // A null or empty list shows the empty state, which replaces the content shown just
        // before.
        if (situations == null || situations.isEmpty() || adapter == null) {
            showEmptyView();
        } else {
            adapter.setSituations(situations);
            // Needed because the adapter's observer rebuilds its rows only on this call.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showSituationError(String message) {
        showToast(message);
        showEmptyView();
    }

    private void showEmptyView() {
        // These fields become null once the view binding is cleared, so late callbacks are
        // ignored.
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showEmpty();
        }
    }

    private void showContentView() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.setEnabled(true);
            multipleRefreshLayout.showContent();
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // A refresh or load that is already running keeps its own indicator; otherwise the full
        // loading state shows and pull refresh is disabled.
        if (multipleRefreshLayout != null && !(multipleRefreshLayout.isRefreshing() || multipleRefreshLayout.isLoading())) {
            multipleRefreshLayout.setEnabled(false);
            multipleRefreshLayout.showLoading(false);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Re-enables pull refresh and stops whichever indicator is active.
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
}
