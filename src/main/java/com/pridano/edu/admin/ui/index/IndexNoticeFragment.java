/*
 * Shows the home notice list: a chat-style message presenter fills the recycler view, and an
 * about-style presenter checks for an app version update. Views are bound before onViewCreated
 * builds the message presenter. onActivityCreated then adds the version presenter and a local
 * broadcast registration. Push messages and the message-history broadcast both end in
 * refreshMessages on the shared messageList. That field is null before the view exists and after
 * onDestroyView, so late events then do nothing. When messages are removed, the unread marker on
 * the host's first tab is updated.
 */
package com.pridano.edu.admin.ui.index;

import android.app.broadcast.LocalBroadcastHelper;
import android.stats.ContextContract;
import android.edu.admin.business.domain.Version;
import android.edu.admin.push.domain.PushMessage;
import android.edu.admin.sso.SessionStore;
import android.graphics.drawable.Drawable;
import android.im.mvp.MessageContract;
import android.im.chat.ui.ChatPresenter;
import android.im.chat.ui.MessageView;
import android.im.repository.domain.Message;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.PushAwareFragment;
import com.pridano.edu.admin.config.ConfigStore;
import com.pridano.edu.admin.config.domain.Config;
import com.pridano.edu.admin.event.EventActions;
import com.pridano.edu.admin.image.GlideApp;
import com.pridano.edu.admin.presenter.version.VersionContract;
import com.pridano.edu.admin.ui.about.AboutPresenter;
import com.pridano.edu.admin.ui.message.MessagingFragment;
import com.pridano.edu.admin.util.AppLinkRouter;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import okhttp3.HttpUrl;

public class IndexNoticeFragment extends PushAwareFragment implements ContextContract.Listener, VersionContract.VersionView {

    /**
     * Type keys passed to markRead in onViewCreated, before the message presenter's start is
     * called.
     */
    private static final String[] MESSAGE_TYPES = {"USE_CAR_3", "BUY_4", "REPAIR_7"};

    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private MessageContract.MessageView messageList;
    private VersionContract.VersionPresenter presenter;

    private LocalBroadcastHelper eventBus;
    /**
     * Callbacks the message presenter drives. Item taps open the item's url through the app link
     * router. Avatars load through Glide as circles, with the placeholder also used on failure.
     * hideLoading and showEmpty pause and resume this fragment's Glide requests.
     */
    private MessageView listener = new MessageView() {
        @Override
        public void showLoading() {
            IndexNoticeFragment.this.showEmpty();
        }

        @Override
        public void onItemClick(Message msgItem) {
            AppLinkRouter.openUrl(getContext(), msgItem.url);
        }

        @Override
        public void loadAvatar(ImageView avatar, Drawable placeholder, String avatarUrl) {
            GlideApp.with(IndexNoticeFragment.this).load(avatarUrl).placeholder(placeholder).error(placeholder).circleCrop().into(avatar);
        }

        @Override
        public void onMessageRemoved(int messageCount) {
            // Only a MainActivity host has the tab marker. Tab 0 shows it while any message
            // remains: a count of 3 shows it, and 0 hides it.
            final FragmentActivity activity = getActivity();
            if (activity instanceof MainActivity) {
                final boolean shouldShow = messageCount != 0;
                ((MainActivity) activity).setTabUnreadVisible(0, shouldShow);
            }
        }

        @Override
        public void hideLoading() {
            GlideApp.with(IndexNoticeFragment.this).pauseRequests();
        }

        @Override
        public void showEmpty() {
            GlideApp.with(IndexNoticeFragment.this).resumeRequests();
        }
    };

    /**
     * Registered in onActivityCreated and reacts only to the message-history type. The null check
     * covers a broadcast arriving after onDestroyView cleared messageList.
     */
    private LocalBroadcastHelper.BroadcastCallback eventReceiver = new LocalBroadcastHelper.BroadcastCallback() {
        @Override
        public void onBroadcast(String event, String type, Bundle data) {
            if (TextUtils.equals(type, EventActions.messageHistoryAction) && messageList != null) {
                messageList.refreshMessages();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index_notice;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The config supplies the HTTP host the presenter is built against, and the session user
        // id scopes the messages. Both name the local message store's file, so the host goes in
        // without scheme or path.
        final Config config = ConfigStore.load(getContext());
        title.setText(R.string.index_notice_title);
        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));

        messageList = new ChatPresenter(getActivity(), multipleRefreshLayout, recyclerView, SessionStore.getUserId(getContext()), HttpUrl.parse
                (config.hostHttp).host());
        // The callbacks and the read types are set before start, so the presenter has its view
        // from the moment it starts.
        messageList.setView(listener);
        messageList.markRead(MESSAGE_TYPES);
        messageList.start();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here, after the view exists; requestVersion reports back to this fragment through
        // showVersion.
        presenter = new AboutPresenter(getContext(), this);

        //Broadcast
        eventBus = new LocalBroadcastHelper(getContext());
        // The registration key comes from this fragment instance, and only messageHistoryAction is
        // listened for; destroy in onDestroyView undoes it.
        eventBus.register(EventActions.fragmentAction(this), eventReceiver, EventActions.messageHistoryAction);

        //Version
        if (savedInstanceState == null) {
            presenter.requestVersion(true, true);
        }
    }

    @Override
    public void onPushMessage(PushMessage message) {
        // A null push is ignored.
        if (message != null) {
            // Every content-related action re-fetches the message list; the null guard covers
            // pushes after the view is gone.
            switch (message.action) {
                //Refresh
                case PushMessage.ACTION_DIRECTION_TODO:
                case PushMessage.ACTION_DIRECTION_NOTIFY:
                case PushMessage.ACTION_PROTOCOL_ATTENDANCE:
                case PushMessage.ACTION_PROTOCOL_TODO:
                case PushMessage.ACTION_CUSTOM_FORM:
                case PushMessage.ACTION_REFRESH_IM:
                    if (messageList != null) {
                        messageList.refreshMessages();
                    }
                    break;

                //Sign Out
                case PushMessage.ACTION_PROTOCOL_AUTHORITY:
                    showSignOutDialog(getString(R.string.sign_out_field_authority_change));
                    break;

                case PushMessage.ACTION_SIGN_OUT:
                    showEmpty();
                    break;

                //Default
                default:
                    super.onPushMessage(message);
                    break;
            }
        }
    }

    @Override
    public String getPageName() {
        return getString(R.string.index_notice_title);
    }

    @OnClick(R.id.menu)
    void onMenu() {
        // The menu button opens MessagingFragment from this fragment.
        FragmentLauncher.startFragment(IndexNoticeFragment.this, MessagingFragment.class);
    }

    /**
     * Version progress and version errors have no UI on this screen; only a found version is
     * shown.
     */
    @Override
    public void showUpdating(boolean shown) {

    }

    @Override
    public void hideUpdating(boolean shown) {

    }

    @Override
    public void showVersion(boolean checkWhileResumed, Version version) {
        // checkWhileResumed is ignored, so any reported version opens the update dialog.
        showUpdateDialog(version);
    }

    @Override
    public void showVersionError(boolean checkWhileResumed, String message) {

    }

    @Override
    public void onDestroyView() {
        // Each helper is destroyed and then nulled, so later broadcasts and pushes reach only
        // null-guarded code and do nothing.
        super.onDestroyView();
        if (eventBus != null) {
            eventBus.destroy();
            eventBus = null;
        }
        if (messageList != null) {
            messageList.destroy();
            messageList = null;
        }
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

}
