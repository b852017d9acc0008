/*
 * Produces Uris for local files that other apps can open, and grants those apps access. getUri
 * builds the content Uri in the same rootName/relative form that PathMap.getUriForFile uses. It
 * finds the provider's authority in the manifest and reuses the canonical and isInside checks from
 * DownloadTask. grantUriPermission then adds the grant flags to the intent and, for content Uris,
 * grants each matching activity directly.
 */
package android.fileprovider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.util.List;

/**
 * Uris for files that other apps must open. Before Android N a file: Uri does; from N on the file
 * goes out through the app's DownloadTask provider, under one of its root names.
 */
public class FileUris {

    /**
     * @param rootName the provider root that serves baseDir
     * @param baseDir  the directory of that root, or a file directly inside it
     */
    public static Uri getUri(Context context, Class<? extends DownloadTask> providerClass, String rootName, File baseDir, File file) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Uri.fromFile(file);
        }
        String authority = authorityOf(context, providerClass);
        // A baseDir that is not an existing directory is treated as a file inside the root, so its
        // parent is used instead.
        File dir = DownloadTask.canonical(baseDir.isDirectory() ? baseDir : baseDir.getParentFile());
        File target = DownloadTask.canonical(file);
        // Only files below the directory can be shared, never the directory itself.
        if (!DownloadTask.isInside(target.getPath(), dir.getPath()) || target.equals(dir)) {
            throw new IllegalArgumentException(file + " is not inside " + dir);
        }
        // Skips the directory path and its slash: directory /data/files/pics and file
        // /data/files/pics/a/b.jpg give a/b.jpg.
        String relative = target.getPath().substring(dir.getPath().length() + 1);
        // This is the same form PathMap produces, so the provider can resolve the Uri if rootName
        // is registered for that directory.
        return new Uri.Builder().scheme("content").authority(authority)
                .encodedPath(Uri.encode(rootName) + "/" + Uri.encode(relative, "/")).build();
    }

    /** Lets every app that can handle the intent read (and write) the Uri. */
    public static void grantUriPermission(Context context, Intent intent, Uri uri) {
        int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        // The flags go on the intent for every scheme; direct grants follow only for content Uris.
        intent.addFlags(flags);
        if (!"content".equals(uri.getScheme())) {
            return;
        }
        // Every app that resolves the intent gets a direct grant, whichever one ends up handling
        // it.
        List<ResolveInfo> handlers = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (handlers != null) {
            for (ResolveInfo info : handlers) {
                context.grantUriPermission(info.activityInfo.packageName, uri, flags);
            }
        }
    }

    /** The authority the manifest gives the provider class. */
    static String authorityOf(Context context, Class<? extends DownloadTask> providerClass) {
        try {
            // Finds the provider component by class in this app's manifest; flags 0 means no
            // metadata is read.
            ProviderInfo info = context.getPackageManager().getProviderInfo(new ComponentName(context, providerClass), 0);
            return info.authority;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing declaration becomes an unchecked exception that names the provider class.
            throw new IllegalArgumentException(providerClass.getName() + " is not declared in the manifest", e);
        }
    }
}
