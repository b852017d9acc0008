/*
 * Searches reservations by student name. Pressing Enter in the search box, pulling to refresh,
 * scrolling or tapping retry all go through loadPage, which asks the presenter for the page at a
 * given offset, filtered by the typed name and by the studentID taken from the arguments or from
 * saved state. The presenter answers through showLoading, hideLoading and showReservations. The
 * page field decides whether a response replaces the list, is appended to it, shows the empty view
 * or marks the list's end. The presenter is only created in onActivityCreated, so loadPage does
 * nothing before then.
 */
package com.pridano.edu.admin.ui.pychological.reservation;

import android.stats.ContextContract;
import android.edu.admin.business.domain.psy.ReferConfig;
import android.edu.admin.business.domain.psy.ReservationList;
import android.network.resty.domain.PageEntity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.refresh.ScrollSupport;
import android.ui.recycler.ScrollListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.refer.ReservationContract;
import com.pridano.edu.admin.ui.pychological.main.ReviewDividerDecoration;
import com.pridano.edu.admin.ui.pychological.review.ReviewFragment;
import com.pridano.edu.admin.util.KeyboardHelper;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.List;

/**
 * 预约查询.
 */

public class ReservationReviewSearchFragment extends BaseFragment implements ContextContract.Listener, ReservationContract.View{
    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.search)
    EditText search;

    /**
     * Null until onActivityCreated runs, which is why loadPage checks it before use.
     */
    private ReservationContract.Presenter searchPresenter;
    private ReservationReviewAdapter adapter;
    /**
     * The last non-empty page shown, or null when nothing has arrived since the latest search; its
     * start and end drive retry, paging and the empty-versus-end choice.
     */
    private PageEntity.Page page;
    private String studentName;
    private String studentID;
    /**
     * Only the first showLoading call starts the pull-refresh animation; later loads rely on the
     * layout's own indicators.
     */
    private boolean firstLoad = true;
    /**
     * Set when scrolling requests the next page and cleared in hideLoading, so repeated scroll
     * events don't send the same request again and again.
     */
    private boolean loadingMore;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reservation_review_search;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Saved state wins over arguments, so a recreated fragment keeps the studentID stored
        // under the same key in onSaveInstanceState.
        final Bundle argument = savedInstanceState == null ? getArguments() : savedInstanceState;
        if(argument != null){ studentID = argument.getString("studentID"); }

        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        multipleRefreshLayout.setOnRefreshListener(refreshListener);

        adapter = new ReservationReviewAdapter(getContext(), this, -1);
        adapter.setListener(adapterListener);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new ReviewDividerDecoration(getContext(), R.drawable.icon_horizontal_line, R.dimen.psy_counseling_left_margin));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addOnScrollListener(scrollListener);
        search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean actionHandled = false;
                // One Enter press delivers both ACTION_DOWN and ACTION_UP, so reacting only to
                // ACTION_DOWN sends a single search per press.
                if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    KeyboardHelper.hideKeyboard(getActivity());

                    studentName = search.getText().toString();
                    // Clearing page makes the coming response replace the old results, and makes
                    // an empty response show the empty view rather than an end marker.
                    page = null;
                    loadPage(0);
                    actionHandled = true;
                }

                return actionHandled;
            }
        });
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        searchPresenter = new ReservationSearchPresenter(getContext(), this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("studentID", studentID);
    }

    /**
     * The argument is the start offset passed to the presenter, with 0 for the first page; the
     * other filters are sent as empty strings and -1.
     */
    private void loadPage(long paymentEntryID) {
        if(searchPresenter != null){ searchPresenter.loadReservations(true, true, paymentEntryID, studentName, studentID,
                "", "", -1, ""); }
    }
    @OnClick(R.id.cancel)
    public void onCancel() {
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if(adapter != null){ adapter.destroy(); }
        if(searchPresenter != null){ searchPresenter.destroy(); }
    }

    private final ReservationReviewAdapter.ItemActionListener adapterListener = new ReservationReviewAdapter.ItemActionListener() {

        @Override
        public void onRetryClicked() {
            // Retries from the offset after the last page received; with no page yet, nothing is
            // sent.
            if(page != null){ loadPage(page.nextStart()); }
        }
        @Override
        public void onArchiveClicked(String archiveID) {
            ReviewFragment.start(ReservationReviewSearchFragment.this, archiveID);
        }
    };
    private final ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {

        @Override
        public void onRefresh() {
            // Reloads from offset 0; page stays set, so showReservations clears the list because
            // the new start is 0.
            loadPage(0);
        }
    };
    private RecyclerView.OnScrollListener scrollListener = new ScrollListener(0) {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if(multipleRefreshLayout != null && !multipleRefreshLayout.isLoadingMore() && !loadingMore){
                if(page != null && !page.isEnd()){
                    loadingMore = true;
                    loadPage(page.nextStart());
                }
            }
        }
    };

    @Override
    public void showLoading() {
        super.showLoading();

        // Skipped while the layout is already refreshing, for example when the user pulled to
        // refresh.
        if(multipleRefreshLayout != null && !multipleRefreshLayout.isRefreshing()){
            if(firstLoad){
                firstLoad = false;
                multipleRefreshLayout.autoRefresh(false);
            }
        }
    }
    @Override
    public void hideLoading() {
        super.hideLoading();
        // Clearing the flag here lets scrolling ask for the next page again, whether the last
        // request succeeded or failed.
        loadingMore = false;

        if(multipleRefreshLayout != null && multipleRefreshLayout.isLoadingMore()){ multipleRefreshLayout.finishLoadMore(); }
        if(multipleRefreshLayout != null && multipleRefreshLayout.isRefreshing()){ multipleRefreshLayout.finishRefresh(); }
    }
    @Override
    public void showReservations(PageEntity.Page nextPage, List<ReservationList> values) {
        showContentView();

        // An empty result on a fresh search shows the empty view; after earlier pages it only
        // hides the last row's footer to mark the list's end.
        if(nextPage == null || nextPage.isEmpty() || values == null || values.isEmpty()){
            if(page == null){ showEmptyView(); }
            else{ markLastItemEnd(); }
        }else{
            // A fresh search or any page starting at 0 clears the list. For example, after pages
            // starting at 0 and 20, a refresh answer with start 0 replaces them instead of adding
            // a third copy.
            if(page == null || isFirstPage(nextPage.start)){ clearAdapter(); }

            // Stored before appending so that retry and scrolling continue from this page's
            // nextStart.
            page = nextPage;
            appendResults(nextPage, values);
        }
    }

    @Override
    public void showConfigError(String message) {
        showToast(message);
    }
    @Override
    public void showReferConfig(ReferConfig value) {

    }
    @Override
    public void showListError(String message) {

    }

    private void appendResults(PageEntity.Page page, List<ReservationList> values) {
        if(page != null && adapter != null){
            adapter.appendPage(page, values);
            adapter.notifyDataSetChanged();
        }
    }
    private void clearAdapter() {
        if(adapter != null){ adapter.clear(); }
    }
    private void markLastItemEnd() {
        if(adapter != null){
            final int last = adapter.lastIndex();
            // lastIndex is negative when the adapter is empty, and then there is no row to mark.
            if(last >= 0){
                adapter.setHideFooter(true);
                adapter.notifyItemChanged(last);
            }
        }
    }
    private boolean isFirstPage(long start) {
        return 0 == start;
    }
    private void showEmptyView() {
        if(multipleRefreshLayout != null){ multipleRefreshLayout.showEmpty(); }
    }

    private void showContentView() {
        if(multipleRefreshLayout != null){
            // Turns pull-to-refresh back on each time content arrives.
            multipleRefreshLayout.setEnabled(true);
            multipleRefreshLayout.showContent();
        }
    }

    @Override
    public String getPageName() {
        return getString(R.string.psy_title_search);
    }
}
