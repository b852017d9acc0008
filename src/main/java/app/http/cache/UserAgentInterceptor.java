/*
 * Adds a configured User-Agent header to requests that lack one; a header the caller already set
 * is kept.
 */
package app.http.cache;

import android.content.Context;

import app.http.util.UserAgentUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

import java.io.IOException;

/**
 * 请求未设置User-Agent时添加指定的User-Agent.
 */
public class UserAgentInterceptor implements Interceptor {
    private final String userAgent;

    public UserAgentInterceptor(Context context) {
        // The string is computed once here and reused for every request.
        this(UserAgentUtils.getUserAgent(context));
    }

    public UserAgentInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request req_header = chain.request();
        if (req_header.header("User-Agent") != null) {
            return chain.proceed(req_header);
        }

        // header() replaces rather than appends, though here no prior value exists.
        req_header = req_header.newBuilder()
                .header("User-Agent", userAgent)
                .build();

        return chain.proceed(req_header);
    }
}
