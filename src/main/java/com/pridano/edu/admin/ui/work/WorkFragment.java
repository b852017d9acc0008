/*
 * Shows the work tab: a titled page with pull-to-refresh over a four-column grid of school
 * affairs. View setup builds the WorkAdapter and the grid, then the presenter created afterwards
 * performs the first fetch; pulling fetches again with refresh set. The presenter reports back
 * through the SchoolAffairView methods, which switch the refresh layout between loading, content
 * and error, and hand the list to the adapter. Entry taps are reported to Analytics with the tab
 * name and entry title, then opened as a web page or through an app link, while group toggles go
 * back to the adapter. Presenter and adapter are destroyed when the view is.
 */
package com.pridano.edu.admin.ui.work;

import android.stats.ContextContract;
import android.analytics.Analytics;
import android.edu.admin.business.domain.SchoolAffair;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.refresh.ScrollSupport;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.presenter.schoolaffair.SchoolAffairContract.SchoolAffairPresenter;
import com.pridano.edu.admin.presenter.schoolaffair.SchoolAffairContract.SchoolAffairView;
import com.pridano.edu.admin.util.AppLinkRouter;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.Collections;
import java.util.List;

/**
 * 工作相关功能列表
 */
public class WorkFragment extends BaseFragment implements ContextContract.Listener, SchoolAffairView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private SchoolAffairPresenter presenter;
    private WorkAdapter adapter;

    private final WorkAdapter.ActionListener adapterListener = new WorkAdapter.ActionListener() {
        @Override
        public void openUrl(String title, String url) {
            Analytics.getInstance().track(getString(R.string.tab_work), title, null);
            // A blank url is still reported to Analytics but opens nothing.
            if (!TextUtils.isEmpty(url)) {
                FragmentLauncher.openWebFragment(WorkFragment.this, null, url, true);
            }
        }

        @Override
        public void openNative(String title, String appLink) {
            Analytics.getInstance().track(getString(R.string.tab_work), title, null);
            AppLinkRouter.openAppLinkWithTitle(getContext(), title, appLink);
        }

        @Override
        public void onGroupToggle(String id) {
            // The adapter is only set in onViewCreated, so a toggle arriving without it is
            // ignored.
            if (null != adapter) {
                adapter.toggleGroup(id);
            }
        }
    };

    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            // A pull always requests a refresh fetch; before onActivityCreated there is no
            // presenter and the pull is ignored.
            if (null != presenter) {
                presenter.fetchAffairs(true);
            }
        }
    };

    @Override
    public String getPageName() {
        return getResources().getString(R.string.tab_work);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_work;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 设置标题
        title.setText(R.string.tab_work);
        // 设置刷新控件
        PullRefreshHeader header = new PullRefreshHeader(getContext(), multipleRefreshLayout);
        multipleRefreshLayout.setRefreshWizard(header);
        multipleRefreshLayout.setOnRefreshListener(refreshListener);
        // 创建Adapter
        adapter = new WorkAdapter(getContext(), this);
        adapter.setListener(adapterListener);
        recyclerView.setHasFixedSize(true);

        // Grid of 4 columns; each row's span is 4 divided by the adapter's span value, so a header
        // with value 1 spans 4 columns and an entry with value 4 spans 1.
        final int max = 4;
        GridLayoutManager glm = new GridLayoutManager(getContext(), max);
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return null != adapter ? max / adapter.getSpanSize(position) : max;
            }
        });
        glm.setItemPrefetchEnabled(false);
        glm.setSmoothScrollbarEnabled(true);  // 支持平滑滚动
        // 设置recycler-view
        recyclerView.setLayoutManager(glm);
        recyclerView.setAdapter(adapter);
        // Runs the adapter's observer once; with no affairs set yet, the row list stays empty.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onViewCreated, so the adapter and layout already exist when
        // the first, non-refresh fetch starts.
        presenter = new WorkPresenter(getContext(), this);
        presenter.fetchAffairs(false);
    }

    @Override
    public void showAffairLoading() {
        if (null != multipleRefreshLayout) {
            // The full loading view is shown only when no pull or load is already running, and the
            // layout is disabled meanwhile so no pull can begin.
            if (!multipleRefreshLayout.isRefreshing() && !multipleRefreshLayout.isLoading()) {
                multipleRefreshLayout.setEnabled(false);
                multipleRefreshLayout.showLoading(false);
            }
        }
    }

    @Override
    public void hideAffairLoading() {
        if (null != multipleRefreshLayout) {
            // Re-enables pulling and ends whichever indicator is active, so the same call works
            // after both an initial load and a pull.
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
    public void showAffairs(List<SchoolAffair> affairs) {
        if (null != multipleRefreshLayout) {
            multipleRefreshLayout.showContent();
        }
        if (null != adapter) {
            // A null result is shown as an empty list; because it is empty, destroy later skips
            // clearing it.
            if (null == affairs) {
                affairs = Collections.emptyList();
            }
            adapter.setAffairs(affairs);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showAffairError(String error) {
        if (null != multipleRefreshLayout) {
            multipleRefreshLayout.showError();
        }
        showToast(error);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both are released once the view is gone; the adapter also stops rebuilding rows and
        // clears the affairs list it was given.
        if (null != presenter) {
            presenter.destroy();
        }
        if (null != adapter) {
            adapter.destroy();
        }
    }
}
