/*
 * Defines the message screen contract: the view side receives loaded messages, profiles, errors
 * and empty notices, each with a refresh flag, while the abstract presenter loads, saves and marks
 * messages by user id and account id.
 */
package android.im.mvp;

import android.content.Context;
import android.im.repository.domain.Message;
import android.im.repository.domain.Profile;

import java.util.List;

public interface MessageContract {

    interface MessageView extends PresenterContract.BaseView {
        /**
         * Takes the chat UI's MessageView, a different type from the MessageView declared here, to
         * receive forwarded events.
         */
        void setView(android.im.chat.ui.MessageView view);

        void start();

        void destroy();

        void refreshMessages();

        void showMessages(List<Message> messageList, boolean isRefresh);

        void onError(String s, boolean isRefresh);

        void showProfiles(List<Profile> profiles, boolean isRefresh);

        void onLoadEmpty(String message, boolean isRefresh);

        void markRead(String... senders);
    }


    /**
     * Read state can be marked for one sender, for an array of senders, or for a list of senders;
     * clearUnread takes only the sender.
     */
    abstract class MessagePresenter extends PresenterContract.BasePresenter<MessageView> {

        public MessagePresenter(Context context, MessageView view) {
            super(context, view);
        }

        public abstract void loadMessages(String userId, String accountId, boolean isRefresh);

        public abstract void loadProfiles(String userId, String accountId, List<String> senders);

        public abstract void saveMessages(String userId, String accountId, List<Message> messages);

        public abstract void clearUnread(String sender);

        public abstract void loadInitial(String userId, String accountId);

        public abstract void removeConversation(String userId, String accountId, String sender);

        public abstract void markSenderRead(String userId, String accountId, String sender);

        public abstract void markReadBatch(String userId, String accountId, String[] senders);

        public abstract void markListRead(String userId, String accountId, List<String> senders);
    }

}
