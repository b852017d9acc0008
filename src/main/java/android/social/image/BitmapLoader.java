/*
 * Downloads one image from a URL off the main thread and hands the decoded bitmap to a callback.
 * The single shared instance keeps at most one task: load cancels a running task before starting a
 * new one. A task skips its callback once it has been cancelled. A failed fetch or an undecodable
 * stream delivers null to the callback.
 */
package android.social.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapLoader extends BitmapLoaderBase {
    private DownloadTask task;
    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile BitmapLoader instance;

    private BitmapLoader() {
    }

    @Override
    public void cancel() {
        // Only a RUNNING task is cancelled; a pending or finished task is left alone.
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
            task.cancel(true);
        }
    }

    @Override
    public void load(String url, BitmapCallback callback) {
        cancel();
        task = new DownloadTask(callback);
        task.execute(url);
    }

    private static class DownloadTask extends AsyncTask<String, Void, Bitmap> {

        private final BitmapCallback callback;

        DownloadTask(BitmapCallback callback) {
            this.callback = callback;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap result = null;
            if (!isCancelled()) {
                final String url = params[0];
                try {
                    result = fetchBitmap(url);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Skips delivery when no callback was given or the task was cancelled.
            if (callback != null && !isCancelled()){
                callback.onBitmapLoaded(bitmap);
            }
        }

        private Bitmap fetchBitmap(String url) throws IOException {
            final URL imageUrl = new URL(url);
            final HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            final InputStream is = conn.getInputStream();
            // decodeStream returns null when the bytes are not an image, and that null goes to the
            // callback.
            return BitmapFactory.decodeStream(is);
        }

    }


    public static BitmapLoader getInstance() {
        if (instance == null) {
            synchronized (BitmapLoader.class) {
                if (instance == null) {
                    instance = new BitmapLoader();
                }
            }
        }
        return instance;
    }
}
