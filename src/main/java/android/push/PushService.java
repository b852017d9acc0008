/*
 * Defines the push operations the app uses: initialisation, registration, account binding,
 * clearing notifications, and converting Intents to and from message objects, with results
 * reported through Callback. getInstance returns one shared implementation, which the factory
 * creates on first use through the holder class.
 */
package android.push;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * push service
 */
public abstract class PushService {

    public abstract PushService init(Application application);

    public abstract void register(Context context, String appKey, String appSecret, Callback callback);

    public abstract String getDeviceId();

    public abstract void bindAccount(String account, Callback callback);

    public abstract void unbindAccount(Callback callback);

    public abstract void clearNotifications();

    public abstract NotificationInfo parseNotification(Intent intent);

    public abstract PushMessage2 parseMessage(Intent intent);

    public abstract Intent createIntent(Context context, PushMessage2 pushMessage);

    /**
     * Carries a message's fields as Intent extras; the Aliyun parser requires messageId and appId.
     */
    public static class PushMessage2 {
        public String appId;
        public String messageId;
        public String title;
        public String content;
        public String traceInfo;
    }

    public static class NotificationInfo {
        public String notifyId;
        public String title;
        public String summary;
        public String extraMap;
    }

    public static PushService getInstance() {
        return InstanceHolder.instance;
    }

    private static final class InstanceHolder {
        private static final PushService instance = PushFactory.createPushService();
    }

    public interface Callback {
        void onFailed(String errorCode, String errorMessage);
        void onSuccess(String result);
    }
}
