/*
 * Builds a User-Agent from the system http.agent property, or from a built-in Android form when
 * that is blank. It then appends the package name and version and replaces every character a
 * header cannot carry.
 */
package app.http.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * HTTP 请求的 User-Agent: 系统的 http.agent 加上应用包名与版本，如
 * "Dalvik/2.1.0 (Linux; U; Android 9; ...) com.pridano.edu.admin/4.1.0".
 */
public final class UserAgentUtils {

    private UserAgentUtils() {
    }

    public static String getUserAgent(Context context) {
        String system = System.getProperty("http.agent");
        if (system == null || system.trim().isEmpty()) {
            system = "Android/" + Build.VERSION.RELEASE + " (" + Build.MODEL + ")";
        }
        StringBuilder agent = new StringBuilder(system);
        if (context != null) {
            String version = "";
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // A null versionName falls back to the numeric versionCode; a failed lookup leaves
                // the version empty, so only the package name is appended.
                version = info.versionName != null ? info.versionName : String.valueOf(info.versionCode);
            } catch (PackageManager.NameNotFoundException | RuntimeException ignored) {
            }
            agent.append(' ').append(context.getPackageName());
            if (!version.isEmpty()) {
                agent.append('/').append(version);
            }
        }
        return ascii(agent.toString());
    }

    /**
     * 请求头只能是可打印 ASCII，其他字符换成 '?'
     */
    private static String ascii(String value) {
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Tab and 0x20 to 0x7E pass through; for example, a non-ASCII letter in the device
            // model becomes '?'.
            out.append(c == '\t' || (c > '\u001f' && c < '\u007f') ? c : '?');
        }
        return out.toString();
    }
}
