/*
 * Contract for a router backend: setup with the application, then uri-to-request lookup.
 */
package android.router.core;

import android.app.Application;
import android.net.Uri;

abstract class RouterDelegate {

    abstract RouteRequest getRequest(Uri uri);

    abstract void init(Application application);
}
