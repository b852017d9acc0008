/*
 * Callback that receives a loaded bitmap on top of the base completion hook.
 */
package android.social.sina.callback;

import android.graphics.Bitmap;

public interface BitmapCallback extends BaseCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
