/*
 * Runs a script in a WebView. It uses evaluateJavascript on KitKat and later. On older versions it
 * uses loadUrl, and the callback then gets a fixed not-supported message instead of a result.
 */
package android.webkit;

import android.os.Build;

public class JavascriptCompat {

    public static void evaluate(final WebView view, final String script, final ResultCallback<String> callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            KitKatJavascriptCompat.evaluate(view, script, callback);
        } else {
            view.loadUrl(script);
            if (callback != null) {
                callback.onReceiveValue("It's not supported!");
            }
        }
    }


    public interface ResultCallback<T> {
        void onReceiveValue(T result);
    }
}
