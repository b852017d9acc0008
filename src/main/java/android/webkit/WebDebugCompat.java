/*
 * Toggles web contents debugging via a static WebView call, which affects every WebView in the
 * app.
 */
package android.webkit;

import android.annotation.TargetApi;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.KITKAT)
class WebDebugCompat {

    public static void setWebContentsDebuggingEnabled(boolean enableDebugging) {
        WebView.setWebContentsDebuggingEnabled(enableDebugging);
    }
}
