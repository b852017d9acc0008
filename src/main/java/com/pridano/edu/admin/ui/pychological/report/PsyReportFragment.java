/*
 * Screen that loads one psychological report by id through a presenter and shows it in a
 * pull-to-refresh list. The id comes from saved state or, on first creation, from the arguments.
 * onActivityCreated creates the presenter and starts the first load, and pulling to refresh
 * reloads. The view callbacks show the report or an error, and loading callbacks switch between
 * the layout's full loading view and its refresh header. Image taps open a photo viewer;
 * onDestroyView releases the adapter and presenter.
 */
package com.pridano.edu.admin.ui.pychological.report;

import android.stats.ContextContract;
import android.edu.admin.business.domain.ReportDetail;
import android.gallery.PhotoViewFragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.refresh.ScrollSupport;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.psychology.ReportDetailContract;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path, so it can be opened by route.
 */
@Route(path = "/push/PsyReportDetail")
public class PsyReportFragment extends BaseFragment implements ContextContract.Listener,
        ReportDetailContract.ReportDetailView {

    private PsyReportAdapter adapter;
    private ReportDetailContract.ReportDetailPresenter presenter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Saved under the key "reportID" in onSaveInstanceState and read back with the same key in
     * onCreate.
     */
    private String reportID;

    private PsyReportAdapter.ClickListener adapterListener = new PsyReportAdapter.ClickListener() {
        @Override
        public void onActorClick(int position) {
        }

        @Override
        public void onImagesClick(int position, List<String> photos) {
            Bundle args = new Bundle();
            // The cast needs photos to be an ArrayList; any other List implementation throws
            // ClassCastException.
            args.putStringArrayList("key_photos", (ArrayList<String>) photos);
            args.putInt("key_photo_position", position);
            FragmentLauncher.startFragmentTemplate(PsyReportFragment.this, PhotoViewFragment.class, args);
        }
    };

    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            loadReport();
        }
    };

    private View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Finishes the whole host activity, not just this fragment.
            getActivity().finish();
        }
    };

    @Override
    public String getPageName() {
        return getString(R.string.psy_report_result_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_psy_result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments; if both are null, reportID stays null and is passed
        // to the presenter as is.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            reportID = savedInstanceState.getString("reportID");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setNavigationOnClickListener(navigationClickListener);

        multipleRefreshLayout.setOnRefreshListener(refreshListener);
        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(),
                multipleRefreshLayout));

        adapter = new PsyReportAdapter(getContext());
        adapter.setListener(adapterListener);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setItemPrefetchEnabled(false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * presenter is null until onActivityCreated, so a refresh before then does nothing.
     */
    private void loadReport() {
        if (presenter != null) {
            presenter.loadReportDetail(reportID);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created only after the views are bound, so the first load's callbacks can reach them.
        presenter = new PsyReportPresenter(getContext(), this);
        loadReport();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            // Also unregisters the adapter's data observer.
            adapter.destroy();
        }
        if (presenter != null) {
            presenter.destroy();
        }
    }

    public void showEmptyState() {
        if (multipleRefreshLayout != null) {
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
        // During a pull-to-refresh the refresh header already shows progress; otherwise the layout
        // is disabled and the full loading view is shown.
        if (multipleRefreshLayout != null && !multipleRefreshLayout.isRefreshing()) {
            multipleRefreshLayout.setEnabled(false);
            multipleRefreshLayout.showLoading(false);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (multipleRefreshLayout != null) {
            // Undoes whichever mode showLoading used: it ends the pull refresh, or re-enables the
            // layout and hides the loading view.
            if (multipleRefreshLayout.isRefreshing()) {
                multipleRefreshLayout.finishRefresh();
            } else {
                multipleRefreshLayout.setEnabled(true);
                multipleRefreshLayout.hideLoading();
            }
        }
    }

    @Override
    public void showReportDetail(ReportDetail report) {
        if (report != null) {
            // A report with isAllowDetail false shows the empty state, and the adapter keeps
            // whatever it showed before.
            if (!report.isAllowDetail) {
                showEmptyState();
            } else {
                showContent();
                if (adapter != null) {
                    // The report must be set before notifying, because the adapter rebuilds its
                    // items inside the change notification.
                    adapter.setReport(report);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            showEmptyState();
        }
    }

    @Override
    public void showReportError(String message) {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showError();
        }
        showToast(message);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Read back in onCreate, so a recreated fragment reloads the same report.
        savedInstanceState.putString("reportID", reportID);
    }
}
