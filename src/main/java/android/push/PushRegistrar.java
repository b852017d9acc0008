/*
 * Exposes a single registrar, created lazily by the factory as the Aliyun Huawei registration.
 */
package android.push;

import android.content.Context;

public abstract class PushRegistrar {

    public abstract void register(Context context, String appKey, String appSecret);

    public static PushRegistrar getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The holder class is initialised on the first getInstance call, so the factory runs only
     * then, and it runs once.
     */
    private static final class InstanceHolder {
        private static final PushRegistrar instance = PushFactory.createHuaweiRegistrar();
    }
}
