/*
 * Screen that lists class invite links and shares the one the user picks. onViewCreated sets up
 * the pull-to-refresh layout, toolbar and adapter. onActivityCreated then creates the presenter
 * and starts a load, and a pull repeats that load. Results come back through showInvites,
 * showMessage and the loading hooks, which switch the refresh layout between content, empty, error
 * and loading states. Picking a row opens a platform picker, and the platform chosen there opens
 * the share dialog.
 */
package com.pridano.edu.admin.ui.invite;

import android.stats.ContextContract;
import android.edu.admin.business.domain.InviteConfigure;
import android.os.Bundle;
import android.social.domain.ShareInfo;
import android.social.domain.ShareWebPage;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.decoration.DividerItemDecoration;
import android.ui.decoration.ShadeConfig;
import android.ui.refresh.ScrollSupport;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.invite.InviteContract;
import com.pridano.edu.admin.util.ListUtils;
import com.pridano.edu.admin.widget.PullRefreshHeader;
import com.pridano.edu.admin.widget.share.OnShareListener;
import com.pridano.edu.admin.widget.share.ShareDialog;
import com.pridano.edu.admin.widget.share.SharePlatformDialog;

import java.util.List;

@Route(path = "/push/InviteParents")
public class InviteFragment extends BaseFragment implements ContextContract.Listener, InviteContract.InviteView {

    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private InviteContract.Presenter presenter;
    private InviteAdapter adapter;

    /**
     * Pull-to-refresh reuses the normal load; the null guard in loadInvites covers a pull before
     * onActivityCreated.
     */
    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            loadInvites();
        }
    };

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final FragmentActivity activity = getActivity();
            activity.finish();
        }
    };

    private InviteAdapter.InviteSelectListener inviteSelectListener = new InviteAdapter.InviteSelectListener() {
        @Override
        public void onInviteSelected(InviteConfigure config) {
            // The row's share title, description, link and thumbnail make up the shared web page.
            showShareDialog(config.shareTitle, config.shareDesc, config.shareurl, config.shareThumbUrl);
        }
    };

    private final OnShareListener shareCallback = new OnShareListener() {
        @Override
        public void onShare(int platform, ShareInfo shareInfo) {
            // Called with the platform picked in SharePlatformDialog; a new ShareDialog shares the
            // same ShareInfo on that platform.
            ShareDialog dialog = new ShareDialog(getContext());
            dialog.setPlatform(platform);
            dialog.setShareInfo(shareInfo);
            dialog.show();
        }
    };

    @Override
    public String getPageName() {
        return getResources().getString(R.string.title_invite);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invite;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //MultipleRefreshLayout
        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        multipleRefreshLayout.setOnRefreshListener(refreshListener);
        //Toolbar
        toolbar.setNavigationOnClickListener(backClickListener);
        // Rows get full width and wrapped height when an item view has no layout params of its
        // own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()){
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        layoutManager.setItemPrefetchEnabled(false);
        // The adapter exists before onActivityCreated creates the presenter, so the first results
        // find it in place.
        adapter = new InviteAdapter(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ShadeConfig.ShadeConfigBuilder(getContext())
                .setDivider(new DividerItemDecoration.DividerBuilder(getContext()).setDividerRes(R.drawable.icon_horizontal_line).build())
                .build());
        adapter.setSelectListener(inviteSelectListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new InvitePresenter(getContext(), this);
        loadInvites();
    }

    private void loadInvites() {
        // Skipped while the presenter has not been created yet.
        if (presenter != null) {
            presenter.loadInvites();
        }
    }

    private void showShareDialog(String title, String desc, String url, String thumb) {
        SharePlatformDialog dialog = new SharePlatformDialog(getContext());
        ShareInfo info = new ShareInfo();
        ShareWebPage shree = new ShareWebPage();
        shree.title = title;
        shree.imgUrl = thumb;
        shree.text = desc;
        shree.url = url;
        info.shareWebPage = shree;
        // The picker offers these three platform codes and passes the one chosen to shareCallback.
        dialog.setPlatforms(1, 4, 3);
        dialog.setShareInfo(info);
        dialog.setShareListener(shareCallback);
        dialog.show();
    }

    @Override
    public void showInvites(List<InviteConfigure> list) {
        // A null or empty list shows the empty view and leaves the adapter's old rows. Otherwise
        // the list is set before notifyDataSetChanged, because the adapter's observer rebuilds its
        // rows from it on that call.
        if (!ListUtils.isNullOrEmpty(list)) {
            showContent();
            if (adapter != null) {
                adapter.setInviteList(list);
                adapter.notifyDataSetChanged();
            }
        } else {
            showEmptyView();
        }
    }

    private void showContent() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showContent();
        }
    }

    @Override
    public void showMessage(String message) {
        // The message text is not shown; any failure switches the layout to its error state.
        showError();
    }

    private void showError() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showError();
        }
    }

    private void showEmptyView() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showEmpty();
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // During a pull refresh the pull header already shows progress. Only a fresh load disables
        // pulling and shows the full loader.
        if (multipleRefreshLayout != null && !multipleRefreshLayout.isRefreshing()) {
            multipleRefreshLayout.setEnabled(false);
            multipleRefreshLayout.showLoading(false);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (multipleRefreshLayout != null) {
            // Mirrors showLoading: a pull refresh is finished, otherwise pulling is re-enabled and
            // the loader is hidden.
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
        if (presenter != null) {
            // Tears down the presenter, then empties the adapter's rows and source list.
            presenter.destroy();
        }
        if (adapter != null) {
            adapter.destroy();
        }
    }

}
