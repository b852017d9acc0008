/*
 * Chooses a storage directory. The app's files dir is used when internal storage is asked for or
 * storage permission is missing. Otherwise it takes a path from the system volume list, indexed by
 * the requested id. When that list yields nothing, it falls back to the primary external directory
 * if mounted and finally to the files dir.
 */
package android.storage.volume;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.storage.StorageLocator;
import android.text.TextUtils;

import java.io.File;

public class ExternalStorageLocator extends StorageLocator {

    @Override
    public File resolveDir(Context context, int volumeId, boolean isInternal) {
        File externalStorage = null;

        // Both branches end at internalDir, so an internal request and a denied permission give
        // the same result.
        if (!isInternal && hasStoragePermission(context)) {
            String[] volumePaths = VolumePathsProvider.of(context).getVolumePaths();

            if (volumePaths != null) {
                String volumePath = null;
                int len = volumePaths.length;
                // Example: with two volume paths, id 1 takes the second; id 5 or -1 is out of
                // range, which leaves volumePath null so the fallback below picks the first.
                if (len > 0 && volumeId >= 0 && len > volumeId) {
                    volumePath = volumePaths[volumeId];
                }
                // fall back to the first volume when the requested one is missing
                if (TextUtils.isEmpty(volumePath) && len > 0) {
                    volumePath = volumePaths[0];
                }
                // A null or empty chosen path yields null here, which sends the code on to the
                // mounted check below.
                externalStorage = !TextUtils.isEmpty(volumePath) ? new File(volumePath) : null;
            }

            if (externalStorage == null) {
                if (isExternalMounted(context)) {
                    externalStorage = externalDir(context);
                } else {
                    externalStorage = internalDir(context);
                }
            }

            // Replaces a null from externalDir with the app's files dir.
            if (externalStorage == null) {
                externalStorage = internalDir(context);
            }
        } else {
            externalStorage = internalDir(context);
        }

        return externalStorage;
    }

    private boolean hasStoragePermission(Context context) {
        // Below API 23 storage permissions are granted at install, so the check passes; from 23
        // on, both read and write must be granted at runtime.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                        context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    private boolean isExternalMounted(Context context) {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


    private File externalDir(Context context) {
        return Environment.getExternalStorageDirectory();
    }

    private File internalDir(Context context) {
        return context.getFilesDir();
    }
}
