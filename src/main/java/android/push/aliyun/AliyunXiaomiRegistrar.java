/*
 * Registers Xiaomi push through the Aliyun SDK, passing the context, app key and secret straight
 * on.
 */
package android.push.aliyun;

import android.content.Context;
import android.push.XiaomiPushRegistrar;

import com.alibaba.sdk.android.push.register.MiPushRegister;

public class AliyunXiaomiRegistrar extends XiaomiPushRegistrar {

    @Override
    public void register(Context context, String appKey, String appSecret) {
        MiPushRegister.register(context, appKey, appSecret);
    }
}
