/*
 * Creates a DownloadListener that turns each download request into a browsable ACTION_VIEW intent
 * for the url and starts it from the given context. The user agent, content disposition, mime type
 * and length are not passed on.
 */
package android.webkit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The download listener web views get: a link the page cannot show (a file to download) is handed
 * to whichever app handles the url, usually the browser, which does the download.
 */
public class DownloadListenerCompat {

    public static DownloadListener create(final Context context) {
        return new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // A null or empty url has nothing to open.
                if (url == null || url.length() == 0) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Required because the context may not be an Activity, and starting from such a
                // context needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                    // No app on the device takes the link; the download is dropped.
                }
            }
        };
    }
}
