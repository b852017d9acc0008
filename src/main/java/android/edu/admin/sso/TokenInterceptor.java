/*
 * Adds the token stored in SessionStore to every outgoing request as a token header. The token is
 * read afresh each time, so a login or logout takes effect on the next call.
 */
package android.edu.admin.sso;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * 自动为请求添加Token
 */
public class TokenInterceptor implements Interceptor {

    private Context context;

    public TokenInterceptor(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        String token = SessionStore.getToken(context);
        // With no token stored, the request goes out unchanged.
        if (TextUtils.isEmpty(token))
            return chain.proceed(request);

        // header replaces any existing token header, and the value is URL-encoded as UTF-8, so a
        // space becomes +.
        Request tokenRequest = request.newBuilder()
                .header("token", URLEncoder.encode(token, "utf-8"))
                .build();
        return chain.proceed(tokenRequest);
    }
}
