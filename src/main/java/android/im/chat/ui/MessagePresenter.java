/*
 * Presenter that loads messages and sender profiles through ChatRepository and passes the results
 * to the view. loadInitial calls the repository's loadMessages and then always continues with this
 * class's loadMessages, which calls syncMessages. The first result is shown with flag false and
 * the synced result with true. loadProfiles works the same way: any senders it did not return, or
 * the whole list on failure, are passed to markListRead. Every repository call is tagged with
 * requestId, and onDestroy passes that id to the repository's clear.
 */
package android.im.chat.ui;

import android.content.Context;
import android.im.mvp.MessageContract;
import android.im.repository.chat.ChatRepository;
import android.im.repository.domain.Message;
import android.im.repository.domain.Profile;
import android.network.http.NetworkJsonEncoder;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.Entity;
import android.network.resty.domain.ListEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessagePresenter extends MessageContract.MessagePresenter {
	public MessagePresenter(Context context, MessageContract.MessageView view){
		super(context, view);
	}

	@Override
	public void loadInitial(final String userId, final String chatId) {
		// Both outcomes lead to loadMessages(userId, chatId, false), so the second request runs
		// even when this one fails.
		ChatRepository.getInstance(context).loadMessages(requestId, userId, chatId, new NetworkJsonEncoder.Callback<List<Message>>() {
			@Override
			public void onFailure(Throwable caught) {
				loadMessages(userId, chatId, false);
			}


			@Override
			public void onSuccess(List<Message> result) {
				onMessagesLoaded(result);
			}

			public void onMessagesLoaded(List<Message> result) {
				if (view != null) {
					view.showMessages(result, false);
				}
				loadMessages(userId, chatId, false);
			}
		});
	}

	@Override
	public void loadMessages(final String userId, final String chatId, final boolean silent) {
		if(!silent){
			requestShowLoading();
		}
		ChatRepository.getInstance(context).syncMessages(requestId, userId, chatId, new RequestCallbacks.ResultCallback<ListEntity<Message>>() {
			@Override
			public void onSuccess(Date fromDate, Date toDate, ListEntity<Message> returnEntity) {
				if(!silent){
					requestHideLoading();
				}
				// A null or not-OK entity is reported through onError with errorMessageFor, and no
				// messages are shown.
				if (returnEntity == null || !returnEntity.isOK()) {
					if (view != null) {
						view.onError(errorMessageFor(returnEntity), true);
					}
					return;
				}
				if (view != null) {
					view.showMessages(returnEntity.result, true);
				}
			}

			@Override
			public void onEmpty(Date fromDate, Date toDate) {
				if(!silent){
					requestHideLoading();
				}
				// An empty result shows nothing and only reports the date range through
				// notifyDateChanged.
				notifyDateChanged(fromDate, toDate);
			}

			@Override
			public void onError(Throwable throwable) {
				if(!silent){
					requestHideLoading();
				}
				if (view != null) {
					view.onError(throwableMessageFor(throwable), true);
				}
			}
		});
	}

	@Override
	public void loadProfiles(final String userId, final String chatId, final List<String> senderIds) {
		ChatRepository.getInstance(context).loadProfiles(requestId, userId, chatId, senderIds, new NetworkJsonEncoder.Callback<List<Profile>>() {
			@Override
			public void onFailure(Throwable caught) {
				markListRead(userId, chatId, senderIds);
			}

			@Override
			public void onSuccess(List<Profile> result) {
				onProfilesLoaded(result);
			}

			public void onProfilesLoaded(List<Profile> result) {
				if (view != null) {
					view.showProfiles(result, false);
				}
				// The ids are copied so the caller's senderIds list is left unchanged.
				List<String> needUpdateIds = new ArrayList<String>(senderIds);
				// 摘除已经加载到的发送者
				if (result != null && !result.isEmpty()) {
					for (Profile info : result) {
						// List.remove(Object) removes only the first occurrence, so a sender id
						// listed twice keeps one copy.
						needUpdateIds.remove(info.sender);
					}
				}
				if (!needUpdateIds.isEmpty()) {
					markListRead(userId, chatId, needUpdateIds);
				}
			}
		});
	}

	@Override
	public void markListRead(final String userId, final String chatId, List<String> senderIds) {
		ChatRepository.getInstance(context).syncProfiles(requestId, userId, chatId, senderIds, new RequestCallbacks.ResultCallback<ListEntity<Profile>>() {

			@Override
			public void onSuccess(Date fromDate, Date toDate, ListEntity<Profile> returnEntity) {
				if (returnEntity == null || !returnEntity.isOK()) {
					if (view != null) {
						view.onLoadEmpty(errorMessageFor(returnEntity), true);
					}
					return;
				}
				if (view != null) {
					view.showProfiles(returnEntity.result, true);
				}
			}

			@Override
			public void onEmpty(Date fromDate, Date toDate) {
				notifyDateChanged(fromDate, toDate);
			}

			@Override
			public void onError(Throwable throwable) {
				if (view != null) {
					view.onLoadEmpty(throwableMessageFor(throwable), true);
				}
			}
		});
	}

	@Override
	public void saveMessages(final String userId, final String chatId, final List<Message> messages) {
		// Called without a callback, so the view is not told of the outcome.
		ChatRepository.getInstance(context).saveMessages(userId, chatId, messages);
	}

	@Override
	public void removeConversation(String userId, String chatId,final String senderId) {
		// The Boolean result is ignored; a failure is reported to the view.
		ChatRepository.getInstance(context).deleteChatData(requestId, userId, chatId, senderId, new NetworkJsonEncoder.Callback<Boolean>() {
			@Override
			public void onFailure(Throwable caught) {
				if (view != null) {
					view.onError(throwableMessageFor(caught), true);
				}
			}

			@Override
			public void onSuccess(Boolean result) {
				onResult(result);
			}

			public void onResult(Boolean result){

			}
		});
	}

	@Override
	public void markReadBatch(String userId, String chatId,final String[] senderIds) {
		ChatRepository.getInstance(context).deleteChatsData(requestId, userId, chatId, senderIds, new NetworkJsonEncoder.Callback<Boolean>() {
			@Override
			public void onFailure(Throwable caught) {
				if (view != null) {
					view.onError(throwableMessageFor(caught), true);
				}
			}

			@Override
			public void onSuccess(Boolean result) {
				onResult(result);
			}

			public void onResult(Boolean result){

			}
		});
	}

	@Override
	public void markSenderRead(String userId, String chatId, final String senderId) {
		ChatRepository.getInstance(context).clearChatData(requestId, userId, chatId, senderId, new NetworkJsonEncoder.Callback<Boolean>() {
			@Override
			public void onFailure(Throwable caught) {
				if (view != null) {
					view.onError(throwableMessageFor(caught), true);
				}
			}

			@Override
			public void onSuccess(Boolean result) {
				onResult(result);
			}

			public void onResult(Boolean result){

			}
		});
	}

	@Override
	public void clearUnread(String userId) {
		ChatRepository.getInstance(context).deleteChat(requestId, userId, new RequestCallbacks.ResultCallback<Entity>() {
			@Override
			public void onSuccess(Date fromDate, Date toDate, Entity returnEntity) {
			}

			@Override
			public void onEmpty(Date fromDate, Date toDate) {
				notifyDateChanged(fromDate, toDate);
			}

			@Override
			public void onError(Throwable throwable) {
			}
		});
	}

	@Override
	protected void onDestroy() {
		ChatRepository.getInstance(context).clear(requestId);
	}
}
