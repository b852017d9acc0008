/*
 * intercept() either throws before the request reaches the network or hands it on unchanged. The
 * check runs on every call, so it reflects connectivity at the moment each request starts.
 */
package android.network.http;

import android.content.Context;
import android.network.util.NetworkUtils;

import java.io.IOException;
import java.net.ConnectException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 无网络时快速失败: failFast 为 true 且设备没有可用网络时，直接抛出 ConnectException，
 * 不再等待 DNS/连接超时. 只允许读缓存(only-if-cached)的请求照常放行，
 * 这样 OfflineCacheInterceptor 离线重试时仍能从缓存得到结果. failFast 为 false 时不做任何处理.
 */
public class ConnectivityInterceptor implements Interceptor {
    private final Context context;
    private final boolean failFast;

    public ConnectivityInterceptor(Context context, boolean failFast) {
        // The application context is kept when there is one, so an Activity passed in is not held.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.failFast = failFast;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (failFast && !request.cacheControl().onlyIfCached()
                && !NetworkUtils.isNetworkAvailable(context)) {
            throw new ConnectException("No network available: " + request.url().host());
        }
        return chain.proceed(request);
    }
}
