/*
 * Binds an app ID and secret to the shared signing step, so every request that passes through this
 * OkHttp interceptor is signed with them.
 */
package android.network.resty.signing.app;

import android.content.Context;
import android.network.resty.signing.SignInterceptor;

import okhttp3.Response;

import java.io.IOException;

/**
 * 签名拦截器
 * <pre>
 *     1. 重新签发新的 Header
 * </pre>
 */

public class AppSignInterceptor extends SignInterceptor {

    private Context context;
    private String appId;
    private String appSecret;

    public AppSignInterceptor(Context context, String appId, String appSecret) {
        // The application context is kept when available, so that the interceptor, which may
        // outlive an Activity, does not hold on to it.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
        this.appSecret = appSecret;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return signAndProceed(context, chain, appId, appSecret);
    }
}
