/*
 * Root callback type; CallbackRegistry calls its onComplete when it flushes its entries.
 */
package android.social.sina.callback;

public interface BaseCallback {
    void onComplete();
}
