// Stand-in for the Tencent QQ open SDK (com.tencent.tauth.Tencent), members the app calls only.
// No QQ client can be reached here, so a share answers as for a user who backs out of QQ: the
// listener gets onCancel on the main thread. Nothing is sent anywhere.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
    /** Request code under which a QQ share hands its result back to the calling activity. */
    public static final int REQUEST_QQ_SHARE = 10103;

    private final Context context;
    private IUiListener pending;

    /**
     * The app id is dropped here, whereas the real Tencent object keeps it (getAppId returns it)
     * and makes its requests under it.
     */
    private Tencent(String appId, Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Returns null for an empty app id, as there is nothing to share under. */
    public static Tencent createInstance(String appId, Context context) {
        if (appId == null || appId.length() == 0 || context == null) {
            return null;
        }
        return new Tencent(appId, context);
    }

    /**
     * Checks the share bundle the way a client would (a target url is needed for a web page) and
     * then answers: an error for a bad bundle, otherwise a cancel, since no QQ client takes it.
     */
    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        pending = listener;
        final UiError error;
        if (activity == null || params == null) {
            error = new UiError(-6, "activity or params is null", null);
        } else if (params.getInt("req_type", 1) == 1 && isEmpty(params.getString("targetUrl"))) {
            error = new UiError(-6, "targetUrl is empty", null);
        } else {
            error = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                IUiListener l = pending;
                pending = null;
                if (l == null) {
                    return;
                }
                if (error != null) {
                    l.onError(error);
                } else {
                    l.onCancel();
                }
            }
        });
    }

    /**
     * Hands a result the activity received back to the listener. Returns false when the intent
     * is not a QQ share result.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE || listener == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            listener.onComplete(data != null ? data.getExtras() : null);
        } else {
            listener.onCancel();
        }
        return true;
    }

    /** Drops the pending listener, so a share still under way reports nothing. */
    public void releaseResource() {
        pending = null;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
