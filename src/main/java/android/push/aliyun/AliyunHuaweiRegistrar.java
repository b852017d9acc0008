/*
 * Registers Huawei push through the Aliyun SDK; only the context is passed on, so appKey and
 * appSecret go unused.
 */
package android.push.aliyun;

import android.content.Context;
import android.push.PushRegistrar;

import com.alibaba.sdk.android.push.register.HuaWeiRegister;

public class AliyunHuaweiRegistrar extends PushRegistrar {

    @Override
    public void register(Context context, String appKey, String appSecret) {
        HuaWeiRegister.register(context);
    }
}
