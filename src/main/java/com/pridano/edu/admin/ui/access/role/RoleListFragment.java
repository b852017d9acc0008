/*
 * Screen that lists characters with pull-to-refresh and a confirmed delete, acting as the
 * CharacterView for an AccessRolePresenter. onViewCreated wires the toolbar, refresh layout,
 * recycler view and adapter. onActivityCreated then creates the presenter and loads page 1, so the
 * adapter exists before any result arrives. A delete goes from header tap to confirm dialog to
 * presenter.searchCharacters to showCharacterResult, which removes the entry locally instead of
 * reloading. multipleRefreshLayout shows list loading and empty state, and contentLoading is the
 * overlay shown during a delete.
 */
package com.pridano.edu.admin.ui.access.role;

import android.stats.ContextContract;
import android.content.DialogInterface;
import android.edu.admin.business.domain.Character;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.refresh.ScrollSupport;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.presenter.access.CharacterContract;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.List;

/**
 * 显示并管理身份定义信息。
 */
public class RoleListFragment extends BaseFragment
        implements ContextContract.Listener, CharacterContract.CharacterView
{
    // 内容刷新控件
    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    // 控件名称
    @BindView(R.id.title)
    TextView title;
    // 控件导航
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    // 内容显示项
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    // 内容加载中
    @BindView(R.id.content_loading)
    MultipleRefreshLayout contentLoading;

    // 显示内容的适配器
    private RoleListAdapter adapter;

    /**
     * Null until onActivityCreated, so every use checks for null.
     */
    private CharacterContract.CharacterPresenter presenter;

    /**
     * A pull always reloads page 1, replacing the whole list.
     */
    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            loadCharacters();
        }
    };

    private View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().finish();
        }
    };

    private RoleListAdapter.DeleteListener deleteListener = new RoleListAdapter.DeleteListener() {
        @Override
        public void onDelete(final String characterID) {
            // Only the confirm button sends the request. Cancel dismisses the dialog, and the list
            // stays unchanged.
            new AlertDialog.Builder(getContext(), R.style.Theme_Design_Admin_Access_Unbind)
                    .setMessage(R.string.access_sure_delete)
                    .setPositiveButton(R.string.opt_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (presenter != null) {
                                presenter.searchCharacters(characterID);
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
    };

    @Override
    public String getPageName() {
        return getResources().getString(R.string.access_roal_list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_access_template;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 设置页面名称
        title.setText(getContext().getString(R.string.access_roal_list));

        // 返回
        toolbar.setNavigationOnClickListener(navigationClickListener);

        // 内容刷新
        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        multipleRefreshLayout.setOnRefreshListener(refreshListener);

        // 内容显示
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            // Rows fill the width and take their own height, so expanding a header's member list
            // grows that row.
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                return layoutParams;
            }
        };
        layoutManager.setItemPrefetchEnabled(false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        // Created after Butterknife has bound the views, and before the presenter exists, so early
        // results always find an adapter.
        adapter = new RoleListAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setDeleteListener(deleteListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created here, after onViewCreated, so the first load can already update the bound views.
        presenter = new AccessRolePresenter(getContext(), this);

        // 加载身份列表
        loadCharacters();
    }

    private void loadCharacters() {
        if (presenter != null) {
            presenter.fetchCharacters(false, 1);    // 总是加载最新的初始分页
        }
    }

    @Override
    public void showCharacters(List<Character> characters) {
        // A null or empty list switches to the empty view. Either way the adapter still gets the
        // list, so an empty result clears the old rows.
        if (characters != null && !characters.isEmpty()) {
            showContent();
        } else {
            hideRefreshing();
        }
        if (adapter != null) {
            adapter.setCharacters(characters);
            adapter.notifyDataSetChanged();     // 显示界面
        }
    }

    @Override
    public void showFetchError(String message) {
        showToast(message);
        hideRefreshing();
    }

    /**
     * Switches the list layout to its empty state; it does not stop a running refresh.
     */
    private void hideRefreshing() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showEmpty();
        }
    }

    private void showContent() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.setEnabled(true);
            multipleRefreshLayout.showContent();
        }
    }

    /**
     * The check stops a second call from restarting the overlay's animation while a delete is
     * still running.
     */
    @Override
    public void showLoading() {
        super.showLoading();

        // 仅在尚未加载时才显示
        if (contentLoading != null && !contentLoading.isRefreshing()) {
            contentLoading.autoRefresh(false);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();

        if (contentLoading != null && contentLoading.isRefreshing()) {
            contentLoading.finishRefresh();
        }
    }

    /**
     * Pull is disabled while loading. The auto refresh starts only when no user pull or load-more
     * is already showing its own indicator.
     */
    @Override
    public void showCharacterLoading() {
        if (multipleRefreshLayout != null) {
            if (!multipleRefreshLayout.isRefreshing() && !multipleRefreshLayout.isLoadingMore()) {
                multipleRefreshLayout.setEnabled(false);
                multipleRefreshLayout.autoRefresh(false);
            }
        }
    }

    /**
     * Re-enables pulling and finishes whichever indicator is active. It may be called when neither
     * is running.
     */
    @Override
    public void hideCharacterLoading() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.setEnabled(true);
            if (multipleRefreshLayout.isRefreshing()) {
                multipleRefreshLayout.finishRefresh();
            }
            if (multipleRefreshLayout.isLoadingMore()) {
                multipleRefreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * The toast shows the server's message. An empty ID skips removal, so the list stays as it is.
     */
    @Override
    public void showCharacterResult(String msg, String characterID) {
        showToast(msg);
        if (adapter != null) {
            if (!TextUtils.isEmpty(characterID)) {
                adapter.removeCharacter(characterID);
                checkEmpty();
            }
        }
    }

    /**
     * Works because removeCharacter's notify rebuilds items synchronously. Deleting the only
     * character leaves zero rows and shows the empty state.
     */
    private void checkEmpty() {
        if (adapter.getItemCount() == 0) {
            hideRefreshing();
        }
    }

    @Override
    public void showSearchError(String message) {
        showToast(message);
    }

    /**
     * Unregisters the adapter's observer and releases the presenter together with the views they
     * update.
     */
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
}
