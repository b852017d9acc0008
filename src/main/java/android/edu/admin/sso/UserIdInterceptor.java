/*
 * Tags each request URL with a cacheSplit parameter derived from the stored user id.
 * CacheInterceptor later strips this parameter before sending and puts it back on the response's
 * request.
 */
package android.edu.admin.sso;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.ByteString;

import java.io.IOException;

/**
 * 自动为地址添加由用户标识生成的cacheSplit参数
 */
public class UserIdInterceptor implements Interceptor {

    private Context context;

    public UserIdInterceptor(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();

        String session = SessionStore.getUserId(context);
        // Without a user id, no parameter is added.
        if (TextUtils.isEmpty(session))
            return chain.proceed(request);

        // The id is replaced by the lowercase hex MD5 of its UTF-8 bytes, always 32 characters
        // long, so the raw id does not appear in the parameter.
        session = ByteString.encodeUtf8(session)
                .md5()
                .hex();
        url = url.newBuilder()
                .addQueryParameter("cacheSplit", session)
                .build();

        request = request.newBuilder()
                .url(url)
                .build();
        return chain.proceed(request);
    }
}
