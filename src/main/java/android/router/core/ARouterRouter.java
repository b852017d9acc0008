/*
 * RouterDelegate backed by ARouter. Construction initializes ARouter with the application, and
 * each getRequest call returns the same RouteNavigator with its uri replaced.
 */
package android.router.core;

import android.app.Application;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * A simple Router implementation based on AlibabeARouter
 */
class ARouterRouter extends RouterDelegate {
    private RouteRequest navigator;

    private ARouterRouter(Application application) {
        navigator = new RouteNavigator();
        init(application);
    }

    @Override
    void init(Application application) {
        ARouter.init(application);
    }

    public static ARouterRouter create(Application application) {
        return new ARouterRouter(application);
    }

    @Override
    RouteRequest getRequest(Uri uri) {
        // The navigator is shared, so a request obtained earlier now holds the uri from this call.
        navigator.uri = uri;
        return navigator;
    }

}
