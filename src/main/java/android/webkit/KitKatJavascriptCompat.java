/*
 * Wraps WebView.evaluateJavascript so that its result reaches a JavascriptCompat.ResultCallback,
 * which may be null. The value arrives later through the ValueCallback and is cast to String
 * before delivery.
 */
package android.webkit;

import android.annotation.TargetApi;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.KITKAT)
class KitKatJavascriptCompat {


    public static void evaluate(WebView view, String script, final JavascriptCompat.ResultCallback<String> callback) {
        view.evaluateJavascript(script, new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                deliverResult((String) value);
            }

            public void deliverResult(String result) {
                if (callback != null) {
                    callback.onReceiveValue(result);
                }
            }
        });
    }
}
