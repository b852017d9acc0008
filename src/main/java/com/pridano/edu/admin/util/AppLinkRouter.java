package com.pridano.edu.admin.util;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.router.core.NavigationListener;
import android.router.core.Router;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.pridano.edu.admin.config.ConfigStore;
import com.pridano.edu.admin.widget.RouterIncompatibleDialog;

public class AppLinkRouter {

    public static void openUrl(final Context context, final String url) {
        // A null or empty url does nothing; otherwise the prefix check picks between the router
        // and the web activity.
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("staradmin://app")) {
                Router
                        .getInstance()
                        .getRequest(Uri.parse(url))
                        .navigate(context, new NavigationListener() {
                            @Override
                            public void onArrival() {

                            }

                            @Override
                            public void onFound(Class<?> clazz, Bundle params) {
                                // The routed class is started by name through TemplateActivity, so
                                // it must be something that activity can host; a null class
                                // launches nothing.
                                if (clazz != null) {
                                    FragmentLauncher.startFragmentFromContext(context, clazz, params);
                                }
                            }

                            @Override
                            public void onLost() {
                                // On this path the incompatibility dialog is the only feedback and
                                // no screen is opened.
                                new RouterIncompatibleDialog(context).show();
                            }

                            @Override
                            public void onInterrupt() {

                            }
                        });
            } else {
                // A url that URLUtil does not treat as a network URL, such as a relative path, is
                // first passed through the config's imChatUrl mapping; an http or https url is
                // opened as is. The title is null and refresh is on.
                FragmentLauncher.startWebActivity(context, null, !URLUtil.isNetworkUrl(url) ? ConfigStore.load(context).imChatUrl(url) : url, true);
            }
        }
    }

    public static void openAppLink(final Context context, String url) {
        // Unlike openUrl, a null link or one without the in-app prefix is ignored here instead of
        // being opened as a web page.
        if (url != null && url.startsWith("staradmin://app")) {
            final Uri uri = Uri.parse(url);
            Router
                    .getInstance()
                    .getRequest(uri)
                    .navigate(context, new NavigationListener() {
                        @Override
                        public void onArrival() {

                        }

                        @Override
                        public void onFound(Class<?> clazz, Bundle args) {
                            if (clazz != null) {
                                FragmentLauncher.startFragmentFromContext(context, clazz, args);
                            }
                        }

                        @Override
                        public void onLost() {
                            new RouterIncompatibleDialog(context).show();
                        }

                        @Override
                        public void onInterrupt() {

                        }
                    });
        }
    }

    public static void openAppLinkWithTitle(final Context context, final String title, String url) {
        // There is no prefix check here: any non-empty url goes to the router, so the outcome for
        // other schemes depends on how the router resolves them.
        if (!TextUtils.isEmpty(url)) {
            final Uri uri = Uri.parse(url);
            Router
                    .getInstance()
                    .getRequest(uri)
                    .navigate(context, new NavigationListener() {
                        @Override
                        public void onArrival() {

                        }

                        @Override
                        public void onFound(Class<?> clazz, Bundle args) {
                            if (clazz != null) {
                                // The caller's title is stored under route.title in the bundle the
                                // router supplied, replacing any value already under that key,
                                // before the fragment is launched.
                                args.putString("route.title", title);
                                FragmentLauncher.startFragmentFromContext(context, clazz, args);
                            }
                        }

                        @Override
                        public void onLost() {
                            new RouterIncompatibleDialog(context).show();
                        }

                        @Override
                        public void onInterrupt() {

                        }
                    });
        }
    }

}
