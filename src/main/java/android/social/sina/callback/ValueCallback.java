/*
 * Callback that reports a numeric status code and a message besides completion.
 */
package android.social.sina.callback;

public interface ValueCallback extends BaseCallback {
    void onStatus(int errCode);
    void onMessage(String errMsg);
}
