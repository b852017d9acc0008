package app.http.cache;

import android.content.Context;

import app.http.util.UserAgentUtils;

import b.aa;
import b.ac;
import b.u;

import java.io.IOException;

/**
 * 请求未设置User-Agent时添加指定的User-Agent.
 */
public class UserAgentInterceptor implements u {
    private final String userAgent;

    public UserAgentInterceptor(Context context) {
        // The value is taken once, when this interceptor is built.
        this(UserAgentUtils.getUserAgent(context));
    }

    public UserAgentInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public ac a(a_2 chain) throws IOException {
        aa req_header = chain.a();
        // An existing User-Agent, even an empty one, is kept. The configured value is added only
        // when the header is absent.
        if (req_header.z("User-Agent") != null) {
            return chain.b(req_header);
        }

        req_header = req_header.a_7()
                .a("User-Agent", userAgent)
                .b();

        return chain.b(req_header);
    }
}
