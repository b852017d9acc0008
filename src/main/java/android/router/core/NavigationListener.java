/*
 * Outcome callbacks for RouteRequest.navigate, relayed from ARouter's NavigationCallback.
 */
package android.router.core;

import android.os.Bundle;

public interface NavigationListener {

    void onFound(Class<?> targetClass, Bundle data);

    void onLost();

    void onArrival();

    void onInterrupt();
}
