/*
 * Receives the outcome of one share: success, an error with a code and message, or cancel.
 */
package android.social;

public interface ShareListener {
    void onSuccess();

    void onError(int reqCode, String errorMsg);

    void onCancel();
}
