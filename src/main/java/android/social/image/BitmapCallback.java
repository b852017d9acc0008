/*
 * Receives the bitmap from an image load; BitmapLoader passes null when a fetch fails.
 */
package android.social.image;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
