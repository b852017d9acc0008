// Part of the Aliyun push vendor-channel stand-ins: remembers which vendor channels were registered.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

final class VendorChannels {
    private VendorChannels() {
    }

    static void note(Context context, String vendor, boolean registered) {
        if (context != null) {
            context.getSharedPreferences("aliyun_cloud_push", Context.MODE_PRIVATE)
                    .edit().putBoolean("channel_" + vendor, registered).apply();
        }
    }
}
