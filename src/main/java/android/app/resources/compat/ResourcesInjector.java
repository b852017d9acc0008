/*
 * Puts a CompatResources wrapper into the context by writing the mResources field reflectively.
 * getDeclaredField only checks the context's runtime class, so if that class lacks the field,
 * nothing changes.
 */
package android.app.resources.compat;

import android.content.Context;

import java.lang.reflect.Field;

public class ResourcesInjector {

    public static void injectResources(Context context) {
        try {
            final CompatResources wrappedResources = new CompatResources(context.getResources());
            final Field field = context.getClass().getDeclaredField("mResources");
            field.setAccessible(true);
            field.set(context, wrappedResources);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // keep the context's original resources
        }
    }
}
