// Stand-in for the Aliyun push Huawei channel (com.alibaba.sdk.android.push.register.HuaWeiRegister).
// The vendor channel only applies on a Huawei or Honor device; it is noted in this app's
// preferences. No Huawei server is contacted.
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.os.Build;

public class HuaWeiRegister {
    public static boolean register(Context context) {
        boolean applies = context != null
                && ("huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER));
        VendorChannels.note(context, "huawei", applies);
        return applies;
    }
}
