/*
 * Implements the push service on the Aliyun SDK. init passes the Application to the SDK factory,
 * and the other operations go to the SDK's cloud push service, with SDK callbacks wrapped so that
 * a null Callback is allowed. Incoming Intents become NotificationInfo or PushMessage2 only when
 * their required extras are present, and createIntent writes a message back under the same extra
 * keys.
 */
package android.push.aliyun;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.push.PushService;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

public class AliyunPushService extends PushService {

    @Override
    public PushService init(Application application) {
        PushServiceFactory.init(application);
        // Returning this lets init chain into the calls that follow, as in
        // getInstance().init(app).register(...).
        return this;
    }

    @Override
    public void register(Context context, String appKey, String appSecret, Callback callback) {
        PushServiceFactory.getCloudPushService().register(context, appKey, appSecret, new CallbackAdapter(callback));
    }

    @Override
    public String getDeviceId() {
        return PushServiceFactory.getCloudPushService().getDeviceId();
    }

    @Override
    public void bindAccount(String account, Callback callback) {
        PushServiceFactory.getCloudPushService().bindAccount(account, new CallbackAdapter(callback));
    }

    @Override
    public void unbindAccount(Callback callback) {
        PushServiceFactory.getCloudPushService().unbindAccount(new CallbackAdapter(callback));
    }

    @Override
    public void clearNotifications() {
        PushServiceFactory.getCloudPushService().clearNotifications();
    }

    @Override
    public NotificationInfo parseNotification(Intent intent) {
        // Stays null for a null Intent or when title or summary is empty; notifyId and extraMap
        // may be null in a returned object.
        NotificationInfo info = null;

        if(intent != null) {
            String notifyId = intent.getStringExtra("notifyId");
            String title = intent.getStringExtra("title");
            String summary = intent.getStringExtra("summary");
            String extraMap = intent.getStringExtra("extraMap");

            if(!TextUtils.isEmpty(title) && !TextUtils.isEmpty(summary)) {
                info = new NotificationInfo();

                info.notifyId = notifyId;
                info.title = title;
                info.summary = summary;
                info.extraMap = extraMap;
            }
        }

        return info;
    }

    @Override
    public PushMessage2 parseMessage(Intent intent) {
        PushMessage2 pushMessage2 = null;

        if(intent != null) {
            String messageId = intent.getStringExtra("messageId");
            String appId = intent.getStringExtra("appId");
            String title = intent.getStringExtra("title");
            String content = intent.getStringExtra("content");
            String traceInfo = intent.getStringExtra("traceInfo");

            // messageId and appId are required, while title, content and traceInfo are copied even
            // when they are null.
            if(!TextUtils.isEmpty(messageId) && !TextUtils.isEmpty(appId)) {
                pushMessage2 = new PushMessage2();

                pushMessage2.messageId = messageId;
                pushMessage2.appId = appId;
                pushMessage2.title = title;
                pushMessage2.content = content;
                pushMessage2.traceInfo = traceInfo;
            }
        }

        return pushMessage2;
    }

    @Override
    public Intent createIntent(Context context, PushMessage2 pushMessage) {
        Intent intent = null;

        if(pushMessage != null) {
            intent = new Intent();
            // The extra keys match those parseMessage reads, so a message with a non-empty
            // messageId and appId survives a round trip through createIntent and parseMessage.
            intent.setAction("android.push.action.SILENT");
            intent.putExtra("messageId", pushMessage.messageId);
            intent.putExtra("appId", pushMessage.appId);
            intent.putExtra("title", pushMessage.title);
            intent.putExtra("content", pushMessage.content);
            intent.putExtra("traceInfo", pushMessage.traceInfo);
            // Restricts the Intent to the caller's own package; a null message yields a null
            // Intent.
            intent.setPackage(context.getPackageName());
        }

        return intent;
    }

    /**
     * Adapts the SDK's CommonCallback to Callback, passing the error code and message through in
     * the same order, and ignores results when no callback was given.
     */
    private class CallbackAdapter implements CommonCallback {
        private Callback callback;

        public CallbackAdapter(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(String s) {
            if(callback != null) callback.onSuccess(s);
        }

        @Override
        public void onFailed(String s, String s1) {
            if(callback != null) callback.onFailed(s, s1);
        }
    }
}
