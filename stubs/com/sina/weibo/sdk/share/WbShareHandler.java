// Stand-in for the Weibo SDK (com.sina.weibo.sdk.share.WbShareHandler), members the app calls only.
// The Weibo client is not here, so a share answers as for a user who backs out of it: the
// sharing activity gets a result intent (onNewIntent) that doResultIntent reads as a cancel; a
// message with nothing to post reads as a failure. Nothing is sent anywhere.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    static final String EXTRA_RESULT = "_weibo_resp_errcode";
    static final int RESULT_OK = 0;
    static final int RESULT_CANCEL = 1;
    static final int RESULT_FAIL = 2;

    private final Activity activity;
    private boolean registered;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    /** Needs WbSdk.install first. */
    public boolean registerApp() {
        registered = WbSdk.isInstalled();
        return registered;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        // clientOnly is ignored here; in the SDK it decides whether a share may fall back to a web
        // page when the Weibo client is missing.
        int result;
        if (!registered || message == null
                || (message.textObject == null && (message.imageObject == null || message.imageObject.imageData == null))) {
            result = RESULT_FAIL;
        } else {
            result = RESULT_CANCEL;
        }
        Intent back = new Intent(activity, activity.getClass());
        back.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        back.putExtra(EXTRA_RESULT, result);
        activity.startActivity(back);
    }

    /** Returns false for an intent that carries no share result. */
    public boolean doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || callback == null || !intent.hasExtra(EXTRA_RESULT)) {
            return false;
        }
        switch (intent.getIntExtra(EXTRA_RESULT, RESULT_FAIL)) {
            case RESULT_OK:
                callback.onWbShareSuccess();
                break;
            case RESULT_CANCEL:
                callback.onWbShareCancel();
                break;
            default:
                callback.onWbShareFail();
                break;
        }
        return true;
    }
}
