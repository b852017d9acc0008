/*
 * Pairs a presenter and a view for a message list. Subclasses load messages and mark them read or
 * unread. The final notify helpers forward a message's mid and key unchanged to the view's
 * showUnread or showRead.
 */
package com.pridano.edu.admin.approval;

import android.content.Context;
import android.edu.admin.business.domain.message.Message;
import android.network.resty.domain.PageEntity;

import com.pridano.edu.admin.presenter.BaseContract;

import java.util.List;

/**
 * The contract for messages
 */
public interface MessageContract {
	abstract class MessagePresenter extends BaseContract.BasePresenter<MessageView> {
		public MessagePresenter(final Context context, final MessageView view) {
			super(context, view);
		}

		public abstract void loadMessages(final String ordered);

		public abstract void markRead(final int mid, final long key, final boolean checked);

		public abstract void markUnread(final int mid, final long key, final boolean notify);

		/**
		 * Skips the call while this.view is null, so a subclass can report a state change without
		 * its own null check. notifyRead below follows the same rule.
		 */
		protected final void notifyUnread(final int mid, final long key) {
			if (null != this.view) {
				this.view.showUnread(mid, key);
			}
		}

		protected final void notifyRead(final int mid, final long key) {
			if (null != this.view) {
				this.view.showRead(mid, key);
			}
		}
	}

	interface MessageView extends BaseContract.BaseView {
		void showMessages(final int mid, final long key, final PageEntity.Page page, final List<Message> messages);

		void showMessageDetail(final int mid, final long key, final String mailbox);

		void showMessageError(final String msg);

		void showMessageToast(final String msg);

		void showUnread(final int mid, final long key);

		void showRead(final int mid, final long key);
	}
}
