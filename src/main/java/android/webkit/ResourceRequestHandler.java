package android.webkit;

import android.annotation.TargetApi;
import android.os.Build;

/**
 * Abstraction for intercepting resource requests and URL loading of a {@link WebView}.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public abstract class ResourceRequestHandler<R> {

	/**
	 * Mirrors WebViewClient's two interception hooks, with the request type left generic.
	 */
	public abstract WebResourceResponse shouldInterceptRequest(WebView view, R request);

	public abstract boolean shouldOverrideUrlLoading(WebView view, R request);
}
