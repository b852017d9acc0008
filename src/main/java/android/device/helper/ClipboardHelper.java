/*
 * Puts the given text on the system clipboard through the deprecated text ClipboardManager, which
 * takes plain text.
 */
package android.device.helper;

import android.content.Context;
import android.text.ClipboardManager;

public class ClipboardHelper {

	@SuppressWarnings("deprecation")
	public static void copyToClipboard(Context context, String text) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(text);

	}
}
