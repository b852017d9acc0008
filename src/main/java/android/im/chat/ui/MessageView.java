/*
 * Callbacks a host screen implements for the message list: loading and empty states, avatar
 * loading, item clicks, and row removal.
 */
package android.im.chat.ui;

import android.graphics.drawable.Drawable;
import android.im.repository.domain.Message;
import android.widget.ImageView;

public interface MessageView {
	void showLoading();

	void hideLoading();

	void showEmpty();

	void loadAvatar(ImageView image, Drawable placeHolder, String url);

	void onItemClick(Message item);

	void onMessageRemoved(int position);
}
