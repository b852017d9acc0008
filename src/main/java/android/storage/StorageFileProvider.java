package android.storage;

import android.fileprovider.base.DownloadTask;

/**
 * Exposes the gallery and apk directories under the names "gallery" and "apk".
 */
public class StorageFileProvider extends DownloadTask {


    /**
     * Each call builds a new map for the given authority.
     */
    @Override
    protected PathSource createPathSource(String authority) {
        PathMap result = new PathMap(authority);
        result.addRoot("gallery", StoragePaths.getGalleryDir(getContext()));
        result.addRoot("apk", StoragePaths.getApkDir(getContext()));
        return result;
    }
}
