package android.app.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;

public class NotificationUtils {

	/**
	 * Reflects whether the user has blocked notifications for this app.
	 */
	public static boolean isNotificationEnabled(final Context context) {
		return NotificationManagerCompat.from(context).areNotificationsEnabled();
	}

	public static Intent getSettingsIntent(final Context context) {
		return NotificationSettings.createIntent(context);
	}

	/**
	 * Opens the system screen where the user turns this app's notifications on.
	 */
	public static void openSettings(final Context context) {
		context.startActivity(getSettingsIntent(context));
	}
}
