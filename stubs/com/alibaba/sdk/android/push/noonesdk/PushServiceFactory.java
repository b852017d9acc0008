// Stand-in for the Aliyun mobile push SDK (com.alibaba.sdk.android.push.noonesdk.PushServiceFactory): one CloudPushService per process.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
    private static final CloudPushService service = new CloudPushService();

    public static void init(Context context) {
        service.attach(context);
    }

    public static CloudPushService getCloudPushService() {
        return service;
    }
}
