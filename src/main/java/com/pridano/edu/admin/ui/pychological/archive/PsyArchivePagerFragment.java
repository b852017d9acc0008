/*
 * Shows one student's archive reports as a pull-to-refresh list with paging; it serves as the
 * report page inside the archive pager. onActivityCreated creates the presenter and asks for the
 * first page. The presenter answers through showArchives for a new list, showMoreArchives for a
 * further page, showArchiveError and showArchiveTip for failures, and showLoading or hideLoading
 * around requests. Pulling the list calls onArchiveStateChanged on the presenter, while scrolling
 * and tapping the error footer call onArchiveEdit. Tapping a report opens the report screen from
 * the parent fragment.
 */
package com.pridano.edu.admin.ui.pychological.archive;

import android.edu.admin.business.domain.psy.ArchiveReport;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.recycler.ScrollListener;
import android.ui.decoration.DividerItemDecoration;
import android.ui.decoration.ShadeConfig;
import android.ui.refresh.ScrollSupport;
import android.view.View;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.psychology.ArchiveReportContract;
import com.pridano.edu.admin.ui.pychological.report.PsyReportFragment;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.util.ListUtils;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.List;

public class PsyArchivePagerFragment extends BaseFragment implements ArchiveReportContract.ArchiveReportView {
    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private String studentID;
    private PsyArchiveAdapter adapter;
    private ArchiveReportContract.ArchiveReportPresenter presenter;

    private PsyArchiveAdapter.ItemActionListener itemListener = new PsyArchiveAdapter.ItemActionListener() {
        @Override
        public void onReportClick(String reportId) {
            Bundle bundle = new Bundle();
            bundle.putString("reportID", reportId);
            // Launched from the parent fragment, with the report id stored under the reportID key.
            FragmentLauncher.startFragmentTemplate(getParentFragment(), PsyReportFragment.class, bundle);
        }

        @Override
        public void onItemAction(View view, int position, Object data) {
            // Only taps on the loading footer are handled, and only the error footer installs such
            // a click.
            if (data instanceof PsyArchiveAdapter.FooterLoadingItem) {
                if (presenter != null) {
                    presenter.onArchiveEdit(false);
                }
            }
        }
    };


    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            refresh(false);
        }
    };

    /**
     * Every scroll event asks the presenter through onArchiveEdit(false), except while a pull
     * refresh is running.
     */
    private RecyclerView.OnScrollListener scrollListener = new ScrollListener(0) {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (multipleRefreshLayout != null && !multipleRefreshLayout.isRefreshing()) {
                if (presenter != null) {
                    presenter.onArchiveEdit(false);
                }
            }
        }
    };

    public static PsyArchivePagerFragment newInstance(String studentID) {
        PsyArchivePagerFragment fragment = new PsyArchivePagerFragment();

        Bundle bundle = new Bundle();
        // Stored under student_id, the key that readArguments reads back in onCreate.
        bundle.putString("student_id", studentID);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_psy_report_pager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readArguments(getArguments());
    }

    private void readArguments(Bundle args) {
        if (args != null) {
            studentID = args.getString("student_id");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        multipleRefreshLayout.setOnRefreshListener(refreshListener);

        adapter = new PsyArchiveAdapter(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new ShadeConfig.ShadeConfigBuilder(getContext()).setDivider(new DividerItemDecoration
                .DividerBuilder(getContext())
                .setDividerRes(R.drawable.icon_horizontal_line)
                .setInsetStart(getContext().getResources().getDimensionPixelSize(R.dimen.mine_board_bottom_dialog_margin_lr))
                .build()).build());
        recyclerView.addOnScrollListener(scrollListener);

        /*
        注册适配器条目的监听--item
         */
        adapter.setItemListener(itemListener);
    }

    private void refresh(boolean background) {
        if (presenter != null) {
            presenter.onArchiveStateChanged(background);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The presenter is created after the view, so the refresh and scroll listeners, which
        // check it for null, do nothing until this point.
        presenter = new PsyArchivePresenter(getContext(), this);
        loadReports();
    }

    private void loadReports() {
        if (presenter != null) {
            presenter.loadArchives(false, studentID, true);
        }
    }

    @Override
    public void showArchives(List<ArchiveReport> archives, boolean nomore) {
        // A null or empty first page shows the empty state and leaves the adapter untouched;
        // otherwise the content view is shown and the list replaced.
        if (!ListUtils.isNullOrEmpty(archives)) {
            if (adapter != null) {
                stopLoading();
                // setReports keeps the adapter's current loadError, and nomore decides whether the
                // footer marks the end of the list.
                adapter.setReports(archives, nomore);
                adapter.notifyDataSetChanged();
            }
        } else {
            hideProgress();
        }
    }

    @Override
    public void showMoreArchives(List<ArchiveReport> archives, boolean nomore) {
        if (adapter != null) {
            // Passing false clears any earlier footer error; archives must be non-null, since
            // addReports calls addAll on it.
            adapter.addReports(archives, nomore, false);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showArchiveError(String string) {
        if (multipleRefreshLayout != null) {
            // An error replaces the whole list area with the layout's error view.
            multipleRefreshLayout.showError();
        }
    }

    @Override
    public void showArchiveTip(String string) {
        if (adapter != null) {
            // Marks the footer as failed so it shows the error text and becomes tappable; with no
            // reports there is no footer, so nothing changes on screen.
            adapter.setLoadError(true);
            adapter.notifyDataSetChanged();
        }
    }

    private void stopLoading() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showContent();
        }
    }

    @Override
    public void hideProgress() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showEmpty();
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // During a pull refresh the header already shows progress, so the full loading view is
        // skipped; otherwise pulling is disabled until hideLoading.
        if (multipleRefreshLayout != null && !multipleRefreshLayout.isRefreshing()) {
            multipleRefreshLayout.setEnabled(false);
            multipleRefreshLayout.showLoading(false);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();

        if (multipleRefreshLayout != null) {
            // Mirrors showLoading: a running refresh is finished; otherwise pulling is enabled
            // again and the loading view is hidden.
            if (multipleRefreshLayout.isRefreshing()) {
                multipleRefreshLayout.finishRefresh();
            } else {
                multipleRefreshLayout.setEnabled(true);
                multipleRefreshLayout.hideLoading();
            }
        }
    }
}
