// Stand-in for the Aliyun mobile push SDK (com.alibaba.sdk.android.push.CloudPushService), members the app calls only.
// The local part is real: the device id is made once and kept in this app's preferences, the
// bound account is kept beside it, and callbacks answer on the main thread as the SDK's do. No
// push server is contacted, so no message ever arrives through it.
package com.alibaba.sdk.android.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class CloudPushService {
    private static final String PREFS = "aliyun_cloud_push";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_ACCOUNT = "account";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private boolean registered;

    /** Called by PushServiceFactory.init. */
    public void attach(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Any non-empty appKey and appSecret succeed here without being checked anywhere, unlike the
     * push SDK, which registers the device with its push server and fails when the key or secret
     * is rejected.
     */
    public void register(Context context, String appKey, String appSecret, CommonCallback callback) {
        if (this.context == null && context != null) {
            attach(context);
        }
        if (this.context == null) {
            answer(callback, false, "-1", "push service is not initialized");
        } else if (isEmpty(appKey) || isEmpty(appSecret)) {
            answer(callback, false, "-2", "appKey or appSecret is empty");
        } else {
            registered = true;
            answer(callback, true, "success", null);
        }
    }

    /** Empty until the service has a context; the same id on every later call. */
    public synchronized String getDeviceId() {
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = prefs();
        String id = prefs.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    public void bindAccount(String account, CommonCallback callback) {
        if (!registered) {
            answer(callback, false, "-3", "device is not registered");
        } else if (isEmpty(account)) {
            answer(callback, false, "-2", "account is empty");
        } else {
            prefs().edit().putString(KEY_ACCOUNT, account).apply();
            answer(callback, true, "success", null);
        }
    }

    public void unbindAccount(CommonCallback callback) {
        if (!registered) {
            answer(callback, false, "-3", "device is not registered");
        } else {
            prefs().edit().remove(KEY_ACCOUNT).apply();
            answer(callback, true, "success", null);
        }
    }

    /** Clears the notifications this app has shown. */
    public void clearNotifications() {
        if (context != null) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.cancelAll();
            }
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void answer(final CommonCallback callback, final boolean ok, final String codeOrResponse, final String message) {
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onSuccess(codeOrResponse);
                } else {
                    callback.onFailed(codeOrResponse, message);
                }
            }
        });
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
