/*
 * Repeats a request that got a not-modified reply, this time answering from OkHttp's cache only;
 * other replies pass through unchanged.
 */
package app.http.cache;

import android.network.http.HttpStatus;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.CacheControl;
import okhttp3.Interceptor;

import java.io.IOException;

/**
 * 对304的返回重新请求.
 */
public class ConditionalRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // 304从新请求一次
        if (response.code() == HttpStatus.NOT_MODIFIED.code()) {
            // Stripping the validators keeps the retry from being conditional again; FORCE_CACHE
            // with nothing cached yields a 504 instead.
            request = request.newBuilder()
                    .removeHeader("Cache-Control")
                    .removeHeader("Pragma")
                    .removeHeader("If-None-Match")
                    .removeHeader("If-Modified-Since")
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
            response = chain.proceed(request);
        }
        return response;
    }

}
