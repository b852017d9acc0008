/*
 * RouteRequest that navigates through ARouter. navigate stores the listener and builds a postcard
 * from the current uri. It passes one shared NavigationCallback, which forwards each ARouter
 * outcome to the stored listener.
 */
package android.router.core;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;

class RouteNavigator extends RouteRequest {

    private final NavigationCallback navigationCallback = new NavigationCallback() {
        @Override
        public void onFound(Postcard postcard) {
            // Each callback checks for null, so navigating with a null listener still runs and
            // only the notifications are skipped.
            if (listener != null) {
                Class targetClass = postcard.getDestination();
                Uri uri = postcard.getUri();

                // Query parameters become string extras; for example, ?id=7&tab=a yields id "7"
                // and tab "a". The postcard's uri is read here, not the uri field.
                Bundle bundle = queryToBundle(uri);
                listener.onFound(targetClass, bundle);
            }
        }

        @Override
        public void onLost(Postcard postcard) {
            if (listener != null) {
                listener.onLost();
            }
        }

        @Override
        public void onArrival(Postcard postcard) {
            if (listener != null) {
                listener.onArrival();
            }
        }

        @Override
        public void onInterrupt(Postcard postcard) {
            if (listener != null) {
                listener.onInterrupt();
            }
        }
    };

    @Override
    public void navigate(Context context, NavigationListener listener) {
        // The listener is stored on the instance, so the callback notifies whichever listener the
        // most recent navigate call set.
        this.listener = listener;

        ARouter.getInstance()
                .build(uri)
                .navigation(context, navigationCallback);
    }
}
