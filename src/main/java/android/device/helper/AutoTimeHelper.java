package android.device.helper;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class AutoTimeHelper {

	/** Returns true if auto time is enabled, otherwise returns false. */
	public static boolean isAutoTimeEnabled(Context ctx) {

		// AUTO_TIME lives in Settings.Global from API 17; older releases keep it in
		// Settings.System.
		if (Build.VERSION.SDK_INT >= 17) { // Jelly Bean MR1
			try {
				return (Settings.Global.getInt(ctx.getContentResolver(), Settings.Global.AUTO_TIME) > 0);
			} catch (Settings.SettingNotFoundException ex) {
				// A missing setting counts as auto time being off.
				return false;
			}
		}

		try {
			return (Settings.System.getInt(ctx.getContentResolver(), Settings.System.AUTO_TIME) > 0);
		} catch (Settings.SettingNotFoundException ex) {
			return false;
		}
	}
}
