/*
 * A WebView that turns on cookies, applies default settings and installs a download listener
 * during construction, and that ignores load, post and history calls after destroy. The enabled
 * flag starts true and is cleared in destroy before the superclass tears down. Each guarded method
 * checks the flag and does nothing once it is cleared. copyBackForwardList returns null in that
 * case.
 */
package android.webkit;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class CompatWebView extends WebView {

    private final AtomicBoolean enabled = new AtomicBoolean(true);

    public CompatWebView(Context context) {
        super(context);
        setup();
    }

    public CompatWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public CompatWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CompatWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // This constructor and the next one skip setup, so no cookie, settings or
        // download-listener defaults are applied.
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CompatWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    private void setup() {
        // 设置是否接受Cookie
        CookieCompat.setAcceptCookie(getContext(), true);
        CookieCompat.setAcceptFileSchemeCookies(true);

        // 默认的webkit配置
        WebViewConfigurator.forView(this).applyViewDefaults();

        WebViewConfigurator.forView(this)
                .applyViewDefaults()
                .applyWebSettings();

        // The listener is built from this view's context.
        setDownloadListener(DownloadListenerCompat.create(getContext()));
    }

    @Override
    @TargetApi(Build.VERSION_CODES.FROYO)
    public void loadUrl(String url, Map<String, String> extraHeaders) {
        if (enabled.get()) {
            super.loadUrl(url, extraHeaders);
        }
    }

    @Override
    public void loadUrl(String url) {
        if (enabled.get()) {
            super.loadUrl(url);
        }
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        if (enabled.get()) {
            super.postUrl(url, postData);
        }
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        if (enabled.get()) {
            super.loadData(data, mimeType, encoding);
        }
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (enabled.get()) {
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }


    @Override
    public WebBackForwardList copyBackForwardList() {
        if (enabled.get()) {
            return super.copyBackForwardList();
        }
        // Callers such as CompatWebViewClient.getFixedTitle treat null as having no history.
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On a touch-down, the current scroll offsets are reported as both old and new values, and
        // then normal touch handling runs.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onScrollChanged(getScrollX(), getScrollY(), getScrollX(), getScrollY());
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (t != oldt) {
            if (getContentHeight() * getScale() <= (getHeight() + getScrollY())) {
            }
        }
    }

    @Override
    public void destroy() {
        // compareAndSet flips the flag only once. Every later load, post or history call returns
        // early.
        enabled.compareAndSet(true, false);

        // 之后禁止获取数据
        super.destroy();
    }
}
