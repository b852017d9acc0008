/*
 * Base for a navigation request: it holds the target uri and the listener set by navigate, and
 * converts a uri's query into a Bundle for subclasses.
 */
package android.router.core;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.util.Set;

public abstract class RouteRequest {

    public Uri uri;

    NavigationListener listener;

    public abstract void navigate(Context context, NavigationListener listener);

    Bundle queryToBundle(Uri uri) {
        Bundle bundle = new Bundle();
        // A null uri, or one without a query, yields an empty Bundle rather than null; a repeated
        // key keeps only its first value.
        if (uri != null) {
            Set<String> keys = uri.getQueryParameterNames();
            if (keys != null && !keys.isEmpty()) {
                for (String key : keys) {
                    bundle.putString(key, uri.getQueryParameter(key));
                }
            }
        }
        return bundle;
    }
}
