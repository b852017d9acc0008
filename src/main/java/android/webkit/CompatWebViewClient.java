/*
 * A WebViewClient that sends tel: and sms: links to the dialer and messaging apps and lets
 * registered handlers serve resource requests. onPageStarted reaches onPageStartedFixed only when
 * no error came through the legacy onReceivedError since the last page start. errorFlag, set on
 * that error and cleared on each start, tracks this. onPageFinishedFixed and onReceivedErrorFixed
 * run on every call. Request handlers live in two lists, one for the String-URL callback and one
 * for the WebResourceRequest callback. The first handler that claims a request answers it.
 */
package android.webkit;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class CompatWebViewClient extends WebViewClient {

    /**
     * Matched with startsWith, so case counts and only the prefix is checked.
     */
    private static final String SCHEME_TEL = "tel:";
    private static final String SCHEME_SMS = "sms:";

    /**
     * Each list is created on the first add and is null until then.
     */
    private List<ResourceRequestHandler<String>> honeycombRequestHandlers;
    private List<ResourceRequestHandler<WebResourceRequest>> lollipopRequestHandlers;

    private AtomicBoolean errorFlag = new AtomicBoolean(false);

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void addHoneycombRequestHandler(ResourceRequestHandler<String> handler) {
        if (honeycombRequestHandlers == null) {
            honeycombRequestHandlers = new ArrayList<>();
        }
        this.honeycombRequestHandlers.add(handler);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void addLollipopRequestHandler(ResourceRequestHandler<WebResourceRequest> handler) {
        if (lollipopRequestHandlers == null) {
            lollipopRequestHandlers = new ArrayList<>();
        }
        this.lollipopRequestHandlers.add(handler);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // Example: "tel:123" starts the dial action and returns true. If no app handles the
            // intent, the exception is swallowed and the call falls through to the superclass.
            // Empty, null and other URLs also go to the superclass.
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith(SCHEME_TEL)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    view.getContext().startActivity(intent);
                    return true;
                } else if (url.startsWith(SCHEME_SMS)) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    view.getContext().startActivity(intent);
                    return true;
                }
            }
        } catch (ActivityNotFoundException e) {
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // This request-based variant applies no tel: or sms: check of its own.
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        onPageStartedCompat(view, url, favicon);
    }

    private void onPageStartedCompat(WebView view, String url, Bitmap favicon) {
        // The flag is read before it is reset. Example: an error followed by a new start skips the
        // hook once, and the start after that runs it.
        if (!errorFlag.get()) {
            onPageStartedFixed(view, url, favicon);
        }
        errorFlag.set(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
    }

    /**
     * Empty hook meant for subclasses, gated by errorFlag.
     */
    public void onPageStartedFixed(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        onPageFinishedCompat(view, url);
    }

    private void onPageFinishedCompat(WebView view, String url) {
        onPageFinishedFixed(view, url);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
    }

    public void onPageFinishedFixed(WebView view, String url) {
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
    }

    /**
     * Returns the title of the current history entry. It returns null when the history can't be
     * had, is empty, has no current index or has no item there. A NullPointerException from
     * copyBackForwardList counts as no history.
     */
    protected final String getFixedTitle(WebView view) {
        WebBackForwardList history = null;
        try {
            history = view.copyBackForwardList();
        } catch (NullPointerException e) {
        }
        if (history != null
                && history.getSize() > 0
                && history.getCurrentIndex() >= 0 &&
                history.getItemAtIndex(history.getCurrentIndex()) != null) {
            return history.getItemAtIndex(history.getCurrentIndex()).getTitle();
        }
        return null;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        onReceivedErrorCompat(view, errorCode, description, failingUrl);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // This callback leaves errorFlag alone, so only the four-argument error callback gates
        // onPageStartedFixed.
        super.onReceivedError(view, request, error);
    }

    private void onReceivedErrorCompat(WebView view, int errorCode, String description, String failingUrl) {
        // The flag is set before the subclass hook, so the next page start skips
        // onPageStartedFixed.
        errorFlag.set(true);
        onReceivedErrorFixed(view, errorCode, description, failingUrl);
    }

    protected void onReceivedErrorFixed(WebView view, int errorCode, String description, String failingUrl) {
    }

    @Override
    @TargetApi(Build.VERSION_CODES.FROYO)
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Handlers are asked in the order they were added. The first one that returns true
        // supplies the response, even a null one, and the rest are not asked. If none claims the
        // request, the superclass answers.
        if (honeycombRequestHandlers != null && !honeycombRequestHandlers.isEmpty()) {
            for (ResourceRequestHandler<String> handler : honeycombRequestHandlers) {
                if (handler.shouldOverrideUrlLoading(view, url)) {
                    return handler.shouldInterceptRequest(view, url);
                }
            }
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Same first-claim rule as the String variant, applied to the request-based handler list.
        if (lollipopRequestHandlers != null && !lollipopRequestHandlers.isEmpty()) {
            for (ResourceRequestHandler<WebResourceRequest> handler : lollipopRequestHandlers) {
                if (handler.shouldOverrideUrlLoading(view, request)) {
                    return handler.shouldInterceptRequest(view, request);
                }
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

}
