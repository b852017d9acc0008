package android.storage;

import android.fileprovider.DownloadTask;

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
        result.addRoot("gallery", StorageUtils.getDir(getContext(), "gallery"));
        result.addRoot("apk", StorageUtils.getDir(getContext(), "apk"));
        return result;
    }
}
