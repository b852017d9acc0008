// Stand-in for the Aliyun push Xiaomi channel (com.alibaba.sdk.android.push.register.MiPushRegister).
// The vendor channel only applies on a Xiaomi device with an app id and key; it is noted in this
// app's preferences. No Xiaomi server is contacted.
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.os.Build;

public class MiPushRegister {
    public static boolean register(Context context, String xiaomiAppId, String xiaomiAppKey) {
        boolean applies = context != null && xiaomiAppId != null && xiaomiAppId.length() > 0
                && xiaomiAppKey != null && xiaomiAppKey.length() > 0
                && "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
        VendorChannels.note(context, "xiaomi", applies);
        return applies;
    }
}
