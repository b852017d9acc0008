/*
 * Shows one page of the notify pager: a pull-to-refresh list of messages for a single notify
 * option. The type comes from the arguments or saved state. onActivityCreated creates a
 * NotifyPresenter and requests the first page, and the presenter's callbacks (showUnread,
 * showRead, showMessages, showMessageDetail) drive the refresh layout's states and the
 * NotifyAdapter's contents. A scroll listener guarded by the loading flag pulls later pages, and a
 * matching push message or a successful draft edit reloads from the top. Adapter clicks open
 * links, photos and drafts, or submit a token through the presenter.
 */
package com.pridano.edu.admin.ui.receiver.notify;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.edu.admin.business.domain.message.Message;
import android.edu.admin.push.domain.NotifyParams;
import android.edu.admin.push.domain.PushMessage;
import android.gallery.PhotoViewFragment;
import android.network.resty.domain.PageEntity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.ui.recycler.ScrollListener;
import android.ui.decoration.ShadeConfig;
import android.ui.decoration.SpacingItemDecoration;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.refresh.ScrollSupport;
import android.view.View;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attendance.NotifyOption;
import com.pridano.edu.admin.attendance.NotifyOptionManager;
import com.pridano.edu.admin.base.PushAwareFragment;
import com.pridano.edu.admin.approval.MessageContract;
import com.pridano.edu.admin.util.AppLinkRouter;
import com.pridano.edu.admin.util.DraftMessageStore;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.ui.message.MessagingFragment;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class NotifyPagerFragment extends PushAwareFragment implements MessageContract.MessageView {
    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    // 是否在加载数据
    private final AtomicBoolean loading = new AtomicBoolean(false);
    // 一页消息
    private PageEntity.Page page;
    // 消息类型
    private NotifyOption notifyTypeItem;
    // 消息适配器
    private NotifyAdapter adapter;
    // 业务接口
    private MessageContract.MessagePresenter presenter;

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_notify_pager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Saved state takes priority; it carries notify_type from onSaveInstanceState, the same
        // key that newInstance uses.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        readArguments(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 处理下拉刷新
        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        multipleRefreshLayout.setOnRefreshListener(refreshListener);

        // 处理RecyclerView/适配器/Item间隔
        adapter = new NotifyAdapter(getContext());
        adapter.setListener(adapterListener);

        recyclerView.setHasFixedSize(true);
        // Children get full width and wrapped height by default, so each item fills the row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        layoutManager.setItemPrefetchEnabled(false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ShadeConfig.ShadeConfigBuilder(getContext())
                .setDivider(new SpacingItemDecoration.SpacingBuilder(getContext())
                        .setVerticalRes(R.dimen.notify_border_decor_vertical, 1.0F)
                        .setTopRes(R.dimen.notify_border_decor_vertical, 1.0F)
                        .setBottomRes(R.dimen.notify_border_decor_vertical, 1.0F)
                        .build())
                .build());

        // nomore detector
        recyclerView.addOnScrollListener(scrollListener);

        // adapter
        recyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The presenter exists only from this point on, and requestPage does nothing before it.
        // The first load is not silent, while pull-to-refresh and later pages pass silent = true.
        presenter = new NotifyPresenter(getContext(), this);
        // 获取消息
        requestPage(false, 0);
    }

    private void readArguments(Bundle args) {
        if (args == null) {
            return ;
        }

        // A missing key gives type 0; if no option is resolved, getCurrentNotifyType also falls
        // back to 0.
        int notifyType = args.getInt("notify_type", 0);
        notifyTypeItem = NotifyOptionManager.getInstance(getContext()).getOption(notifyType);
    }

    private long getNextStart() {
        // Before any page has arrived, the next start is 0, which is the first page.
        return page != null ? page.nextStart() : 0;
    }

    private void loadNextPage() {
        requestPage(true, getNextStart());
    }

    /**
     * Type 0 loads through markRead and type 1 through markUnread; any other type sends no
     * request.
     */
    private void requestPage(boolean silent, long start) {
        if (presenter != null) {
            int notifyType = getCurrentNotifyType();
            switch (notifyType) {
            case 0:
                presenter.markRead(notifyType, start, silent);
                break;
            case 1:
                presenter.markUnread(notifyType, start, silent);
                break;
            }
        }
    }

    private int getCurrentNotifyType() {
        // Type 0 doubles as the fallback when no option was resolved, so such a page behaves like
        // a type 0 page.
        return notifyTypeItem != null ? notifyTypeItem.getNotifyType() : 0;
    }

    @Override
    public void onPushMessage(PushMessage message) {
        if (message != null) {
            switch (message.action) {
                case PushMessage.ACTION_DIRECTION_NOTIFY: {
                    NotifyParams params = message.convertNotifyParams();
                    // Only a notify push for this page's own type triggers a reload; notify pushes
                    // for other types are consumed here without reaching super.
                    if (params != null && params.notifyType == getCurrentNotifyType()) {
                        refreshFromTop();
                    }
                    break;
                }
                default: {
                    super.onPushMessage(message);
                    break;
                }
            } 
        } else {
            super.onPushMessage(message);
        }
    }

    private void refreshFromTop() {
        // Skipped while a pull refresh or a load is already running, so repeated pushes do not
        // stack refreshes. Pulling is re-enabled in case a first-page load had disabled it.
        if (multipleRefreshLayout != null && recyclerView != null && !multipleRefreshLayout.isRefreshing() && !multipleRefreshLayout.isLoading()) {
            recyclerView.scrollToPosition(0);
            multipleRefreshLayout.setEnabled(true);
            multipleRefreshLayout.autoRefresh(true);
        }
    }

    @Override
    public void showUnread(int notifyType, long start) {
        // Reacts only to first-page requests of this type (start == 0). During a pull refresh,
        // both the disable step and the loading view are skipped.
        if (notifyType == getCurrentNotifyType() && start == 0) {
            if (multipleRefreshLayout != null && !multipleRefreshLayout.isRefreshing()) {
                multipleRefreshLayout.setEnabled(false);
                multipleRefreshLayout.showLoading(false);
            }
        }
    }

    @Override
    public void showRead(int notifyType, long start) {
        // Ends either the pull refresh or the loading view, matching what showUnread set up, and
        // re-enables pulling.
        if (notifyType == getCurrentNotifyType() && start == 0) {
            if (multipleRefreshLayout != null) {
                if (multipleRefreshLayout.isRefreshing()) {
                    multipleRefreshLayout.finishRefresh();
                } else {
                    multipleRefreshLayout.setEnabled(true);
                    multipleRefreshLayout.hideLoading();
                }
            }
        }
    }

    private void refreshUnreadCount() {
        Fragment parent = getParentFragment();
        if (parent instanceof NotifyFragment) {
            ((NotifyFragment) parent).refreshUnreadCount();
        }
    }

    @Override
    public void showMessages(int notifyType, long start, PageEntity.Page page, List<Message> messages) {
        // Runs for every callback, even one for another type, so the parent refreshes the unread
        // count after any load.
        refreshUnreadCount();

        if (notifyType == getCurrentNotifyType()) {
            // Clearing the flag lets the scroll listener request another page.
            loading.set(false);
            if (multipleRefreshLayout != null && adapter != null) {
                multipleRefreshLayout.setEnabled(true);
                multipleRefreshLayout.showContent();
                // When canLoadPage rejects the page, nothing changes, not even this.page.
                if (adapter.canLoadPage(page)) {
                    this.page = page;
                    // 设置消息
                    if (page == null || page.isEmpty()) {
                        // A null or empty page clears the list and shows the empty state, even
                        // when it answered a next-page request.
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                        multipleRefreshLayout.showEmpty();
                    } else if (page.start == 0) {
                        // 第一页需要加载草稿
                        adapter.setPage(page);
                        // The first-page branch is chosen by page.start, not by the start
                        // argument. Drafts from the local store are added only on type 1 pages,
                        // which load through markUnread.
                        if (notifyType == 1) {
                            adapter.setDrafts(DraftMessageStore.getInstance(getContext()).getDrafts());
                        }
                        adapter.setMessages(messages);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Later pages are appended after the items already shown.
                        adapter.appendPage(page, messages);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }


    @Override
    public void showMessageDetail(int notifyType, long start, String what) {
        if (notifyType == getCurrentNotifyType()) {
            loading.set(false);
            if (multipleRefreshLayout != null && adapter != null) {
                // Re-enables pulling, which the scroll listener disables during next-page loads.
                multipleRefreshLayout.setEnabled(true);
                // Example: a first load that fails on a freshly created, still-empty page reaches
                // the last branch and shows the error view, while the same failure during a
                // refresh of a filled list only shows a toast.
                if (start != 0) {
                    // 加载下一页出错
                    showMessageToast(what);
                } else if (adapter.hasMessages()) {
                    // 已经有数据了
                    showMessageToast(what);
                } else if (multipleRefreshLayout.isEmpty() || multipleRefreshLayout.isError()) {
                    // 空态或者出错
                    showMessageToast(what);
                } else {
                    // 出错状态
                    multipleRefreshLayout.showError();
                }
            }
        }
    }

    /**
     * The presenter calls this after a token submission succeeds, and the first page is reloaded
     * silently so the list reflects the change.
     */
    @Override
    public void showMessageError(String token) {
        // 刷新
        requestPage(true, 0);
    }

    @Override
    public void showMessageToast(String what) {
        showToast(what);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (notifyTypeItem != null) {
            // Written under the same key that readArguments reads, so a recreated page keeps its
            // type.
            outState.putInt("notify_type", notifyTypeItem.getNotifyType());
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // The layout's loading view is shown only when neither a refresh nor a loading view is
        // already active.
        if (multipleRefreshLayout != null && !multipleRefreshLayout.isRefreshing() && !multipleRefreshLayout.isLoading()) {
            multipleRefreshLayout.showLoading(true);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (multipleRefreshLayout != null && multipleRefreshLayout.isLoading()) {
            multipleRefreshLayout.hideLoading();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (presenter != null) {
            presenter.destroy();
        }
        if (adapter != null) {
            adapter.destroy();
        }
    }

    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            // A pull refresh reloads the first page silently.
            requestPage(true, 0);
        }
    };

    private NotifyAdapter.Listener adapterListener = new NotifyAdapter.Listener() {
        @Override
        public void onApproveClick(String token) {
            // Submits the item's token; on success the presenter reloads the list through
            // showMessageError.
            if (presenter != null) {
                presenter.loadMessages(token);
            }
        }

        @Override
        public void onActionClick(String link) {
            AppLinkRouter.openUrl(getContext(), link);
        }

        @Override
        public void onImageClick(int position, List<String> photos) {
            Bundle bundle = new Bundle();
            // The photo list is cast to ArrayList to fit the bundle, so the adapter must pass an
            // ArrayList.
            bundle.putStringArrayList("key_photos", (ArrayList<String>) photos);
            bundle.putInt("key_photo_position", position);
            FragmentLauncher.startFragmentTemplate(NotifyPagerFragment.this, PhotoViewFragment.class, bundle);
        }

        @Override
        public void onDeleteClick(final long time) {
            // Drafts are keyed by their time. After confirmation the draft is removed from the
            // local store first and then from the adapter.
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.tips_title)
                    .setMessage(R.string.tips_draft_message_exit)
                    .setPositiveButton(R.string.opt_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            DraftMessageStore.getInstance(getContext()).deleteDraftByTime(time);
                            if (adapter != null) {
                                adapter.removeDraft(time);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }).setNegativeButton(R.string.opt_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }

        @Override
        public void onEditClick(long time) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_draft", true);
            bundle.putLong("save_draft", time);
            // Request code 1 ties this launch to onActivityResult, which reloads from the top when
            // the editor returns RESULT_OK.
            FragmentLauncher.startFragmentTemplateForResult(NotifyPagerFragment.this, MessagingFragment.class, bundle, 1);
        }
    };

    private RecyclerView.OnScrollListener scrollListener = new ScrollListener(0) {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // No next page is requested during a pull refresh, before the first page has arrived,
            // or after the last page.
            if (multipleRefreshLayout == null || multipleRefreshLayout.isRefreshing() || page == null || page.isEnd()) {
                return ;
            }
            // The next page is requested only once the list can no longer scroll down.
            if (recyclerView.canScrollVertically(1)) {
                return ;
            }
            // Only one next-page request runs at a time; the flag is cleared in showMessages or
            // showMessageDetail for this type.
            if (!loading.compareAndSet(false, true)) {
                return ;
            }
            // Pulling is disabled during the load, so a refresh cannot start alongside it.
            multipleRefreshLayout.setEnabled(false);
            loadNextPage();
        }
    };

    public static NotifyPagerFragment newInstance(NotifyOption item) {
        NotifyPagerFragment fragment = new NotifyPagerFragment();
        Bundle bundle = new Bundle();
        // The type is stored under notify_type as a boxed Integer, which readArguments reads back
        // with getInt.
        bundle.putSerializable("notify_type", item.getNotifyType());
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
        // Matches the request code used in onEditClick.
        case 1:
            // 回来触发刷新操作
            if (resultCode == Activity.RESULT_OK) {
                refreshFromTop();
            }
            break;
        }
    }
}
