// Stand-in for the Weibo SDK (com.sina.weibo.sdk.WbSdk): keeps the AuthInfo the app installs.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }

    /** True once installed with a non-empty app key; only then can a share be registered. */
    public static boolean isInstalled() {
        return authInfo != null && authInfo.getAppKey() != null && authInfo.getAppKey().length() > 0;
    }
}
