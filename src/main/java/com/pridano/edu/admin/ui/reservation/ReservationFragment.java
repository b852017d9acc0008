/*
 * Lists reservations page by page inside a pull-to-refresh layout. The first load,
 * pull-to-refresh, scrolling and the error footer all ask the presenter for a page by start
 * offset, with 0 meaning the first page. The presenter answers through the ReservationView
 * callbacks, which clear or append adapter rows and switch between the loading, content and empty
 * states and the footer kinds. The layout's enabled flag guards against overlapping loads: scroll
 * paging and the first-page load turn it off, and any result or first-page rejection turns it back
 * on. A row click opens the details fragment with that reservation's id.
 */
package com.pridano.edu.admin.ui.reservation;

import android.stats.ContextContract;
import android.edu.admin.business.domain.Reservation;
import android.network.resty.domain.PageEntity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.recycler.ScrollListener;
import android.ui.decoration.DividerItemDecoration;
import android.ui.decoration.ShadeConfig;
import android.ui.refresh.ScrollSupport;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.presenter.reservation.ReservationContract;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.List;

/**
 * Registers the fragment with ARouter under this path so it can be opened by route.
 */
@Route(path = "/push/MyReservation")
public class ReservationFragment extends BaseFragment implements ContextContract.Listener, ReservationContract.ReservationView {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private ReservationAdapter adapter;
    private ReservationContract.ReservationPresenter presenter;
    /**
     * Last valid page shown. It is null until the first valid result, and its nextStart is the
     * offset for the following request.
     */
    private PageEntity.Page page;


    /**
     * Any scroll while idle, with a known page that is not the last, requests the next page.
     * Pull-to-refresh stays disabled until finishRefresh re-enables it, and so does paging.
     */
    private RecyclerView.OnScrollListener scrollListener = new ScrollListener(0) {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (multipleRefreshLayout != null
                    && !multipleRefreshLayout.isLoading()
                    && multipleRefreshLayout.isEnabled()
                    && page != null
                    && !page.isEnd()) {

                multipleRefreshLayout.setEnabled(false);
                loadPage(page.nextStart());
            }
        }
    };

    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            loadFirstPage();
        }
    };

    private ReservationAdapter.OnReservationActionListener adapterListener = new ReservationAdapter.OnReservationActionListener() {
        @Override
        public void onReservationClick(String reservationId) {
            Bundle bundle = new Bundle();
            // The clicked id travels to ReservationInfoFragment in a bundle under this key.
            bundle.putString("KEY_RESERVATION_ID", reservationId);
            FragmentLauncher.startFragmentTemplate(ReservationFragment.this, ReservationInfoFragment.class,bundle);
        }

        @Override
        public void onLoadMore() {
            // Retries from the error footer. It requests the next page, then clears the adapter's
            // loading flag so the footer turns back into a more or end footer while the request
            // runs.
            if (page != null) {
                loadPage(page.nextStart());
            }
            refreshLastItem(false);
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
        return getResources().getString(R.string.title_reservation);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reservation;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setNavigationOnClickListener(backClickListener);

        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        multipleRefreshLayout.setOnRefreshListener(refreshListener);

        adapter = new ReservationAdapter(getContext(), this);
        adapter.setListener(adapterListener);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        ShadeConfig config = new ShadeConfig.ShadeConfigBuilder(getContext())
                .setDivider(
                        new DividerItemDecoration.DividerBuilder(getContext())
                                .setDividerRes(R.drawable.icon_horizontal_line)
                                .build()
                )
                .build();

        recyclerView.addItemDecoration(config);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Added last, once the adapter and layout manager are in place, because it may request
        // pages as soon as the list scrolls.
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter exists only from here on, so loadPage calls made earlier do nothing.
        presenter = new ReservationListPresenter(getContext(), this);
        loadFirstPage();
    }

    private void loadFirstPage() {
        loadPage(0L);
    }

    private void loadPage(long start) {
        if (presenter != null) {
            presenter.fetchReservation(start, false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            adapter.destroy();
        }
        if (presenter != null) {
            presenter.destroy();
        }
    }

    /**
     * Called for every result, valid or not, so paging and pull-to-refresh become possible again.
     */
    private void finishRefresh() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.setEnabled(true);
            multipleRefreshLayout.showContent();
        }
    }

    private void stopLoading() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showEmpty();
        }
    }

    private boolean isFirstPage(long start) {
        return start == 0L;
    }

    /**
     * Sets the adapter flag and notifies only the footer position, so the observer swaps the
     * footer without rebuilding rows. true gives the error footer; with no items the position is
     * -1 and nothing happens.
     */
    private void refreshLastItem(boolean vip) {
        if (adapter != null) {
            int position = adapter.getLastPosition();
            if (position >= 0) {
                adapter.setLoading(vip);
                adapter.notifyItemChanged(position);
            }
        }
    }

    private void appendPage(PageEntity.Page page, List<Reservation> content) {
        if (page != null && adapter != null) {
            adapter.addPage(page, content);
            // This notification is what rebuilds the adapter's item list from the appended rows.
            adapter.notifyDataSetChanged();
        }
    }

    private void clearAdapter() {
        if (adapter != null) {
            adapter.clear();
        }
    }

    @Override
    public void showReservations(PageEntity.Page page, List<Reservation> content) {
        finishRefresh();
        // A result counts only if the page and the content are both non-empty. An empty later page
        // is treated like a failure and shows the error footer, not the end footer.
        boolean valid = page != null && !page.isEmpty() && content != null && !content.isEmpty();
        if (valid) {
            // A first-page result, such as after a pull-to-refresh, replaces the rows; later pages
            // append.
            if (this.page == null || isFirstPage(page.start)) {
                clearAdapter();
            }
            this.page = page;
            appendPage(page, content);
        } else {
            if (this.page == null) {
                stopLoading();
            } else {
                refreshLastItem(true);
            }
        }
    }

    @Override
    public void showMessage(String reason) {
        showToast(reason);
        // With nothing loaded yet, show the empty state. Otherwise keep the rows and mark the
        // footer as an error.
        if (this.page == null) {
            stopLoading();
        } else {
            refreshLastItem(true);
        }
    }

    @Override
    public void showAccepted(long start) {
        // Only first-page loads show the full loading view, and only when neither pull-to-refresh
        // nor a loading view is already showing.
        if (isFirstPage(start) && multipleRefreshLayout != null) {
            if (!multipleRefreshLayout.isRefreshing() && !multipleRefreshLayout.isLoading()) {
                multipleRefreshLayout.setEnabled(false);
                multipleRefreshLayout.showLoading(false);
            }
        }
    }

    @Override
    public void showRejected(long start) {
        // A rejected first-page request re-enables the layout and stops whichever refresh or
        // loading indicator is showing.
        if (start == 0L && multipleRefreshLayout != null) {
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
