/*
 * A cancellable callback that also receives the share activity's numeric status.
 */
package android.social.callback;

public interface ShareResultCallback extends ShareCancellable {
    /**
     * 0:成功，1：用户主动取消，2：其他错误
     */
    void onResult(int status);
}
