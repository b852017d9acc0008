/*
 * Drives a chat conversation list by binding a RecyclerView, a MessageAdapter and a
 * MultipleRefreshLayout, and acts as the view side of a MessagePresenter that loads, saves and
 * marks messages. Messages reach it in two ways: through presenter callbacks such as showMessages
 * and showProfiles, and through two push receivers that both call handlePush. In both cases the
 * adapter is updated, the unread total is forwarded and profiles are requested for senders the
 * adapter picks. Item actions and scroll states are relayed to an optional outer MessageView set
 * through setView. Receivers are registered in the constructor and released only by destroy, which
 * also drops the presenter.
 */
package android.im.chat.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.im.chat.R;
import android.im.mvp.MessageContract;
import android.im.push.NotificationReceiver;
import android.im.push.SilentPushReceiver;
import android.im.push.domain.IMPushMessage;
import android.im.repository.domain.Message;
import android.im.repository.domain.Profile;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.ui.decoration.DividerItemDecoration;
import android.ui.decoration.ShadeConfig;
import android.ui.refresh.ScrollSupport;
import android.ui.multiple.MultipleRefreshLayout;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChatPresenter implements MessageContract.MessageView {

    private final Context context;

    /**
     * Created in initViews and set to null by destroy; every use checks for null, so calls after
     * destroy do nothing.
     */
    private MessageContract.MessagePresenter presenter;
    /**
     * Optional outer view; until setView runs, clicks, avatars, unread totals and scroll states
     * are not forwarded.
     */
    private MessageView view;
    private MessageAdapter adapter;
    private final MultipleRefreshLayout multipleRefreshLayout;
    private final RecyclerView recyclerView;
    private final String userId;
    private final String aiId;

    /**
     * Ensure each receiver is registered at most once and unregistered only if registered.
     */
    private final AtomicBoolean messagePushRegistered = new AtomicBoolean(false);
    private final AtomicBoolean pushRegistered = new AtomicBoolean(false);


    public ChatPresenter(Context context, MultipleRefreshLayout multipleRefreshLayout, RecyclerView recyclerView, String userId, String aiId) {
        this.context = context;
        this.multipleRefreshLayout = multipleRefreshLayout;
        this.recyclerView = recyclerView;
        this.userId = userId;
        this.aiId = aiId;
        // The anonymous listener fields below are instance initializers that run before this
        // constructor body, so they are already non-null inside initViews.
        initViews();
    }

    private void initViews() {
        multipleRefreshLayout.setOnRefreshListener(refreshListener);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT
                );
                return lp;
            }
        };
        layoutManager.setItemPrefetchEnabled(false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        ShadeConfig config = new ShadeConfig.ShadeConfigBuilder(context)
                .setDivider(new DividerItemDecoration.DividerBuilder(context).setDividerRes(R.drawable.im_icon_horizontal_line).build())
                .setInnerDivider(new DividerItemDecoration.DividerBuilder(context).setDividerRes(R.drawable.im_message_drawable).build())
                .build();
        recyclerView.addItemDecoration(config);
        recyclerView.addOnScrollListener(scrollListener);
        adapter = new MessageAdapter(context);
        adapter.setListener(adapterListener);
        recyclerView.setAdapter(adapter);
        // The adapter is attached before the presenter exists, so any presenter callback finds it
        // set.
        presenter = new MessagePresenter(context, this);

        // 注册监听
        if (messagePushRegistered.compareAndSet(false, true)) {
            // Registration comes last, once the adapter and presenter exist for handlePush to use.
            NotificationReceiver.register(context, messagePushListener);
        }
        if (pushRegistered.compareAndSet(false, true)) {
            SilentPushReceiver.register(context, pushListener);
        }
    }

    /**
     * Pull-to-refresh passes false, while refreshMessages passes true; in showMessages and onError
     * that flag decides whether the empty or error state appears.
     */
    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            if (presenter != null)
                presenter.loadMessages(userId, aiId, false);
        }
    };

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    if (view != null)
                        view.showEmpty();
                    break;

                case RecyclerView.SCROLL_STATE_DRAGGING:
                    if (view != null)
                        view.hideLoading();
                    break;

                case RecyclerView.SCROLL_STATE_SETTLING:
                    if (view != null)
                        view.hideLoading();
                    break;
            }
        }
    };

    private MessageAdapter.MessageListener adapterListener = new MessageAdapter.MessageListener() {
        @Override
        public void onDelete(Message message) {
            removeMessage(message);
        }

        // Messages of type 2 skip per-sender unread handling; for others with unread > 0 the row
        // is marked read locally and through the presenter. markListRead then runs for the clicked
        // sender in every case, and the click is forwarded last.
        @Override
        public void onItemClick(Message message) {
            if (presenter != null && adapter != null && message.type != 2) {
                if (message.unread > 0) {
                    adapter.markRead(message);
                    presenter.markSenderRead(userId, aiId, message.sender);
                }
            }
            if (presenter != null) {
                presenter.markListRead(userId, aiId, Arrays.asList(message.sender));
            }
            if (view != null) {
                view.onItemClick(message);
            }
        }

        @Override
        public void loadAvatar(ImageView imageView, Drawable placeholder, String avatar) {
            if (view != null) {
                view.loadAvatar(imageView, placeholder, avatar);
            }
        }
    };

    private NotificationReceiver messagePushListener = new NotificationReceiver() {
        @Override
        public void onMessage(Context context, IMPushMessage payload) {
            onPushMessage(context, payload);
        }

        public void onPushMessage(Context context, IMPushMessage message) {
            handlePush(message);
        }
    };

    private SilentPushReceiver pushListener = new SilentPushReceiver() {
        @Override
        public void onMessage(Context context, IMPushMessage payload) {
            onPushMessage(context, payload);
        }

        public void onPushMessage(Context context, IMPushMessage message) {
            handlePush(message);
        }
    };


    /**
     * 移除消息
     */

    public void removeMessage(Message message) {
        if (multipleRefreshLayout == null || adapter == null) {
            return;
        }
        // A message the adapter does not hold gives a negative index, and nothing is removed or
        // sent to the presenter.
        int position = adapter.indexOfMessage(message);
        if (position >= 0) {
            adapter.removeAt(position);
            adapter.notifyItemRemoved(position);
            if (!adapter.hasMessages()) {
                multipleRefreshLayout.showEmpty();
            }
            if (presenter != null) {
                // After the local removal, the presenter removes the sender's conversation and
                // then clears its unread count.
                presenter.removeConversation(userId, aiId, message.sender);
            }
            if (presenter != null) {
                presenter.clearUnread(message.sender);
            }
        }
    }


    /**
     * Synchronized because both receivers call it; only action 600 is handled, and any other
     * action is ignored.
     */
    private synchronized void handlePush(IMPushMessage payload) {
        switch (payload.action) {
            case 600:
                if (payload.imMessage != null) {
                    // Copying into an ArrayList makes the list resizable, since the fixed-size
                    // list from Arrays.asList would reject the removals done by
                    // removeIllegalMessages.
                    List<Message> pushMessages = new ArrayList<>(Arrays.asList(payload.imMessage));
                    Message.removeIllegalMessages(pushMessages);
                    Collections.sort(pushMessages);
                    if (!pushMessages.isEmpty()) {
                        if (presenter != null) {
                            // Saving happens before the adapter changes, and only if at least one
                            // message survived filtering.
                            presenter.saveMessages(userId, aiId, pushMessages);
                        }
                        if (adapter != null) {
                            adapter.updateMessages(pushMessages);
                            adapter.notifyDataSetChanged();
                            refreshUnreadCount();
                            loadProfiles(pushMessages);
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void setView(MessageView view) {
        this.view = view;
    }

    @Override
    public void start() {
        if (presenter != null) {
            presenter.loadInitial(userId, aiId);
        }
    }

    @Override
    public void refreshMessages() {
        if (presenter != null) {
            presenter.loadMessages(userId, aiId, true);
        }
    }

    public void showToast(String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void markRead(String... receivers) {
        if (receivers.length == 0) {
            return;
        }
        if (presenter != null) {
            presenter.markReadBatch(userId, aiId, receivers);
        }
    }

    @Override
    public void showLoading() {
        if (multipleRefreshLayout != null) {
            // autoRefresh starts only when no refresh is running, so repeated calls don't restart
            // the indicator; hideLoading mirrors this.
            if (!multipleRefreshLayout.isRefreshing()) {
                multipleRefreshLayout.autoRefresh(false);
            }
        }
    }

    @Override
    public void hideLoading() {
        if (multipleRefreshLayout != null) {
            if (multipleRefreshLayout.isRefreshing()) {
                multipleRefreshLayout.finishRefresh();
            }
        }
    }

    @Override
    public void onDateRangeSelected(Date since, Date until) {
        // A date range choice only shows loading on the outer view; nothing is reloaded here.
        if (view != null) {
            view.showLoading();
        }
    }

    @Override
    public void showMessages(List<Message> messages, boolean refresh) {
        if (multipleRefreshLayout == null || adapter == null) {
            return;
        }
        if (messages != null && !messages.isEmpty()) {
            multipleRefreshLayout.finishRefresh();
            multipleRefreshLayout.showContent();
            adapter.updateMessages(messages);
            // Profiles embedded in messages are collected; e.g. three messages of which two carry
            // a profile give a list of two.
            List<Profile> profiles = new ArrayList<>();
            for (Message message : messages) {
                if (message.profile != null) {
                    profiles.add(message.profile);
                }
            }
            adapter.updateProfiles(profiles);
            adapter.notifyDataSetChanged();
            // If the adapter still holds no messages and this was a refresh, the empty state is
            // shown.
            if (!adapter.hasMessages() && refresh) {
                multipleRefreshLayout.showEmpty();
            }
            refreshUnreadCount();
            loadProfiles(messages);
        } else {
            // A null or empty result acts only when the adapter is also empty; with rows already
            // on screen nothing changes, not even the refresh indicator.
            if (!adapter.hasMessages()) {
                multipleRefreshLayout.finishRefresh();
                if (refresh) {
                    multipleRefreshLayout.showEmpty();
                }
            }
        }
    }

    @Override
    public void onError(String message, boolean refresh) {
        // Errors outside a refresh are ignored. With an empty list the error state is shown after
        // showContent; with rows on screen the list stays and a toast appears instead.
        if (refresh && multipleRefreshLayout != null && adapter != null) {
            if (!adapter.hasMessages()) {
                multipleRefreshLayout.showContent();
                multipleRefreshLayout.showError();
            } else {
                showToast(message);
            }
        }
    }

    private void loadProfiles(List<Message> messages) {
        if (messages != null && !messages.isEmpty() && adapter != null && presenter != null) {
            // The adapter chooses which senders to fetch; a null or empty answer means no request.
            List<String> list = adapter.findMissingSenders(messages);
            if (list != null && !list.isEmpty()) {
                presenter.loadProfiles(userId, aiId, list);
            }
        }
    }

    private void refreshUnreadCount() {
        if (view != null && adapter != null) {
            // The unread total is sent through onMessageRemoved after every list change, not only
            // after removals.
            view.onMessageRemoved(adapter.getUnreadCount());
        }
    }

    /**
     * Does nothing, so the empty state is set only in showMessages and removeMessage.
     */
    @Override
    public void onLoadEmpty(String message, boolean refresh) {

    }

    @Override
    public void showProfiles(List<Profile> profiles, boolean refresh) {
        if (profiles != null && !profiles.isEmpty() && adapter != null) {
            adapter.updateProfiles(profiles);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void destroy() {
        // A second destroy skips both unregister calls; nulling presenter makes later callbacks
        // skip it.
        if (messagePushRegistered.compareAndSet(true, false)) {
            NotificationReceiver.unregister(context, messagePushListener);
        }
        if (pushRegistered.compareAndSet(true, false)) {
            SilentPushReceiver.unregister(context, pushListener);
        }
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }
}
