/*
 * A broadcast receiver bound to a single fixed action. register, unregister and sendTestBroadcast
 * are the static helpers that wire it up and fire it. On delivery, subclasses receive the shared
 * static message through onMessageReceived.
 */
package com.pridano.edu.admin.ui.developer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

public abstract class NetworkDebugReceiver extends BroadcastReceiver {
    private static final String action = "com.pridano.edu.admin.ui.developer.DebugNetworkReceiver.action";

    /**
     * Shared by every receiver instance and read at delivery time; whatever was last assigned here
     * is what gets passed on.
     */
    public static String message;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && TextUtils.equals(intent.getAction(), action)) {
            // Only the action is checked. The value passed on comes from the static field, not
            // from anything carried in the intent.
            onMessageReceived(message);
        }
    }

    public static void register(Context context, NetworkDebugReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        context.registerReceiver(receiver, filter);
    }

    public static void unregister(Context context, NetworkDebugReceiver receiver) {
        context.unregisterReceiver(receiver);
    }

    public static void sendTestBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction(action);
        // The intent carries only the action, so a receiver registered through register gets
        // whatever the static message field holds at delivery.
        context.sendBroadcast(intent);
    }

    public abstract void onMessageReceived(String content);

}
