/*
 * Falls back to OkHttp's cache when a cacheable request fails: a connect or timeout error, an
 * IOException while offline, or a 5xx status triggers a FORCE_CACHE retry. Cache-invalidating
 * methods pass through, and requests already marked FORCE_NETWORK go out once without fallback.
 * Subclasses can narrow retries by overriding isRetryable and isOfflineError.
 */
package app.http.cache;

import android.content.Context;
import android.network.http.HttpStatus;
import android.network.util.NetworkUtils;
import android.text.TextUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.HttpMethod;
import okhttp3.CacheControl;
import okhttp3.Interceptor;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * 离线缓存.
 */
public class OfflineCacheInterceptor implements Interceptor {

    private Context context;

    public OfflineCacheInterceptor(Context context) {
        // Holding the application context, when there is one, avoids keeping the passed context
        // alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        if (HttpMethod.invalidatesCache(request.method())) {
            return chain.proceed(request);
        }

        // A request already carrying CacheControl.FORCE_NETWORK is sent once with that value and skips the retry
        // logic below.
        if (TextUtils.equals(request.cacheControl().toString(), CacheControl.FORCE_NETWORK.toString())) {
            //不缓存
            return chain.proceed(withCacheControl(request, CacheControl.FORCE_NETWORK));
        }

        Response response;
        try {
            response = chain.proceed(request);
            // When receivedResponseAtMillis() of the first response is later than now, the request
            // is sent again with CacheControl.FORCE_NETWORK.
            if (response.receivedResponseAtMillis() > System.currentTimeMillis()) {
                request = withCacheControl(request, CacheControl.FORCE_NETWORK);
                response = chain.proceed(request);
            }
        } catch (ConnectException | SocketTimeoutException e) {
            // ConnectException and SocketTimeoutException are IOExceptions, so they must be caught
            // before the general case; they fall back to the cache whenever isRetryable allows,
            // which by default is always.
            if (isRetryable(request)) {
                return retry(request, chain);
            } else {
                throw e;
            }
        } catch (IOException e) {
            // Other I/O failures use the cache only when the device reports no network; otherwise
            // the error propagates.
            if (isOfflineError(request, e)) {
                return retry(request, chain);
            } else {
                throw e;
            }
        }
        //服务端错误时重新请求
        if (response.code() >= HttpStatus.INTERNAL_SERVER_ERROR.code() && isRetryable(request)) {
            // The 5xx response is closed before the cache retry so its connection and body are
            // released.
            response.close();
            response = retry(request, chain);
        }
        return response;
    }

    /**
     * 是否是可以重试
     */
    protected boolean isRetryable(Request request) {
        return true;
    }

    /**
     * 是否是离线错误
     */
    protected boolean isOfflineError(Request request, Throwable e) {
        return !NetworkUtils.isNetworkAvailable(context);
    }

    private Response retry(Request request, Chain chain) throws IOException {
        // Validators are removed too, so the retry asks the cache rather than making a conditional
        // request; with nothing cached, OkHttp returns 504.
        request = request.newBuilder()
                .removeHeader("Cache-Control")
                .removeHeader("Pragma")
                .removeHeader("If-None-Match")
                .removeHeader("If-Modified-Since")
                .cacheControl(CacheControl.FORCE_CACHE)
                .build();
        return chain.proceed(request);
    }

    private Request withCacheControl(Request request, CacheControl cacheControl) {
        return request.newBuilder()
                //统一的请求头处理
                .removeHeader("Cache-Control")
                .removeHeader("Pragma")
                .cacheControl(cacheControl)
                .build();
    }

}
