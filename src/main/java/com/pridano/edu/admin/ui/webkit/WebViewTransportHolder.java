/*
 * Holds one pending new-window Message in a process-wide singleton and, when a WebView is
 * supplied, puts that WebView into the message's WebViewTransport and sends the message.
 * setMessage must come before attachWebView, or nothing is sent.
 */
package com.pridano.edu.admin.ui.webkit;

import android.os.Message;
import android.webkit.WebView;

public class WebViewTransportHolder {

    private WebViewTransportHolder() {}

    private Message pendingMessage;

    public void setMessage(Message msg) {
        pendingMessage = msg;
    }

    public void attachWebView(WebView webView) {
        if (pendingMessage != null && pendingMessage.obj != null) {
            // Messages whose obj is not a WebViewTransport stay pending and are not sent.
            if (pendingMessage.obj instanceof WebView.WebViewTransport) {
                ((WebView.WebViewTransport) pendingMessage.obj).setWebView(webView);

                // The WebView is set before the message is sent, so whoever receives the message
                // finds it filled in.
                pendingMessage.sendToTarget();

                // Clearing the field means each message is delivered once, and a later
                // attachWebView call does nothing.
                pendingMessage = null;
            }
        }
    }

    /**
     * @return WebViewTransportHolder
     */
    public static WebViewTransportHolder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        private static final WebViewTransportHolder INSTANCE = new WebViewTransportHolder();
    }
}
