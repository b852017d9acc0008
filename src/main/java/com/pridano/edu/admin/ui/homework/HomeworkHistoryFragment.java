/*
 * Shows a paged history of homeworks, optionally limited to one class given as a serialized Clazz
 * in the arguments or saved state. A HomeworkPagePresenter created in onActivityCreated does the
 * loading. The first load and pull-to-refresh request start 0. Scrolling requests page.nextStart()
 * while the current page is not the end, guarded by the loading flag. Through the View2 callbacks,
 * showPrevPage and showNextPage switch loading state for a given start, and showHomeworks stores
 * the page and replaces or appends the adapter's data before notifying so the adapter rebuilds its
 * rows. showHomeworkAction surfaces a message as an error view or a toast. Tapping a row opens the
 * detail screen, and onDestroyView releases the presenter and adapter.
 */
package com.pridano.edu.admin.ui.homework;

import android.edu.admin.business.domain.Clazz;
import android.edu.admin.business.domain.Homework;
import android.network.resty.domain.PageEntity;
import android.os.Bundle;
import android.stats.ContextContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.recycler.ScrollListener;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.refresh.ScrollSupport;
import android.view.View;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.homework.HomeworkListContract;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class HomeworkHistoryFragment extends BaseFragment implements ContextContract.Listener, HomeworkListContract.View2 {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Back navigation finishes the hosting activity rather than popping this fragment.
     */
    private final View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().finish();
        }
    };

    /**
     * A pull always reloads from start 0, and the response then replaces the data instead of
     * appending.
     */
    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            loadPage(0, true);
        }
    };

    private HomeworkHistoryAdapter.OnHomeworkClickListener homeworkClickListener = new HomeworkHistoryAdapter.OnHomeworkClickListener() {
        @Override
        public void onHomeworkClick(Homework homework) {
            HomeworkDetailFragment.start(HomeworkHistoryFragment.this, homework);
        }
    };

    private HomeworkHistoryAdapter adapter;

    private Clazz clazz;

    private PageEntity.Page page;
    /**
     * Only the scroll path sets this, through compareAndSet. showNextPage clears it, so repeated
     * scroll events cannot send a second next-page request while one is running.
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);

    private RecyclerView.OnScrollListener scrollListener = new ScrollListener(0) {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // This override asks for the next page on any scroll event that meets these
            // conditions. Before the first response page is null, so nothing is requested.
            if (multipleRefreshLayout != null && !multipleRefreshLayout.isRefreshing() && page != null && !page.isEnd()) {
                if (loading.compareAndSet(false, true)) {
                    loadPage(getNextStart(), true);
                }
            }
        }
    };

    private HomeworkListContract.Presenter presenter;

    @Override
    public String getPageName() {
        return getResources().getString(R.string.title_homework_history);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homework_history;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setNavigationOnClickListener(navigationClickListener);

        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        multipleRefreshLayout.setOnRefreshListener(refreshListener);

        adapter = new HomeworkHistoryAdapter(getContext());
        adapter.setListener(homeworkClickListener);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        linearLayoutManager.setItemPrefetchEnabled(false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setAdapter(adapter);
        // Runs the adapter's observer once so its row list is built from whatever data it holds,
        // which is none yet.
        adapter.notifyDataSetChanged();
    }

    private void loadPage(long start, boolean refresh) {
        if (presenter != null) {
            // Passes a null class ID when no Clazz was supplied.
            presenter.loadHomeworks(clazz != null ? clazz.clazzID : null, start, refresh);
        }
    }

    private long getNextStart() {
        // Falls back to 0 when no page has arrived yet.
        return page != null ? page.nextStart() : 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Saved state takes precedence, since onSaveInstanceState writes clazz there. Without
        // saved state, arguments must exist; start always supplies them.
        Bundle bundle = savedInstanceState;
        if (bundle == null) {
            bundle = getArguments();
        }

        if (bundle.containsKey("clazz")) {
            clazz = (Clazz) bundle.getSerializable("clazz");
        }

        // Created after clazz is restored, because loadPage reads clazz.
        presenter = new HomeworkPagePresenter(getContext(), this);
        loadPage(0, false);
    }

    @Override
    public void showPrevPage(long start) {
        // For start 0 the full-screen loading view is shown only when neither a load nor a
        // pull-refresh is already visible. In both branches the layout is disabled so a pull
        // cannot begin during the request.
        if (start == 0) {
            if (multipleRefreshLayout != null && !multipleRefreshLayout.isLoading() && !multipleRefreshLayout.isRefreshing()) {
                multipleRefreshLayout.setEnabled(false);
                multipleRefreshLayout.showLoading(false);
            }
        } else {
            if (multipleRefreshLayout != null) {
                multipleRefreshLayout.setEnabled(false);
            }
        }
    }

    @Override
    public void showNextPage(long start) {
        // Cleared for every start, so scrolling may trigger the next page again.
        loading.set(false);

        if (start == 0) {
            if (multipleRefreshLayout != null) {
                multipleRefreshLayout.setEnabled(true);
                if (multipleRefreshLayout.isLoading()) {
                    multipleRefreshLayout.hideLoading();
                }
                if (multipleRefreshLayout.isRefreshing()) {
                    multipleRefreshLayout.finishRefresh();
                }
            }
        } else {
            if (multipleRefreshLayout != null) {
                multipleRefreshLayout.setEnabled(true);
            }
        }
    }

    @Override
    public void showHomeworks(long start, PageEntity.Page respPage, List<Homework> datas) {
        if (multipleRefreshLayout != null && adapter != null) {
            multipleRefreshLayout.showContent();

            if (adapter.acceptsPage(respPage)) {
                this.page = respPage;

                // A null or empty page shows the empty view and clears the adapter.
                if (respPage != null && !respPage.isEmpty()) {
                    multipleRefreshLayout.showContent();
                    adapter.setPage(respPage);
                    // A page starting at 0 replaces all rows. For example, a refresh after
                    // scrolling through two pages drops both and keeps only the new first page.
                    // Any other start appends.
                    if (respPage.start == 0) {
                        adapter.setDatas(datas);
                    } else {
                        adapter.appendDatas(datas);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    multipleRefreshLayout.showEmpty();
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void showHomeworkAction(long start, String message) {
        if (multipleRefreshLayout != null && adapter != null) {
            // For a first-page failure with nothing listed, the error view is shown unless the
            // layout already shows empty or error, in which case a toast is used. When rows exist,
            // or a later page fails, a toast keeps the current rows visible.
            if (start == 0) {
                if (!adapter.hasDatas()) {
                    if (!multipleRefreshLayout.isEmpty() && !multipleRefreshLayout.isError()) {
                        multipleRefreshLayout.showError();
                    } else {
                        showToast(message);
                    }
                } else {
                    showToast(message);
                }
            } else {
                showToast(message);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Written only when set, which matches the containsKey check on restore.
        if (clazz != null) {
            outState.putSerializable("clazz", clazz);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulling both makes loadPage, showHomeworks and showHomeworkAction do nothing if called
        // after the view is gone.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }

        if (adapter != null) {
            adapter.destroy();
            adapter = null;
        }
    }


    /**
     * The argument bundle is always created, even without a clazz, so onActivityCreated has a
     * bundle to read.
     */
    public static void start(android.support.v4.app.Fragment fromFM, Clazz clazz) {
        Bundle args = new Bundle();
        if (clazz != null) {
            args.putSerializable("clazz", clazz);
        }
        FragmentLauncher.startFragmentTemplate(fromFM, HomeworkHistoryFragment.class, args);
    }
}
