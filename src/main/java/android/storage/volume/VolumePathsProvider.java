/*
 * Supplies the system's storage volume paths through a strategy chosen once from the API level.
 * Honeycomb and later query StorageVolumes, while earlier levels always get null, so callers must
 * handle a null array.
 */
package android.storage.volume;

import android.content.Context;
import android.os.Build;

class VolumePathsProvider {
    private final VolumePathsStrategy strategy;
    private final Context mContext;

    /**
     * Builds a new provider on every call, and each one reads the current SDK level.
     */
    public static VolumePathsProvider of(Context context) {
        return new VolumePathsProvider(context);
    }

    private VolumePathsProvider(Context context) {
        this(Build.VERSION.SDK_INT, context);
    }

    private VolumePathsProvider(int apiLevel, Context context) {
        if (apiLevel >= Build.VERSION_CODES.HONEYCOMB) {
            this.strategy = new ReflectiveVolumePaths();
        } else {
            this.strategy = new FallbackVolumePaths();
        }
        this.mContext = context;
    }

    public String[] getVolumePaths() {
        return strategy.getPaths(mContext);
    }

    interface VolumePathsStrategy {
        String[] getPaths(Context mContext);
    }

    static class ReflectiveVolumePaths implements VolumePathsStrategy {

        @Override
        public String[] getPaths(Context mContext) {
            return StorageVolumes.queryVolumePaths(mContext);
        }
    }

    static class FallbackVolumePaths implements VolumePathsStrategy {
        @Override
        public String[] getPaths(Context mContext) {
            // A null here sends ExternalStorageLocator straight to its mounted-storage check.
            return null;
        }
    }
}
