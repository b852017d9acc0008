/*
 * Sets the WebSettings mixed content mode; only the SDK 21 strategy calls it.
 */
package android.webkit;

import android.annotation.TargetApi;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class Api21SettingsCompat {

	public static void setMixedContentMode(WebSettings settings, int mixedContentMode) {
		settings.setMixedContentMode(mixedContentMode);
	}
}
