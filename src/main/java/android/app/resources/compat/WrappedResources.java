/*
 * Resources subclass built from another instance's assets, metrics and configuration, keeping that
 * instance in original for lookups.
 */
package android.app.resources.compat;

import android.content.res.Resources;

public class WrappedResources extends Resources {

    protected final Resources original;

    public WrappedResources(Resources original) {
        super(original.getAssets(), original.getDisplayMetrics(), original.getConfiguration());
        this.original = original;
    }
}
