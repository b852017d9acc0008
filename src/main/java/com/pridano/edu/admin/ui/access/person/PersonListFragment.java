/*
 * Screen listing people and their bound classrooms, with pull-to-refresh, load-more on scroll and
 * delete with confirmation. onViewCreated sets up the toolbar, refresh layout and adapter.
 * onActivityCreated creates the PersonListLoader presenter and requests page 0. Results come back
 * through the UserBindView callbacks. showUserBinds replaces or extends the adapter data, and the
 * error and empty paths choose between the empty view and the adapter's retry footer, based on
 * whether pageInfo is set yet. Delete confirms in a dialog, asks the presenter to unbind, and on
 * success removes the user from the adapter.
 */
package com.pridano.edu.admin.ui.access.person;

import android.content.DialogInterface;
import android.edu.admin.business.domain.UserBind;
import android.network.resty.domain.PageEntity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.ui.recycler.ScrollListener;
import android.ui.refresh.ScrollSupport;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.stats.ContextContract;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.presenter.access.UserBindContract;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.List;

public class PersonListFragment extends BaseFragment implements UserBindContract.UserBindView, ContextContract.Listener {

    @BindView(R.id.multiple_refresh_layout) MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.content_loading) MultipleRefreshLayout contentLoading;

    /**
     * Created in onActivityCreated; until then every load or unbind request is skipped because of
     * the null checks.
     */
    private UserBindContract.UserBindPresenter presenter;
    private PersonListAdapter adapter;
    /**
     * Last non-empty page shown; while null, empty or failed responses show the empty view instead
     * of the retry footer.
     */
    private PageEntity.Page pageInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_access_template;
    }


    //查看个人 ...
    @Override
    public String getPageName() {
        return getResources().getString(R.string.access_person_list);
    }

    /**
     * 是否存在滚动\刷新 ...
     */
    private RecyclerView.OnScrollListener scrollListener = new ScrollListener(0) {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //加载下一页数据 ...
            if (null != multipleRefreshLayout && multipleRefreshLayout.isEnabled() && !multipleRefreshLayout.isRefreshing() && null != pageInfo && !pageInfo.isEnd()) {
                // Disabling the layout blocks pull refresh and further scroll-triggered loads
                // until a response enables it again in finishRefresh, renderPage,
                // showUserBindError or showNextPage; without it each scroll callback could request
                // the same page again.
                multipleRefreshLayout.setEnabled(false);
                loadPage(pageInfo.nextStart());
            }
        }
    };

    // 下拉刷新
    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            // A pull refresh always asks for page 0 again, and showUserBinds then replaces the
            // list instead of appending to it.
            loadFirstPage();
        }
    };

    //列表框架操作事件 ...
    private PersonListAdapter.ActionListener adapterListener = new PersonListAdapter.ActionListener() {
        @Override
        public void onDelete(String userID) {
            // Asks for confirmation first; only the positive button reaches the presenter, whose
            // searchUserBinds in PersonListLoader sends the unbind request for this user.
            new android.support.v7.app.AlertDialog.Builder(getContext(), R.style.Theme_Design_Admin_Access_Unbind)
                    .setMessage(R.string.access_sure_delete)
                    .setPositiveButton(R.string.opt_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (null != presenter) {
                                presenter.searchUserBinds(userID);
                            }
                        }
                    })
                    .setNegativeButton(R.string.opt_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }

        @Override
        public void onRetry() {
            // Retries the page after the last one shown; if nothing has been shown yet, it only
            // resets the footer.
            if (null != pageInfo) {
                loadPage(pageInfo.nextStart());
            }
            // Clearing the loading flag turns the error footer back into "more" or "end" while the
            // request runs.
            setAdapterLoading(false); //展示适配器数据 ...
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 初始化
        title.setText(getContext().getString(R.string.access_person_list));
        toolbar.setNavigationOnClickListener(backListener);
        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout)); //下拉刷新
        multipleRefreshLayout.setOnRefreshListener(refreshListener);
        //列表视图 ...
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                // Rows default to full width and their own height.
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        linearLayoutManager.setItemPrefetchEnabled(false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        //设置信息布局 ...
        recyclerView.setLayoutManager(linearLayoutManager);
        //设置信息适配
        adapter = new PersonListAdapter(getContext());
        // The adapter's constructor has already registered its data observer, so the notify calls
        // from renderPage rebuild its rows.
        recyclerView.setAdapter(adapter);
        adapter.setListener(adapterListener);
        //监听加载 ...
        recyclerView.addOnScrollListener(scrollListener);
    }

    //监听操作事件
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().finish();
        }
    };

    //默认加载一页 ...
    private void loadFirstPage() {
        // A start of 0 is what isFirstPage tests, and it drives both the loading overlay and the
        // replace-instead-of-append choice.
        loadPage(0L);
    }

    private void loadPage(long start) {
        if (null != presenter) {
            // The first argument is always false from this screen; the loader passes it on as the
            // house parameter of the request.
            presenter.loadUserBinds(false, start);
        }
    }

    private boolean isFirstPage(long start) {
        return start == 0;
    }

    //操作适配器数据
    private void setAdapterLoading(boolean loading) {
        // Example: with 7 rows, lastPosition is 6; setting loading and then calling
        // notifyItemChanged(6) makes the adapter's observer rebuild the footer. With no rows,
        // lastPosition is -1 and nothing is changed.
        if (null != adapter) {
            int lastPosition = adapter.lastPosition();
            if (lastPosition >= 0) {
                adapter.setLoading(loading);
                adapter.notifyItemChanged(lastPosition);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created here, after the views and adapter exist, so the first response
        // always has somewhere to render.
        presenter = new PersonListLoader(getContext(), this);
        loadFirstPage();
    }

    /**
     * Enables the layout again after any response, which also lets scroll loading trigger again.
     */
    private void finishRefresh() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.setEnabled(true);
            multipleRefreshLayout.showContent();
        }
    }

    //暂无数据 ...
    public void showEmpty() {
        if (null != multipleRefreshLayout) {
            multipleRefreshLayout.showEmpty();
        }
    }

    //查看个人信息与班级
    @Override
    public void showUserBinds(PageEntity.Page page, List<UserBind> result) {
        finishRefresh();
        // An empty response before anything is shown gives the empty view; after that it switches
        // the footer to retry and keeps the existing rows.
        if (page == null || page.isEmpty() || result == null || result.isEmpty()) { //数据是空的
            if (pageInfo == null) { //没有展示数据 ...
                showEmpty();
            } else {
                setAdapterLoading(true);
            }
        } else {
            // The list is cleared on the first non-empty result or a page-0 result (pull refresh),
            // so refreshed data replaces the old rows instead of following them.
            if (pageInfo == null || isFirstPage(page.start)) {
                clearAdapter();
            }
            // Storing the page here is what lets the scroll listener request pageInfo.nextStart()
            // next and stop once isEnd() is true.
            pageInfo = page;
            renderPage(page, result);
        }
    }

    //清空数据
    private void clearAdapter() {
        if (adapter != null) {
            adapter.clear();
        }
    }

    //渲染数据
    private void renderPage(PageEntity.Page page, List<UserBind> result) {
        // Skips all rendering if the views or adapter are gone.
        if (multipleRefreshLayout != null && adapter != null) {
            multipleRefreshLayout.setEnabled(true);
            multipleRefreshLayout.showContent();

            if (page == null || page.isEmpty()) {
                adapter.clear();
                adapter.notifyDataSetChanged();
                multipleRefreshLayout.showEmpty();
            } else {
                pageInfo = page;
                // Page 0 hands the adapter the result list as its new source; later pages are
                // appended. Both paths then call notifyDataSetChanged so the adapter rebuilds its
                // rows.
                if (page.start == 0) {
                    adapter.setPage(page);
                    adapter.setUserBinds(result);
                    adapter.notifyDataSetChanged();
                } else { //加载下一页数据
                    adapter.appendPage(page, result);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    //返回错误信息
    @Override
    public void showUserBindError(String error) {
        showToast(error);
        // The error shows the empty view when nothing has been shown yet; otherwise it switches the footer to retry.
        if (null != multipleRefreshLayout) {
            // Enabling the layout again lets the user pull to refresh or scroll to trigger a new
            // load after the failure.
            multipleRefreshLayout.setEnabled(true);
        }
        if (pageInfo == null) {
            showEmpty();
        } else {
            setAdapterLoading(true);
        }
    }

    //开始加载 ...
    @Override
    public void showPreviousPage(long start) {
        // Only the first page shows the full loading state, and only when neither loading nor a
        // pull refresh is already visible, so the two indicators never stack.
        if (isFirstPage(start)) {
            if (multipleRefreshLayout != null && !multipleRefreshLayout.isLoading() && !multipleRefreshLayout.isRefreshing()) {
                multipleRefreshLayout.setEnabled(false);
                multipleRefreshLayout.showLoading(false); // 显示加载
            }
        }
    }

    //结束加载 ...
    @Override
    public void showNextPage(long start) {
        // Undoes whichever first-page indicator is active, either the loading view or the
        // pull-refresh header; later pages need no change here.
        if (isFirstPage(start) && multipleRefreshLayout != null) {
            multipleRefreshLayout.setEnabled(true);
            if (multipleRefreshLayout.isLoading()) {
                multipleRefreshLayout.hideLoading();
            }
            if (multipleRefreshLayout.isRefreshing()) {
                multipleRefreshLayout.finishRefresh();
            }
        }
    }

    //显示正在加载框 ...
    @Override
    public void showLoading() {
        super.showLoading();
        // Uses the separate contentLoading overlay, and the isLoading check keeps it from being
        // shown twice.
        if (null != contentLoading && !contentLoading.isLoading()) {
            contentLoading.showLoading(true);
        }
    }

    //隐藏加载验证框 ...
    @Override
    public void hideLoading() {
        super.hideLoading();
        if (null != contentLoading && contentLoading.isLoading()) {
            contentLoading.hideLoading(); //隐藏加载框
        }
    }

    //解除绑定成功 ...
    @Override
    public void showBindResult(String userID, String msg) {
        showToast(msg);
        // Removes the user locally instead of reloading; an empty userID leaves the list
        // unchanged.
        if (adapter != null && !TextUtils.isEmpty(userID)) {
            adapter.removeUser(userID);
            checkEmpty();
        }
    }

    private void checkEmpty() {
        // Reads the rebuilt row count; it reaches 0 only when the last user was removed, since any
        // remaining user also brings dividers and a footer.
        int count = adapter.getItemCount();
        if (count == 0) {
            showEmpty();
        }
    }

    //解除绑定失败 ...
    @Override
    public void showUnbindError(String msg) {
        showToast(msg);
    }

    //清空所有视图 ...
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the adapter's observer and ends the presenter when the view goes away.
        if (null != adapter) {
            adapter.destroy();
        }
        if (null != presenter) {
            presenter.destroy();
        }
    }
}
