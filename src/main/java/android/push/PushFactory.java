/*
 * Creates the push implementations backed by the Aliyun push SDK, first checking that the SDK
 * class each one needs can be loaded.
 */
package android.push;

import android.push.aliyun.AliyunHuaweiRegistrar;
import android.push.aliyun.AliyunPushService;
import android.push.aliyun.AliyunXiaomiRegistrar;

class PushFactory {

    public static PushService createPushService() {
        try {
            // Probing by name turns a missing SDK into an UnsupportedOperationException with an
            // import hint, instead of a class loading error when the adapter class is first used.
            Class.forName("com.alibaba.sdk.android.push.noonesdk.PushServiceFactory");
            return new AliyunPushService();
        } catch (ClassNotFoundException e) {
            throw new UnsupportedOperationException("请先在工程中导入 com.example.push:android-push-aliyun:${examplePushVersion}");
        }
    }

    public static XiaomiPushRegistrar createMiPushRegistrar() {
        try {
            Class.forName("com.alibaba.sdk.android.push.register.MiPushRegister");
            return new AliyunXiaomiRegistrar();
        } catch (ClassNotFoundException e) {
            throw new UnsupportedOperationException("请先在工程中导入 com.example.push:android-push-aliyun:${examplePushVersion}");
        }
    }

    public static PushRegistrar createHuaweiRegistrar() {
        try {
            // The Huawei registrar needs a separate third-party artifact, which is why the message
            // names a different dependency.
            Class.forName("com.alibaba.sdk.android.push.register.HuaWeiRegister");
            return new AliyunHuaweiRegistrar();
        } catch (ClassNotFoundException e) {
            throw new UnsupportedOperationException("请先在工程中导入 com.example.push:android-push-aliyun-third:${examplePushVersion}");
        }
    }
}
