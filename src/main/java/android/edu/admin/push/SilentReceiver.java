/*
 * Handles silent (pass-through) push broadcasts by pulling a PushMessage out of the message
 * content and handing it to the subclass's onMessage. onReceive is final and only forwards
 * non-null results. Unlike NotificationReceiver, the content is parsed into a map of objects, so
 * extParams arrives as an already-parsed value and is converted rather than decoded again.
 * register and unregister must be called with the same receiver instance on the same context.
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
 * 透传消息接收者
 */
public abstract class SilentReceiver extends MessageReceiver<PushMessage> {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the silent action is handled; any other action is ignored.
        if (TextUtils.equals(action, "android.push.action.SILENT")) {
            PushMessage message = parseMessage(intent);
            if (message != null) {
                onMessage(context, message);
            }
        }
    }

    /**
     * Returns null when no message is parsed, its content is empty, the parsed map is null or
     * empty, or extParams is missing.
     */
    public static PushMessage parseMessage(Intent intent) {
        PushService.PushMessage2 message2 = PushService.getInstance().parseMessage(intent);
        if (message2 == null || TextUtils.isEmpty(message2.content)) {
            return null;
        }
        // Object values keep extParams as a nested structure instead of forcing it to a string.
        Type msgType = new TypeToken<Map<String, Object>>() {}.getType();
        Map<String, Object> msgMap = NetworkJsonEncoder.fromJson(message2.content, msgType);
        if (msgMap == null || msgMap.isEmpty()) {
            return null;
        }
        Object ext = msgMap.get("extParams");
        if (ext != null) {
            // convert maps the nested object onto PushMessage without a second JSON string parse.
            return NetworkJsonEncoder.convert(ext, PushMessage.class);
        }
        return null;
    }

    public static <SR extends SilentReceiver> void register(Context cxt, SR receiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.push.action.SILENT");
        // From API 33 (TIRAMISU) the receiver is registered as not exported, so broadcasts from
        // other apps do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            cxt.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            cxt.registerReceiver(receiver, intentFilter);
        }
    }

    public static <SR extends SilentReceiver> void unregister(Context cxt, SR receiver) {
        // Android throws IllegalArgumentException if this receiver is not currently registered on
        // this context.
        cxt.unregisterReceiver(receiver);
    }
}
