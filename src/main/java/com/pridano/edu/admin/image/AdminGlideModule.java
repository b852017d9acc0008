/*
 * Sets up Glide for the app by replacing its default URL loader with an OkHttp-based one, so every
 * GlideUrl load is fetched as an InputStream through OkHttpUrlLoader. Glide calls
 * registerComponents when it initializes, before any request from the generated GlideApp runs.
 */
package com.pridano.edu.admin.image;

import android.content.Context;
import android.network.glide.OkHttpUrlLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

/**
 * The app's Glide module. Glide's annotation processor turns it into {@code GlideApp},
 * {@code GlideRequests} and {@code GlideRequest} in this package, which the screens use to load
 * avatars, covers and icons. Network images are fetched through OkHttp
 * ({@link OkHttpUrlLoader}), which also sizes OSS images to the target view.
 */
@GlideModule
public final class AdminGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // replace, unlike append, removes Glide's own GlideUrl loaders, so no network image
        // bypasses OkHttp.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());
    }

    /** No manifest-declared modules are used; this module is the only configuration. */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
