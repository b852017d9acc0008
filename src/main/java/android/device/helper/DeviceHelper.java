/*
 * Static helpers that read this app's PackageInfo through one shared lookup and fall back to
 * defaults when it fails. They also read the device name from global settings.
 */
package android.device.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * The installed version of this app, read from the package manager, and the name of the device.
 */
public class DeviceHelper {

    /** 0 when the package cannot be read. */
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // Each call asks the package manager again; nothing is cached.
        return info != null ? info.versionCode : 0;
    }

    /** An empty string when the package cannot be read or has no version name. */
    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null && info.versionName != null ? info.versionName : "";
    }

    /** The name the user gave the device, else its model. */
    public static String getPhoneName(Context context) {
        // getString returns null when the setting is absent, and that case, like an empty name,
        // falls back to Build.MODEL.
        String name = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
        return TextUtils.isEmpty(name) ? Build.MODEL : name;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 asks only for the basic package fields, which include the version. A
            // NameNotFoundException for the app's own package becomes null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
