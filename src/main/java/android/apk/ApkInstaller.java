/*
 * Opens the platform package installer for a downloaded APK, exposing the file through a content
 * URI built by FileUris and granting the receiving app access to that URI.
 */
package android.apk;

import android.content.Context;
import android.content.Intent;
import android.fileprovider.DownloadTask;
import android.fileprovider.FileUris;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class ApkInstaller {

    /**
     * Throws IllegalArgumentException when the task class, authority or base directory is missing;
     * a missing, non-regular or empty APK makes the call return without doing anything.
     */
    public static void installApk(Context context, Class<? extends DownloadTask> taskClass, String authority, File baseDir, File apk) {
        if(taskClass == null || TextUtils.isEmpty(authority) || baseDir == null)
            throw new IllegalArgumentException("Android N");

        if(apk.exists() && apk.isFile() && apk.length() > 0) {
            // Files inside the app's private data directory are set to mode 644 so other processes
            // can read them; a failed chmod is ignored.
            if(apk.getAbsolutePath().startsWith(context.getApplicationInfo().dataDir)) {
                try {
                    String command = "chmod 644 " + apk.getAbsolutePath();
                    Runtime.getRuntime().exec(command);
                } catch(IOException ignore) {
                }
            }


            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri apkUri = FileUris.getUri(context, taskClass, authority, baseDir, apk);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            // Required because the context passed in may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            FileUris.grantUriPermission(context, intent, apkUri);
            context.startActivity(intent);
        }
    }



}
