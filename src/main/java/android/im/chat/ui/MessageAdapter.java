/*
 * RecyclerView adapter for a list of chat conversations. Each row shows an avatar, a display name,
 * the last message text, a running time and an unread badge, plus a swipe menu with a delete
 * action. The adapter keeps two pieces of state that bindHolder joins for each row: a list of
 * messages and a map of profiles keyed by sender id. Callers merge new data with updateMessages
 * and updateProfiles, and can ask findMissingSenders which senders still lack a profile. Avatar
 * loading, delete and click handling are handed to a MessageListener that is set separately.
 */
package android.im.chat.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.im.app.R;
import android.im.app.graphics.AvatarDrawable;
import android.im.repository.domain.Message;
import android.im.repository.domain.Profile;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.ui.useful.ChatTimeTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder>{

	/**
	 * Inflates the row layout once and caches its child views. bind then rewrites every one of
	 * them, so a recycled row keeps no state from the item it showed before.
	 */
	public static class MessageViewHolder extends RecyclerView.ViewHolder {
		private View content;
		private ImageView avatar, unreadMini;
		private TextView name, message, unread;
		private ChatTimeTextView time;
		private TextView menuDelete;
		private SwipeMenuLayout swipeMenuLayout;

		public MessageViewHolder(Context context, ViewGroup parent) {
			super(LayoutInflater.from(context).inflate(R.layout.im_adapter_messages, parent, false));
			swipeMenuLayout = (SwipeMenuLayout) itemView.findViewById(R.id.swipe_menu_layout);
			swipeMenuLayout.setIos(false);
			content = itemView.findViewById(R.id.content);
			avatar = (ImageView) itemView.findViewById(R.id.avatar);
			name = (TextView) itemView.findViewById(R.id.name);
			unreadMini = (ImageView) itemView.findViewById(R.id.unread_mini);
			message = (TextView) itemView.findViewById(R.id.msg);
			time = (ChatTimeTextView) itemView.findViewById(R.id.time);
			unread = (TextView) itemView.findViewById(R.id.unread);
			menuDelete = (TextView) itemView.findViewById(R.id.menu_delete);
		}

		/**
		 * profile may be null. In that case the avatar URL passed on is null and the name falls
		 * back to item.sender, which is also used when the profile name is empty.
		 */
		public void bind(final Message item, final Profile profile, final MessageListener listener) {
			swipeMenuLayout.setSwipeEnable(true);
			int defAvatar = R.drawable.im_icon_default_avatar;
			// Any other type, including TYPE_ZONE, keeps the first default.
			switch (item.type) {
				case Message.TYPE_PRIVATE:
					defAvatar = R.drawable.im_icon_default_avatar;
					break;
				case Message.TYPE_GROUP:
					defAvatar = R.drawable.im_icon_default_group_avatar;
					break;
				case Message.TYPE_SYSTEM:
					defAvatar = R.drawable.im_icon_default;
					break;
			}
			Resources res = itemView.getContext().getResources();
			// The cast requires each default avatar resource to be a bitmap drawable. Any other
			// kind throws ClassCastException here.
			BitmapDrawable src = (BitmapDrawable) res.getDrawable(defAvatar);
			Bitmap mask = src.getBitmap();

			AvatarDrawable placeholder = new AvatarDrawable(res, mask);
			// The placeholder is set before the listener is called. The row therefore shows the
			// default image while a load is pending, and it keeps that image when no listener is
			// set.
			avatar.setImageDrawable(placeholder);
			if (listener != null) {
				listener.loadAvatar(avatar, placeholder, (profile != null) ? profile.avatar : null);
			}
			name.setText((profile != null && !TextUtils.isEmpty(profile.name)) ? profile.name : item.sender);
			// TYPE_ZONE uses the mini indicator and hides the count; other types show the count only
			// when it is above zero.
			unreadMini.setVisibility(item.type == Message.TYPE_ZONE && item.unread > 0 ? View.VISIBLE : View.GONE);

			message.setText(item.msg);
			// The timer is stopped before rebinding so a recycled row does not keep counting from
			// the previous item's date. A date of 0 or less clears the text and leaves the timer
			// stopped.
			time.stop();
			if (item.date > 0) {
				time.setReferenceTime(item.date);
				time.start();
			} else {
				time.setText(null);
			}
			// Counts above 99 are capped in the text. For example, 150 shows "99+" and 7 shows
			// "7".
			unread.setText(item.unread > 99 ? "99+" : String.valueOf(item.unread));
			// INVISIBLE keeps the badge's space in the layout, whereas the mini indicator above
			// uses GONE.
			unread.setVisibility((item.type == Message.TYPE_ZONE || item.unread <= 0) ? View.INVISIBLE : View.VISIBLE);

			// Both click handlers are recreated on every bind and capture the current item. A
			// recycled row therefore reports the item it was bound to last.
			menuDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onDelete(item);
					}
				}
			});
			content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onItemClick(item);
					}
				}
			});
		}
	}

	public interface MessageListener {
		void loadAvatar(ImageView image, Drawable placeHolder, String url);

		void onDelete(Message item);

		void onItemClick(Message item);
	}

	private final Context context;
	/**
	 * Stays null until the first updateMessages call. getItemCount, hasMessages, indexOfMessage
	 * and getUnreadCount all treat null as empty.
	 */
	private List<Message> messages;
	private MessageListener listener;
	/**
	 * Keyed by Profile.sender. If a later profile has the same sender, it replaces the earlier
	 * one.
	 */
	private final Map<String, Profile> profiles = new HashMap<String, Profile>();

	public MessageAdapter(Context context) {
		this.context = context;
	}

	public void setListener(MessageListener listener){
		this.listener = listener;
	}

	/**
	 * Merges newMessages into the list. An entry that indexOf matches (by Message.equals) is
	 * updated in place through updateWith. An unmatched message is appended only when isUpdate is
	 * set; otherwise it is dropped. The list is then sorted by Message's natural order. No
	 * RecyclerView change notification is issued here. newMessages must not be null.
	 */
	public void updateMessages(List<Message> newMessages) {
		if (messages == null) {
			messages = new ArrayList<Message>();
		}
		for (Message message : newMessages) {
			int index = this.messages.indexOf(message);
			if (index >= 0) {
				this.messages.get(index).updateWith(message);
			} else if (message.isUpdate) {
				this.messages.add(message);
			}
		}
		Collections.sort(messages);
	}

	public void updateProfiles(List<Profile> infos) {
		if (infos == null || infos.isEmpty()) {
			return;
		}
		for (Profile info : infos) {
			profiles.put(info.sender, info);
		}
	}

	/**
	 * Duplicates are kept. For example, two messages from sender "a" with no profile yield ["a",
	 * "a"].
	 */
	public List<String> findMissingSenders(List<Message> newMessages) {
		List<String> missedSenderIds = new ArrayList<String>();
		if (newMessages == null || newMessages.isEmpty()) {
			return missedSenderIds;
		}

		for (Message message : newMessages) {
			if (!profiles.containsKey(message.sender)) {
				missedSenderIds.add(message.sender);
			}
		}

		return missedSenderIds;
	}

	public int indexOfMessage(Message message) {
		return messages != null ? messages.indexOf(message) : -1;
	}

	/**
	 * Zeroes the unread count and redraws only that row. Nothing happens when the message is not
	 * in the list.
	 */
	public void markRead(Message message) {
		int index = indexOfMessage(message);
		if (index >= 0 && index < messages.size()) {
			messages.get(index).unread = 0;
			notifyItemChanged(index);
		}
	}

	/**
	 * Also drops the profile stored for the removed message's sender. Any other row with the same
	 * sender then binds without a profile and shows the raw sender id. No change notification is
	 * issued here.
	 */
	public void removeAt(int index) {
		if (index >= 0 && messages != null && !messages.isEmpty() && messages.size() > index) {
			Message message = messages.remove(index);
			profiles.remove(message.sender);
		}
	}

	public boolean hasMessages() {
		return (messages != null && !messages.isEmpty());
	}

	/**
	 * Sums unread across every message, including TYPE_ZONE rows whose count badge is hidden. For
	 * example, 3 + 0 + 150 gives 153.
	 */
	public int getUnreadCount() {
		int unread = 0;
		if (messages == null || messages.isEmpty()) {
			return unread;
		}
		for (Message message : messages) {
			unread += message.unread;
		}
		return unread;
	}

	@Override
	public int getItemCount() {
		return messages != null ? messages.size() : 0;
	}

	@Override
	public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(MessageViewHolder holder, int position) {
		bindHolder(holder, position);
	}

	/**
	 * viewType is ignored because every row uses the same layout.
	 */
	public MessageViewHolder createHolder(ViewGroup parent, int viewType) {
		return new MessageViewHolder(context, parent);
	}

	public void bindHolder(MessageViewHolder holder, int position) {
		Message message = messages.get(position);
		holder.bind(message, profiles.get(message.sender), listener);
	}
}
