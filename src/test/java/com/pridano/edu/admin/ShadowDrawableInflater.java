/*
 * A Robolectric shadow of DrawableInflater that replaces its constructor. The real constructor
 * still runs on the real object with the given Resources. The class loader passed in is swapped
 * for DrawableInflater's own class loader.
 */
package com.pridano.edu.admin;

import android.content.res.Resources;
import android.graphics.drawable.DrawableInflater;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The host's part: android.app.BaseActivity swaps in its own Resources, and a Resources built with
 * the public constructor inflates drawables through the system class loader. On a device that
 * loader holds the framework; under Robolectric the framework lives in the sandbox loader, so
 * drawable classes are looked up there instead.
 */
@Implements(value = DrawableInflater.class, isInAndroidSdk = false)
public class ShadowDrawableInflater {

    @RealObject
    private DrawableInflater realObject;

    @Implementation
    protected void __constructor__(Resources res, ClassLoader classLoader) {
        // Under Robolectric, DrawableInflater.class.getClassLoader() is the sandbox loader, so
        // drawable classes named in XML resolve there; the caller's classLoader argument is
        // ignored.
        Shadow.invokeConstructor(DrawableInflater.class, realObject,
                ClassParameter.from(Resources.class, res),
                ClassParameter.from(ClassLoader.class, DrawableInflater.class.getClassLoader()));
    }
}
