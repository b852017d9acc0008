/*
 * Lets subclasses run work on the main thread through one main-looper Handler, and stops all such
 * work once destroyed.
 */
package com.pridano.edu.admin.webkit;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MainThreadBridge {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    void runOnUiThread(Runnable action) {
        if (!destroyed.get()) {
            handler.post(action);
        }
    }

    public void destroy() {
        // compareAndSet lets only the first destroy call clear the queue, so later calls do
        // nothing.
        if (destroyed.compareAndSet(false, true)) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
