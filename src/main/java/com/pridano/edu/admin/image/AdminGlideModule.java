package com.pridano.edu.admin.image;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module. Glide's annotation processor turns it into {@code GlideApp},
 * {@code GlideRequests} and {@code GlideRequest} in this package, which the screens use to load
 * avatars, covers and icons.
 */
@GlideModule
public final class AdminGlideModule extends AppGlideModule {

    /** No manifest-declared modules are used; this module is the only configuration. */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
