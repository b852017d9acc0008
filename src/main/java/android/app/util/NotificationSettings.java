/*
 * Builds a ready-to-launch intent for the system screen that controls this app's notifications;
 * the caller passes it to startActivity.
 */
package android.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Intents that open the system screen where the user turns this app's notifications on or off.
 */
public class NotificationSettings {

	/**
	 * From Android 8.0 the app's notification screen is opened directly; before that the app's
	 * details screen, which holds the notification switch.
	 */
	public static Intent createIntent(final Context context) {
		Intent intent;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
			// The newer screen takes the package name as an extra rather than as the intent's
			// data.
			intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
		} else {
			intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			// The older details screen identifies the app by a package: Uri built from the package
			// name.
			intent.setData(Uri.fromParts("package", context.getPackageName(), null));
		}
		// NEW_TASK lets the intent be started from a context that is not an activity, such as the
		// application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
