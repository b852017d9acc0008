/*
 * Gives page JavaScript one call, showPictureDialog, which opens a dialog on the main thread
 * through a WebkitFragment2.DialogShower. The class keeps its own main-looper Handler and
 * destroyed flag, and behaves like MainThreadBridge: it posts work until destroyed.
 */
package com.pridano.edu.admin.webkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.pridano.edu.admin.ui.webkit.WebkitFragment2;

import java.util.concurrent.atomic.AtomicBoolean;

public class WebPictureBridge {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private final Context context;
    private final WebkitFragment2.DialogShower dialogListener;
    private final WebView webkit;

    public WebPictureBridge(Context context, WebkitFragment2.DialogShower dialogListener, WebView webView) {
        this.context = context;
        this.dialogListener = dialogListener;
        this.webkit = webView;
    }

    @JavascriptInterface
    public void showPictureDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dispatchShowDialog();
            }
        });
    }

    private void dispatchShowDialog() {
        // If a null listener was passed to the constructor, the call does nothing.
        if (this.dialogListener != null) {
            this.dialogListener.showDialog();
        }
    }

    private void runOnUiThread(Runnable action) {
        // After destroy, new posts are dropped. destroy also removes any still queued, so no
        // dialog opens after teardown.
        if (!destroyed.get()) {
            handler.post(action);
        }
    }

    public void destroy() {
        if (destroyed.compareAndSet(false, true)) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
