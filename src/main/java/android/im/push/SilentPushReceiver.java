/*
 * Carries IM messages as "android.push.action.SILENT" broadcasts. getMessage reverses the format
 * that sendFakeBroadcast writes: the push content is JSON of the form {"extParams": {...}}, and
 * the nested object is converted to an IMPushMessage. onReceive delivers each non-null result to
 * onMessage. sendFakeBroadcast lets local code, such as the web bridge, feed a Message into the
 * same receivers as a real silent push. register and unregister must be paired for each receiver
 * instance.
 */
package android.im.push;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.im.push.domain.IMPushMessage;
import android.im.repository.domain.Message;
import android.network.http.NetworkJsonEncoder;
import android.push.PushService;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * <code>{@link MessageReceiver Broadcast} {@link SilentPushReceiver} (静默推送消息接收器).</code>
 */
public abstract class SilentPushReceiver extends MessageReceiver<IMPushMessage> {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only the silent action is handled; notification broadcasts go to NotificationReceiver
        // instead.
        if (TextUtils.equals(intent.getAction(), "android.push.action.SILENT")) {
            IMPushMessage imMessage = getMessage(intent);
            if (imMessage != null) {
                onMessage(context, imMessage);
            }
        }
    }

    /**
     * 通过 {@link PushService.PushMessage2 静默消息}获取 im 推送消息
     *
     * @return {@link IMPushMessage} or {@code null} if it can't be parsed.
     */
    public static IMPushMessage getMessage(Intent intent) {
        PushService.PushMessage2 pm = PushService.getInstance().parseMessage(intent);
        // A missing message or empty content yields null.
        if (pm != null && !TextUtils.isEmpty(pm.content)) {
            //content({"extParams":{xxx}})
            Map<String, Object> extMap = NetworkJsonEncoder.fromJson(pm.content, new com.google.gson.reflect.TypeToken<Map<String, Object>>() {
            }.getType());
            // Unlike the notification path, content is decoded to Map<String, Object>, so
            // "extParams" is already a nested object rather than a JSON string.
            if (extMap != null && !extMap.isEmpty()) {
                Object extParams = extMap.get("extParams");
                if (extParams != null) {
                    // convert maps the decoded object onto IMPushMessage without parsing a second
                    // string.
                    return NetworkJsonEncoder.convert(extParams, IMPushMessage.class);
                }
            }
        }
        return null;
    }

    /**
     * 注册一个接收器，必须调用{@link SilentPushReceiver#unregister(Context, SilentPushReceiver)}
     */
    public static <SR extends SilentPushReceiver> void register(Context context, SR sr) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.push.action.SILENT");
        context.registerReceiver(sr, filter);
    }

    /**
     * 反注册 receiver.
     */
    public static <SR extends SilentPushReceiver> void unregister(Context context, SR sr) {
        context.unregisterReceiver(sr);
    }

    /**
     * 把收到的 im 消息包装成静默推送广播发出
     */
    public static void sendFakeBroadcast(Context context, Message imMessage, String traceInfo) {
        // The Message is wrapped in an IMPushMessage, then put under "extParams", so getMessage
        // can unwrap it through its normal path.
        final IMPushMessage pm = new IMPushMessage();
        pm.action = 600;
        pm.imMessage = imMessage;
        Map<String, Object> map = new HashMap<>();
        map.put("extParams", pm);

        // traceInfo "webkit" gives "fake_webkit", which is used as messageId, appId, title and
        // traceInfo alike.
        String fakeID = "fake_" + traceInfo;
        PushService.PushMessage2 pushMessage2 = new PushService.PushMessage2();
        pushMessage2.messageId = fakeID;
        pushMessage2.appId = fakeID;
        pushMessage2.title = fakeID;
        // Serialising the map produces the {"extParams": {...}} shape that getMessage expects.
        pushMessage2.content = NetworkJsonEncoder.toJson(map);
        pushMessage2.traceInfo = fakeID;

        Intent intent = PushService.getInstance().createIntent(context, pushMessage2);
        // Setting the package limits delivery to receivers in this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
