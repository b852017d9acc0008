/*
 * Turns a bitmap into JPEG bytes for a share thumbnail, scaled to 150 by 150 and kept under 32 KB,
 * or returns null when the bitmap is null.
 */
package android.social.wechat;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class ThumbnailCompressor {
    static byte[] compressThumbnail(Bitmap raw) {

        byte[] out = null;
        if (raw != null) {
            // The scale ignores aspect ratio, so a 300 by 150 image is squashed into a square.
            Bitmap bitmap = Bitmap.createScaledBitmap(raw, 150, 150, true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int q = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // lower the JPEG quality until the thumbnail fits into 32 KB
            while (baos.toByteArray().length > 0x8000) {
                baos.reset();
                // The loop's first pass compresses at quality 100 again, then 90, then 80, one
                // step per pass, until the bytes fit.
                bitmap.compress(Bitmap.CompressFormat.JPEG, q, baos);
                q -= 10;
            }
            out = baos.toByteArray();
            try {
                bitmap.recycle();
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return out;
    }
}
