/*
 * Screen showing the access detail of one classroom, chosen by the clazzroomID argument.
 * onViewCreated sets up the toolbar, pull to refresh and a RecyclerView with
 * SituationDetailAdapter. onActivityCreated then reads the argument, creates the presenter and
 * fetches the detail. Results arrive through showAccessDetail or showDetailError, and the loading
 * callbacks switch the MultipleRefreshLayout between loading, content and empty states. A pull
 * refresh repeats the same fetch, and onDestroyView releases the adapter and the presenter.
 */
package com.pridano.edu.admin.ui.access.info;

import android.stats.ContextContract;
import android.edu.admin.business.domain.AccessDetail;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.decoration.ShadeConfig;
import android.ui.refresh.ScrollSupport;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.presenter.access.AccessDetailContract;
import com.pridano.edu.admin.widget.PullRefreshHeader;

/**
 * 门禁控制器详情
 */

public class SituationDetailFragment extends BaseFragment
        implements ContextContract.Listener, AccessDetailContract.AccessDetailView {

    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private SituationDetailAdapter adapter;
    private AccessDetailContract.AccessDetailPresenter presenter;

    /**
     * Null until onActivityCreated reads it, so loadDetail ignores a refresh that comes earlier.
     */
    private String clazzroomID;

    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            loadDetail(clazzroomID); // 数据刷新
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
        return getResources().getString(R.string.title_access_situation_detail);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_access_template;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title.setText(getContext().getString(R.string.title_access_situation_detail));
        toolbar.setNavigationOnClickListener(backListener);

        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        multipleRefreshLayout.setOnRefreshListener(refreshListener);

        adapter = new SituationDetailAdapter(getContext());
        recyclerView.setAdapter(adapter);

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

        recyclerView.addItemDecoration(new ShadeConfig.ShadeConfigBuilder(getContext())
                .setDivider(new DividerDecoration(getContext()))
                .build());
    }

    /**
     * Does nothing if the argument was missing or the presenter is not yet created.
     */
    private void loadDetail(String clazzroomID) {
        if (clazzroomID != null && presenter != null) {
            presenter.fetchAccessDetail(clazzroomID, false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments must be non-null; SituationFragment supplies this key when it opens this
        // screen.
        clazzroomID = getArguments().getString("clazzroomID"); // 切换页面的参数
        // Created after onViewCreated has built the adapter and views that its results will
        // update.
        presenter = new SituationDetailPresenter(getContext(), this);
        loadDetail(clazzroomID);
    }

    @Override
    public void showAccessDetail(AccessDetail detail) {
        // Content is shown first, then replaced by the empty state when the detail is null.
        showContentView();
        if (detail == null || adapter == null) {
            showEmptyView();
        } else {
            adapter.setDetail(detail);
            // Fires the adapter's observer, which turns the detail into rows.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showDetailError(String message) {
        showToast(message);
        showEmptyView();
    }

    @Override
    public void onDestroyView() {
        // Adapter and presenter are released with the view; onViewCreated and onActivityCreated
        // build new ones.
        super.onDestroyView();
        if (adapter != null) {
            adapter.destroy();
        }
        if (presenter != null) {
            presenter.destroy();
        }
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
        // A refresh or load that is already running shows its own indicator, so the full loading
        // state appears only for other fetches; pull refresh is disabled while it shows.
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
