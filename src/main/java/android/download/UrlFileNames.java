/*
 * Derives a file name from a download URL, preferring an fsname or attname query parameter and
 * otherwise taking the last path segment.
 */
package android.download;

import android.net.Uri;
import android.text.TextUtils;

class UrlFileNames {

    public static String getFileName(String url) {
        if(!TextUtils.isEmpty(url)) {
            if(url.contains("?fsname=") || url.contains("&fsname=")) {
                url = Uri.parse(url).getQueryParameter("fsname");
            } else if(url.contains("?attname=") || url.contains("&attname=")) {
                url = Uri.parse(url).getQueryParameter("attname");
            } else {
                int i = url.lastIndexOf('#');
                if(i > 0)
                    url = url.substring(0, i);

                int j = url.lastIndexOf('?');
                if(j > 0)
                    url = url.substring(0, j);
                int k = url.lastIndexOf('/');
                if(k >= 0)
                    url = url.substring(k + 1);
            }
        } else {
            // Null or empty input yields an empty string, never null.
            url = "";
        }
        return url;
    }

}
