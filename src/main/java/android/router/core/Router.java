/*
 * Static entry point for routing. init creates the ARouter-backed delegate, getInstance requires
 * that init has run, and getRequest forwards the uri to the delegate.
 */
package android.router.core;

import android.app.Application;
import android.net.Uri;

/**
 * A simple Router implementation based on AlibabeARouter
 */
public class Router {

    private volatile static boolean hasInit = false;

    private volatile static RouterDelegate delegate;

    private volatile static Router instance;

    private Router() {
    }

    public static void init(Application application) {
        // Later init calls are ignored, so the first application passed is the one ARouter uses.
        if (!hasInit && delegate == null) {
            delegate = ARouterRouter.create(application);
            hasInit = true;
        }
    }

    public static Router getInstance() {
        // Calling getInstance before init throws a RuntimeException instead of returning a router
        // with no delegate.
        if (!hasInit) {
            throw new RuntimeException("Router init first!");
        }
        if (instance == null) {
            synchronized (Router.class) {
                if (instance == null) {
                    instance = new Router();
                }
            }
        }
        return instance;
    }

    public RouteRequest getRequest(Uri uri) {
        return delegate.getRequest(uri);
    }

}
