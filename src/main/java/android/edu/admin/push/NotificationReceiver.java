/*
 * Handles notification-action broadcasts by pulling a PushMessage out of the notification's extra
 * data and handing it to the subclass's onMessage. onReceive is final, so subclasses only see
 * messages that decoded successfully. parseMessage is static, so callers can also decode an intent
 * directly. Call register before broadcasts are expected, and later call unregister with the same
 * receiver instance on the same context.
 */
package android.edu.admin.push;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.edu.admin.push.domain.PushMessage;
import android.network.http.NetworkJsonEncoder;
import android.push.PushService;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 通知消息接收器
 */
public abstract class NotificationReceiver extends MessageReceiver<PushMessage> {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action is dropped silently, even if the filter is widened elsewhere.
        if (TextUtils.equals(action, "android.push.action.NOTIFICATION")) {
            PushMessage message = parseMessage(intent);
            // A null result means decoding failed, so onMessage is never called with null.
            if (message != null) {
                onMessage(context, message);
            }
        }
    }

    /**
     * Decodes two layers: the extra map JSON string, then the JSON string stored under extParams.
     * Returns null when the notification info is missing, the extra map text is empty, the parsed
     * map is null or empty, or extParams is absent or empty.
     */
    public static PushMessage parseMessage(Intent intent) {
        PushService.NotificationInfo notificationInfo = PushService.getInstance().parseNotification(intent);
        if (notificationInfo == null || TextUtils.isEmpty(notificationInfo.extraMap)) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the Map<String, String> generic type that plain
        // Map.class would erase.
        Type type = new TypeToken<Map<String, String>>() {}.getType();
        Map<String, String> map = NetworkJsonEncoder.fromJson(notificationInfo.extraMap, type);
        if (map == null || map.isEmpty()) {
            return null;
        }
        String extParams = map.get("extParams");
        if (!TextUtils.isEmpty(extParams)) {
            return NetworkJsonEncoder.fromJson(extParams, PushMessage.class);
        }
        return null;
    }

    public static <NR extends NotificationReceiver> void register(Context cxt, NR receiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.push.action.NOTIFICATION");
        // From API 33 (TIRAMISU) the receiver is registered as not exported, so broadcasts from
        // other apps do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            cxt.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            cxt.registerReceiver(receiver, intentFilter);
        }
    }

    public static <NR extends NotificationReceiver> void unregister(Context cxt, NR receiver) {
        // Android throws IllegalArgumentException if this receiver is not currently registered on
        // this context.
        cxt.unregisterReceiver(receiver);
    }
}
