/*
 * Removes the cacheSplit query parameter that UserIdInterceptor adds, before the request travels
 * further down the chain. It then sets the original request, cacheSplit included, back on the
 * response, so UserIdInterceptor must run earlier in the chain.
 */
package android.edu.admin.sso;

import android.text.TextUtils;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class CacheInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();

        String cacheSplit = url.queryParameter("cacheSplit");
        // Requests without the parameter, or with an empty value, pass through untouched.
        if (TextUtils.isEmpty(cacheSplit))
            return chain.proceed(request);

        url = url.newBuilder().removeAllQueryParameters("cacheSplit").build();
        Request splitRequest = request.newBuilder().url(url).build();

        // 去掉cacheSplit后发出请求, 响应仍关联原始请求
        return chain.proceed(splitRequest).newBuilder()
                .request(request)
                .build();
    }
}
