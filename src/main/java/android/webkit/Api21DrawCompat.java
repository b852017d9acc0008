/*
 * Turns on whole-document drawing through a static WebView call, used only from SDK 21.
 */
package android.webkit;

import android.annotation.TargetApi;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class Api21DrawCompat {

	public static void enableSlowWholeDocumentDraw(WebView view) {
		WebView.enableSlowWholeDocumentDraw();
	}
}
