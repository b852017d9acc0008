/*
 * Lazily creates one main-looper Handler. The class-level lock on getMainHandler makes concurrent
 * first calls still build only one, and work posted to it runs on the main thread.
 */
package android.social.qq;

import android.os.Handler;
import android.os.Looper;

/**
 * One Handler on the main looper, made on first use.
 */
public class MainHandlerProvider {
    private static Handler mainHandler;

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
