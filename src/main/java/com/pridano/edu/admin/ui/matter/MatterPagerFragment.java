/*
 * Shows a pull-to-refresh, endlessly scrolling list of matters for one process type, and serves as
 * the view for a MatterListPresenter. The first page (start 0) loads once the activity exists and
 * again on each pull, while scrolling asks for currentPage.nextStart() and nextPageLoading blocks
 * duplicate requests. Results arrive in showMatters or showTip, which clear that flag. If no page
 * is held yet they show the error view; otherwise they mark the last list item as failed.
 * deleteMatter and archiveMatter show and then hide the full-screen loading state, but only for
 * first-page loads.
 */
package com.pridano.edu.admin.ui.matter;

import android.edu.admin.business.domain.Matter;
import android.gallery.PhotoViewFragment;
import android.network.resty.domain.PageEntity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.ui.recycler.ScrollListener;
import android.ui.decoration.DividerItemDecoration;
import android.ui.decoration.ShadeConfig;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.refresh.ScrollSupport;
import android.view.View;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.matter.MatterContract;
import com.pridano.edu.admin.ui.flow.FlowFragment;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.ArrayList;
import java.util.List;

public class MatterPagerFragment extends BaseFragment implements MatterContract.MatterView {

    @BindView(R.id.multiple_refresh_layout) MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.recycler_view)           RecyclerView recyclerView;

    private MatterAdapter adapter;
    private MatterContract.MatterPresenter presenter;

    /**
     * Null until the first non-empty page arrives; it decides between the error view and the
     * footer error, and it supplies nextStart for paging.
     */
    private PageEntity.Page currentPage;

    private int processType;

    /**
     * Set when scrolling requests a page and cleared when showMatters or showTip runs, so a burst
     * of scroll events sends only one request.
     */
    private boolean nextPageLoading;

    private final MatterAdapter.MatterListener adapterListener = new MatterAdapter.MatterListener() {
        @Override
        public void onRetry() {
            // Retry requests the page after the last one held and clears the error mark on the
            // last item straight away.
            if (null != currentPage) {
                loadPage(currentPage.nextStart());
            }

            updateFooter(false);
        }

        @Override
        public void onImageClick(int position, List<String> photos) {
            Bundle bundle = new Bundle();
            // The cast requires the adapter to pass an ArrayList; any other List type throws
            // ClassCastException.
            bundle.putStringArrayList("key_photos", (ArrayList<String>) photos);
            bundle.putInt("key_photo_position", position);
            FragmentLauncher.startFragmentTemplate(MatterPagerFragment.this, PhotoViewFragment.class, bundle);
        }

        @Override
        public void onFlowClick(String flowId) {
            Bundle bundle = new Bundle();
            bundle.putString("flowID", flowId);
            FragmentLauncher.startWhiteFragment(MatterPagerFragment.this, FlowFragment.class, bundle);
        }
    };

    // Loads the next page while scrolling, unless a refresh is running or the last page is reached
    private RecyclerView.OnScrollListener scrollListener = new ScrollListener(0) {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Pull-to-refresh is disabled while the page loads so that a refresh cannot overlap
            // it; stopRefreshing enables it again when the results arrive.
            if (!nextPageLoading && null != multipleRefreshLayout && !multipleRefreshLayout.isRefreshing() && null != currentPage && !currentPage.isEnd()) {
                nextPageLoading = true;
                multipleRefreshLayout.setEnabled(false);
                loadPage(currentPage.nextStart());
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_todo_pager;
    }

    public static MatterPagerFragment newInstance(int processType) {
        MatterPagerFragment pagerFragment = new MatterPagerFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("process_type", processType);
        pagerFragment.setArguments(bundle);
        return pagerFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, processType stays 0.
        readArguments(getArguments());
        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        multipleRefreshLayout.setOnRefreshListener(refreshListener);

        adapter = new MatterAdapter(getContext(), this);
        adapter.setListener(adapterListener);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new ShadeConfig.ShadeConfigBuilder(getContext())
                .setDivider(new DividerItemDecoration.DividerBuilder(getContext())
                        .setDividerRes(R.drawable.icon_horizontal_line).build()).build());
        recyclerView.addOnScrollListener(scrollListener);
    }

    private void readArguments(Bundle bundle) {
        if (bundle != null) {
            processType = bundle.getInt("process_type");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter exists only from this point on; loadPage does nothing before then, so a
        // pull or scroll that happens earlier sends no request.
        presenter = new MatterListPresenter(getContext(), this);
        loadFirstPage();
    }

    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            loadFirstPage();
        }
    };

    private void loadFirstPage() {
        loadPage(0L);
    }

    private void loadPage(long start) {
        if (null != presenter) {
            // cacheFirst is false for every page, including the first.
            presenter.loadMatters(processType, start, false);
        }
    }

    @Override
    public void showMatters(PageEntity.Page page, List<Matter> matters) {
        nextPageLoading = false;
        stopRefreshing();

        // An empty reply before any page has loaded shows the error view; once a page is held, it
        // marks the last item as failed and the existing list stays.
        if (null == page || page.isEmpty() || null == matters || matters.isEmpty()) {
            if (null == currentPage) {
                showErrorView();
            } else {
                updateFooter(true);
            }
            return;
        }

        // A start of 0, as sent by a pull, replaces the list, and any other start appends to it.
        // For example, a page at start 0 clears the list, and the page at its nextStart is then
        // added below.
        if (null == currentPage || isFirstPage(page.start)) {
            clearAdapter();
        }
        // currentPage moves forward before the append, so the next scroll asks for this page's
        // nextStart.
        currentPage = page;
        appendMatters(page, matters);
    }

    private void stopRefreshing() {
        if (null != multipleRefreshLayout) {
            multipleRefreshLayout.setEnabled(true);
            multipleRefreshLayout.finishRefresh();
        }
    }

    private void clearAdapter() {
        if (null != adapter) {
            adapter.clear();
        }
    }

    private void updateFooter(boolean hasError) {
        if (null != adapter) {
            int lastIndex = adapter.getLastPosition();
            // When the adapter is empty (its last position is below 0), nothing is marked.
            if (lastIndex >= 0) {
                adapter.setError(hasError);
                // Only the last item is redrawn so that it picks up the flag.
                adapter.notifyItemChanged(lastIndex);
            }
        }
    }

    private void appendMatters(PageEntity.Page page, List<Matter> matters) {
        if (null != page && null != adapter) {
            adapter.appendMatters(page, matters);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showTip(String message) {
        // The error view is shown before any data was loaded, and the footer error after it.
        nextPageLoading = false;
        showToast(message);
        if (null == currentPage) {
            showErrorView();
        } else {
            updateFooter(true);
        }
    }

    private void showErrorView() {
        if (null != multipleRefreshLayout) {
            multipleRefreshLayout.showError();
        }
    }

    private boolean isFirstPage(long start) {
        return 0L == start;
    }

    @Override
    public void deleteMatter(long start) {
        // Only first-page loads get the full loading state, and only when no overlay or refresh is
        // already showing; pull is disabled while it shows. Later pages rely on the scroll flag
        // instead.
        if (isFirstPage(start) && null != multipleRefreshLayout && !multipleRefreshLayout.isLoading() && !multipleRefreshLayout.isRefreshing()) {
            multipleRefreshLayout.setEnabled(false);
            multipleRefreshLayout.showLoading(false);
        }
    }

    @Override
    public void archiveMatter(long start) {
        // Undoes either first-page state, the overlay or the pull header, and enables pull again;
        // any other start changes nothing.
        if (0L == start && null != multipleRefreshLayout) {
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
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter and the presenter are both released together with the view.
        if (null != adapter) {
            adapter.destroy();
        }

        if (null != presenter) {
            presenter.destroy();
        }
    }
}
