/*
 * Hands out a new ExternalStorageLocator on each call as the StorageLocator to use.
 */
package android.storage;

import android.storage.volume.ExternalStorageLocator;

class StorageResolverFactory {
    public static StorageLocator create() {
        return new ExternalStorageLocator();
    }
}
