/*
 * Asks the system StorageManager for its storage volume paths and returns null when the list
 * cannot be obtained.
 */
package android.storage.volume;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.storage.StorageManager;

import java.lang.reflect.Method;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
class StorageVolumes {
    // StorageManager#getVolumePaths is hidden, so it is called through reflection
    public static String[] queryVolumePaths(Context mContext) {
        String[] paths = null;
        try {
            StorageManager mStorageManager;
            mStorageManager = (StorageManager) mContext.getSystemService(Context.STORAGE_SERVICE);
            Method getVolumePathsMethod = StorageManager.class.getMethod("getVolumePaths");
            getVolumePathsMethod.setAccessible(true);
            Object returnValue = getVolumePathsMethod.invoke(mStorageManager);
            // The result is used only when it is a String array; any other value leaves paths
            // null.
            if (returnValue != null && returnValue instanceof String[]) {
                paths = (String[]) returnValue;
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // Every failure, including a missing method, is printed and ends in a null return
            // rather than an exception.
            e.printStackTrace();
        }
        return paths;
    }
}
