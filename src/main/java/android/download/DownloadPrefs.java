/*
 * Persists three maps in separate private SharedPreferences files: URL to download id, download id
 * to URL, and download id to destination URI. Ids are stored as string keys in the latter two, so
 * lookups work in both directions without a scan. Writers use the asynchronous apply() where it
 * exists and fall back to the blocking commit() on older platforms.
 */
package android.download;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

class DownloadPrefs {

    /**
     * Returns -1 when no id has been stored for this URL.
     */
    public static long getDownloadId(Context context, String url) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("download_id_setup_v2", Activity.MODE_PRIVATE);
        return sharedPreferences.getLong(url, -1);
    }

    public static void setDownloadId(Context context, String url, long id) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("download_id_setup_v2", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(url, id);
        // apply() exists from API 9 on; before that only commit() is available, and it writes
        // synchronously.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    /**
     * Returns null when the id is unknown.
     */
    public static String getUrl(Context context, long downloadId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("download_url_setup_v2", Activity.MODE_PRIVATE);
        return sharedPreferences.getString(String.valueOf(downloadId), null);
    }

    public static void setUrl(Context context, long downloadId, String url) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("download_url_setup_v2", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(String.valueOf(downloadId), url);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    /**
     * An absent or empty stored string yields null rather than an empty Uri.
     */
    public static Uri getDestination(Context context, long downloadId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("download_destination_setup_v2", Activity.MODE_PRIVATE);
        String uriString = sharedPreferences.getString(String.valueOf(downloadId), null);
        return !TextUtils.isEmpty(uriString) ? Uri.parse(uriString) : null;
    }

    public static void setDestination(Context context, long downloadId, Uri destination) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("download_destination_setup_v2", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The URI is stored in its string form and parsed back in getDestination, so the round
        // trip relies on Uri.toString and Uri.parse.
        editor.putString(String.valueOf(downloadId), destination.toString());
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }


}
