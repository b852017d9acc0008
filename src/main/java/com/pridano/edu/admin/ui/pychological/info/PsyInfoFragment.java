/*
 * Shows a paged list of psychological news with pull-to-refresh, loading on scroll and a retry
 * footer. onViewCreated builds the adapter, and onActivityCreated builds the presenter and starts
 * the first load. The presenter then calls showNews, showMoreNews, showNewsTip, showNewsError,
 * hideProgress and the loading methods, which update the adapter's state and the refresh layout.
 * Tapping a news row opens its detail URL in a web page, and the back arrow finishes the activity.
 */
package com.pridano.edu.admin.ui.pychological.info;

import android.stats.ContextContract;
import android.edu.admin.business.domain.psy.News;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.recycler.ScrollListener;
import android.ui.refresh.ScrollSupport;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.psychology.NewsContract;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.util.ListUtils;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.List;

public class PsyInfoFragment extends BaseFragment implements ContextContract.Listener, NewsContract.NewsView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private PsyInfoAdapter adapter;
    private NewsContract.NewsPresenter presenter;
    // Requests the next page on scrolling unless a pull-to-refresh is running.
    private ScrollListener scrollListener = new ScrollListener(0) {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // This runs on every scroll callback, so the presenter receives repeated
            // onRefreshNews(false) calls; none are sent while a pull is active.
            if (multipleRefreshLayout != null && !multipleRefreshLayout.isRefreshing()) {
                if(presenter != null) {
                    presenter.onRefreshNews(false);
                }
            }

        }
    };
    private PsyInfoAdapter.ItemListener adapterListener = new PsyInfoAdapter.ItemListener() {
        @Override
        public void onItemAction(View view, int action, Object data) {
            // Only the failed-state footer starts a retry; other data passed here is ignored.
            if (data instanceof PsyInfoAdapter.FooterStateItem) {
                if (presenter != null) {
                    presenter.onRefreshNews(false);
                }
            }
        }

        @Override
        public void onDetailUrlClick(String detailUrl) {
            FragmentLauncher.openWebFragment(PsyInfoFragment.this, null,detailUrl,true);
        }
    };
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            getActivity().finish();
        }
    };
    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            // A pull goes through presenter.onLoadMoreNews(false), not through loadNews.
            requestNews(false);
        }
    };

    @Override
    public String getPageName() {
        return getString(R.string.psy_information_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_psy_infromation;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar.setNavigationOnClickListener(backClickListener);

        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        multipleRefreshLayout.setOnRefreshListener(refreshListener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setItemPrefetchEnabled(false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new PsyInfoAdapter(getContext());
        adapter.setItemListener(adapterListener);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created after the view and adapter exist, so callbacks from the first load find the
        // adapter ready.
        presenter = new PsyInfoPresenter(getContext(), this);
        loadInitial();
    }

    private void loadInitial() {
        if (presenter != null) {
            presenter.loadNews(false, true);
        }
    }

    private void requestNews(boolean isLoadMore) {
        if (presenter != null) {
            presenter.onLoadMoreNews(isLoadMore);
        }
    }

    @Override
    public void showNews(List<News> news, boolean hasMore) {
        // A null or empty page shows the empty state through hideProgress and leaves the adapter's
        // old rows in place.
        if (ListUtils.isNotEmpty(news)) {
            showContent();

            if (adapter != null) {
                // replaceNews keeps the adapter's loadFailed flag, so an earlier failure still
                // shows on the footer until showMoreNews resets it.
                adapter.replaceNews(news, hasMore);
                adapter.notifyDataSetChanged();
            }
        } else {
            hideProgress();
        }
    }

    @Override
    public void showNewsError(String error) {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showError();
        }
    }

    @Override
    public void showMoreNews(List<News> news, boolean hasMore) {
        if (adapter != null) {
            // Passing false clears any earlier failure, so the footer goes back to its loading
            // look.
            adapter.appendNews(news, hasMore, false);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showNewsTip(String message) {
        if (adapter != null) {
            // Only the footer changes. For example, a failed load with hasMore false turns the
            // last row into the tappable error footer; with hasMore true the end footer is shown
            // instead, and the flag has no visible effect.
            adapter.setLoadFailed(true);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void hideProgress() {

        if (multipleRefreshLayout != null) {
            // Shows the layout's empty state; showNews calls this when a page comes back empty.
            multipleRefreshLayout.showEmpty();
        }
    }

    private void showContent() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showContent();
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        if (multipleRefreshLayout != null) {
            // When a pull is running, its header shows progress; otherwise pulling is disabled
            // while the full loading view is visible, and hideLoading enables it again.
            if (!multipleRefreshLayout.isRefreshing()) {
                multipleRefreshLayout.setEnabled(false);
                multipleRefreshLayout.showLoading(false);
            }
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (multipleRefreshLayout != null) {
            if (multipleRefreshLayout.isRefreshing()) {
                multipleRefreshLayout.finishRefresh();
            } else {
                multipleRefreshLayout.setEnabled(true);
                multipleRefreshLayout.hideLoading();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Destroying the adapter also unregisters its observer; the presenter is destroyed with
        // it, so both end with the view.
        if (adapter != null) {
            adapter.destroy();
        }

        if (presenter != null) {
            presenter.destroy();
        }
    }
}
