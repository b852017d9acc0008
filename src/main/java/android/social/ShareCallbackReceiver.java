/*
 * Delivers share results inside the app as a broadcast limited to this package. A subclass is
 * registered with register, and sendShareBroadcast copies a result intent's extras into a new
 * broadcast. onReceive then passes each matching intent to handleIntent. Sender and receiver build
 * the same action string from a resource format and the package name, so both must use the same
 * package context. Each register call should be paired with unregister.
 */
package android.social;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

public abstract class ShareCallbackReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is checked again so that a subclass only sees intents carrying this package's
        // action; a null intent is dropped.
        if (intent != null && getActionName(context).equals(intent.getAction())) {
            handleIntent(intent);
        }
    }

    public abstract void handleIntent(Intent data);

    public static void register(Context context, ShareCallbackReceiver receiver) {
        final IntentFilter filter = new IntentFilter();
        // The action includes this package name; the receiver is registered as not exported so
        // other apps cannot deliver to it.
        filter.addAction(getActionName(context));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static void unregister(Context context, ShareCallbackReceiver receiver) {
        context.unregisterReceiver(receiver);
    }

    /**
     * 发送broadcast
     *
     * @param context 上下文
     * @param data    分享返回的数据
     */
    public static void sendShareBroadcast(Context context, Intent data) {
        // Only the extras are copied, not the incoming action, data or flags; a null intent or one
        // without extras produces a broadcast with no extras.
        Intent broadcast = new Intent();
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                broadcast.putExtras(bundle);
            }
        }
        broadcast.setAction(getActionName(context));
        // setPackage restricts delivery to receivers in this app.
        broadcast.setPackage(context.getPackageName());
        context.sendBroadcast(broadcast);
    }

    /**
     * Fills the receiver_format string with the package name and a fixed suffix; how they are
     * combined depends on that resource's format.
     */
    private static String getActionName(Context context) {
        return context.getString(ResourceIds.StringIds.receiver_format, context.getPackageName(),
                "android.social.ShareCallbackReceiver.action");
    }

}
