/*
 * Wraps two WebSettings calls that exist from Honeycomb on, so strategies chosen for SDK 11 and
 * above can reach them.
 */
package android.webkit;

import android.annotation.TargetApi;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
class Api11SettingsCompat {

	public static void setAllowContentAccess(WebSettings settings, boolean enabled) {
		settings.setAllowContentAccess(enabled);
	}
	
	public static void setDisplayZoomControls(WebSettings settings, boolean enabled) {
		settings.setDisplayZoomControls(enabled);
	}
}
