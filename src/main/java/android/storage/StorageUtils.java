/*
 * Resolves the app's storage root from the volume StorageResolverFactory yields and the configured
 * folder name, then derives named subdirectories from it. Every getter re-runs that resolution and
 * creates its directory on demand, so each call touches the file system.
 */
package android.storage;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * The app's directories. They all sit under one storage root: the folder named by setRtlPath
 * (the package name when none is set) on the storage volume StorageLocator picks. Each getter
 * creates its directory when it is missing.
 */
public class StorageUtils {
    /**
     * volatile, so a value set on one thread is seen by getters on other threads.
     */
    private static volatile String rtlPath;

    /**
     * The folder, relative to the storage volume, that holds the app's files. An empty value
     * goes back to the package name.
     */
    public static void setRtlPath(String path) {
        rtlPath = path;
    }

    /** The storage root. */
    public static File getStorageDir(Context context) {
        File volume = StorageResolverFactory.create().getDir(context, false);
        // Read once, so the first attempt and the fallback use the same folder name even if
        // setRtlPath runs in between.
        String path = rtlPath;
        File dir = new File(volume, TextUtils.isEmpty(path) ? context.getPackageName() : path);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            // An unwritable volume falls back to the app's own files directory.
            dir = new File(StorageResolverFactory.create().getDir(context, true), TextUtils.isEmpty(path) ? context.getPackageName() : path);
            // The result of this mkdirs is not checked; the fallback path is returned either way.
            dir.mkdirs();
        }
        return dir;
    }

    /** A named directory under the storage root. */
    public static File getDir(Context context, String name) {
        File dir = new File(getStorageDir(context), name);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getCacheDir(Context context) {
        return getDir(context, "cache");
    }

    public static File getCrashDir(Context context) {
        return getDir(context, "crash");
    }

    /** The folder a downloaded update is saved in: the "apk" directory, which StorageFileProvider serves as "apk". */
    public static File getApkFile(Context context) {
        return getDir(context, "apk");
    }
}
