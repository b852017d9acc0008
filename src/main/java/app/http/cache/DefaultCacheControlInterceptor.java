/*
 * Gives successful responses to cacheable requests a short max-age, so OkHttp's cache can reuse
 * them briefly. This only happens when the server sent no validator, Expires or Age header, and
 * sent either no cache directive or one that forbids caching.
 */
package app.http.cache;

import android.text.TextUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.HttpMethod;
import okhttp3.CacheControl;
import okhttp3.Interceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 用于检查header里设置的缓存时间.
 */
public class DefaultCacheControlInterceptor implements Interceptor {

    private final int maxAge;

    public DefaultCacheControlInterceptor() {
        // Without an argument, responses get max-age=3.
        this(3);
    }

    public DefaultCacheControlInterceptor(int maxAge) {
        this.maxAge = maxAge;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        //请求成功且没有缓存相关的header时，把cache时间修改为maxAge秒
        if (!HttpMethod.invalidatesCache(request.method())
                && response.isSuccessful()
                && TextUtils.isEmpty(response.header("Last-Modified"))
                && TextUtils.isEmpty(response.header("ETag"))
                && TextUtils.isEmpty(response.header("Expires"))
                && TextUtils.isEmpty(response.header("Age"))) {
            boolean rewrite = true;
            // Example: Cache-Control no-store becomes max-age=3, while max-age=60 is kept because
            // neither noCache nor noStore is set; with neither header present, rewrite stays true.
            if (!TextUtils.isEmpty(response.header("Cache-Control"))
                    || !TextUtils.isEmpty(response.header("Pragma"))) {
                CacheControl cacheControl = response.cacheControl();
                rewrite = cacheControl.noCache() || cacheControl.noStore();
            }
            if (rewrite) {
                response = response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", new CacheControl.Builder()
                                .maxAge(maxAge, TimeUnit.SECONDS)
                                .build()
                                .toString())
                        .build();
            }
        }
        return response;
    }
}
