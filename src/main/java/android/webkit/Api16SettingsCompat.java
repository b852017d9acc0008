/*
 * Forwards the two file-URL access flags of WebSettings, which exist from Jelly Bean on; only
 * strategies picked for SDK 16 and above call it.
 */
package android.webkit;

import android.annotation.TargetApi;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
class Api16SettingsCompat {

	public static void setAllowFileAccessFromFileURLs(WebSettings settings, boolean enabled) {
		settings.setAllowFileAccessFromFileURLs(enabled);
	}

	public static void setAllowUniversalAccessFromFileURLs(WebSettings settings, boolean enabled) {
		settings.setAllowUniversalAccessFromFileURLs(enabled);
	}
}
