/*
 * Exposes one Xiaomi push registrar, created lazily by the factory the first time getInstance is
 * called.
 */
package android.push;

import android.content.Context;

public abstract class XiaomiPushRegistrar {

    public abstract void register(Context context, String appKey, String appSecret);

    public static XiaomiPushRegistrar getInstance() {
        return InstanceHolder.instance;
    }

    private static final class InstanceHolder {
        private static final XiaomiPushRegistrar instance = PushFactory.createMiPushRegistrar();
    }
}
