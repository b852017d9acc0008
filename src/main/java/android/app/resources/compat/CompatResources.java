/*
 * Resources wrapper that swaps resource ids before lookup. On API 24 and newer, the framework's
 * semi-transparent system bar color becomes transparent. Below API 21, some framework menu icons
 * are replaced by bundled drawables. Each mapping identifies a resource by its package, type and
 * entry names, queried on the wrapped original, and then resolves through the superclass with the
 * possibly changed id.
 */
package android.app.resources.compat;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.text.TextUtils;

class CompatResources extends WrappedResources {
    public CompatResources(Resources original) {
        super(original);
    }

    @Override
    public int getColor(int id) throws NotFoundException {
        return super.getColor(mapColorId(id));
    }

    @Override
    public int getColor(int id, Theme theme) throws NotFoundException {
        return super.getColor(mapColorId(id), theme);
    }

    private int mapColorId(int id) {
        // On versions older than API 24, every color id passes through unchanged.
        if (Build.VERSION.SDK_INT >= 24) {
            // An id with no resource makes getResourcePackageName throw NotFoundException before
            // the superclass is reached.
            final String pkg = original.getResourcePackageName(id);
            if ((TextUtils.equals(pkg, "android") || TextUtils.equals(pkg, "com.android.internal"))
                    && TextUtils.equals(original.getResourceTypeName(id), "color")
                    && TextUtils.equals(original.getResourceEntryName(id), "system_bar_background_semi_transparent")) {
                // All three names must match; android.R.color.transparent is #00000000, so
                // getColor then returns 0.
                id = android.R.color.transparent;
            }
        }
        return id;
    }

    @Override
    public Drawable getDrawable(int id) throws NotFoundException {
        // A null fallback means either no mapping applied or loading failed, so the normal lookup
        // with the original id follows.
        if (Build.VERSION.SDK_INT < 21) {
            final Drawable result = loadDrawableFallback(id, null);
            if (result != null) {
                return result;
            }
        }

        return super.getDrawable(id);
    }

    @SuppressLint("RestrictedApi")
    private Drawable loadDrawableFallback(int id, Theme theme) {
        final int mappedId = mapDrawableId(id);
        // An unmapped id returns null at once, so getDrawable falls through to the superclass.
        if (mappedId != id) {
            try {
                // From getDrawable this is only called below API 21 with a null theme, so the
                // first overload is the one taken there.
                return Build.VERSION.SDK_INT < 21 ? original.getDrawable(mappedId) : original.getDrawable(mappedId, theme);
            } catch (Exception e) {
                try {
                    // If the platform loader throws, VectorDrawableCompat is tried next; if that
                    // also throws, the method returns null.
                    return VectorDrawableCompat.create(original, mappedId, theme);
                } catch (Exception e2) {
                }
            }
        }
        return null;
    }

    private int mapDrawableId(int id) {
        final String pkg = original.getResourcePackageName(id);
        // Only drawables from the android or com.android.internal packages are considered; any
        // other id is returned as is.
        if ((TextUtils.equals(pkg, "android") || TextUtils.equals(pkg, "com.android.internal"))
                && TextUtils.equals(original.getResourceTypeName(id), "drawable")) {
            final String entryName = original.getResourceEntryName(id);

            // The light and dark variants of each icon map to the same drawable; share uses
            // appcompat's R, while find and search use this package's R.
            if (TextUtils.equals(entryName, "ic_menu_share_holo_light")
                    || TextUtils.equals(entryName, "ic_menu_share_holo_dark")) {
                id = android.support.v7.appcompat.R.drawable.abc_ic_menu_share_mtrl_alpha;
            } else if (TextUtils.equals(entryName, "ic_menu_find_holo_light")
                    || TextUtils.equals(entryName, "ic_menu_find_holo_dark")) {
                id = android.app.R.drawable.abc_ic_menu_find_mtrl_alpha;
            } else if (TextUtils.equals(entryName, "ic_menu_search")
                    || TextUtils.equals(entryName, "ic_menu_search_holo_light")
                    || TextUtils.equals(entryName, "ic_menu_search_holo_dark")) {
                id = android.app.R.drawable.abc_ic_menu_search_mtrl_alpha;
            }
        }
        return id;
    }
}
