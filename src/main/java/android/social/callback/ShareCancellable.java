/*
 * Single-method contract for something that can stop pending share work;
 * CallbackRegistry.cancelAll calls it.
 */
package android.social.callback;

public interface ShareCancellable {
    void cancel();
}
