/*
 * Base for storage lookups; getDir always asks resolveDir for index 0 with the caller's internal
 * flag.
 */
package android.storage;

import android.content.Context;

import java.io.File;

public abstract class StorageLocator {

    public final File getDir(Context context, boolean isInternal) {
        return resolveDir(context, 0, isInternal);
    }

    public abstract File resolveDir(Context context, int path, boolean isInternal);
}
