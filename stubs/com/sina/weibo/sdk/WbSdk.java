// Stand-in for the Weibo SDK (com.sina.weibo.sdk.WbSdk): keeps the AuthInfo the app installs.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        if (info == null || info.getAppKey() == null || info.getAppKey().length() == 0) {
            throw new IllegalArgumentException("app key must not be empty");
        }
        authInfo = info;
    }

    public static boolean isInstalled() {
        return authInfo != null;
    }
}
