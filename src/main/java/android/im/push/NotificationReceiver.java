/*
 * Turns "android.push.action.NOTIFICATION" broadcasts into IMPushMessage callbacks. onReceive
 * filters on that action, then getMessage asks PushService to parse the notification, reads its
 * extraMap JSON as a string-to-string map, and decodes the "extParams" entry as an IMPushMessage.
 * onMessage runs only when that chain yields a non-null message. A receiver is attached with
 * register and detached with unregister, using the same Context and instance.
 */
package android.im.push;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.im.push.domain.IMPushMessage;
import android.network.http.NetworkJsonEncoder;
import android.push.PushService;
import android.text.TextUtils;

import java.util.Map;

/**
 * <code>{@link MessageReceiver Broadcast} {@link NotificationReceiver} (通知接收器).</code>
 */
public abstract class NotificationReceiver extends MessageReceiver<IMPushMessage> {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Other actions are ignored, and onReceive is final, so subclasses only ever see parsed
        // messages through onMessage.
        if (TextUtils.equals(intent.getAction(), "android.push.action.NOTIFICATION")) {
            IMPushMessage message = getMessage(intent);
            if (message != null) {
                onMessage(context, message);
            }
        }
    }

    /**
     * 通过 {@link PushService.NotificationInfo Notification(通知消息)} 获取 {@link IMPushMessage 即时通信推送消息}
     *
     * @param intent  the received broadcast intent.
     * @return {@link IMPushMessage} or {@code null} if it can't be parsed.
     */
    public static IMPushMessage getMessage(Intent intent) {
        PushService.NotificationInfo info = PushService.getInstance().parseNotification(intent);
        // An absent notification or an empty extraMap ends the parse with null.
        if (info != null && !TextUtils.isEmpty(info.extraMap)) {
            // extraMap is a flat map whose values are strings, so "extParams" holds JSON text that
            // needs a second decode.
            Map<String, String> extParamsMap = NetworkJsonEncoder.fromJson(info.extraMap, new com.google.gson.reflect.TypeToken<Map<String, String>>() {
            }.getType());
            if (extParamsMap != null && !extParamsMap.isEmpty()) {
                String extParamsJson = extParamsMap.get("extParams");
                if (!TextUtils.isEmpty(extParamsJson)) {
                    return NetworkJsonEncoder.fromJson(extParamsJson, IMPushMessage.class);
                }
            }
        }
        // Every failed step falls through to here, which is why callers must handle null.
        return null;
    }

    /**
     * 注册一个接收器，必须调用{@link NotificationReceiver#unregister(Context, NotificationReceiver)}
     */
    public static <NR extends NotificationReceiver> void register(Context context, NR nr) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.push.action.NOTIFICATION");
        // The filter matches the same action string that onReceive checks, so a registered
        // receiver sees only notification broadcasts.
        context.registerReceiver(nr, filter);
    }

    /**
     * 反注册接受者
     */
    public static <NR extends NotificationReceiver> void unregister(Context context, NR nr) {
        context.unregisterReceiver(nr);
    }
}
