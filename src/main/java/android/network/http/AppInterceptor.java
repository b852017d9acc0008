/*
 * intercept() reads the three headers as millisecond counts, applies each positive one to a copy
 * of the chain, and proceeds with the headers stripped. When none is positive the request proceeds
 * untouched. millis() turns a missing, blank or non-numeric value into 0.
 */
package android.network.http;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 单个请求的超时设置: 接口用静态请求头 CONNECT_TIMEOUT / READ_TIMEOUT / WRITE_TIMEOUT(毫秒)
 * 声明自己的超时，这里把它们用到本次调用上，并在发出前去掉这些请求头.
 */
public class AppInterceptor implements Interceptor {
    public static final String CONNECT_TIMEOUT = "CONNECT_TIMEOUT";
    public static final String READ_TIMEOUT = "READ_TIMEOUT";
    public static final String WRITE_TIMEOUT = "WRITE_TIMEOUT";

    private final Context context;

    public AppInterceptor(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        int connect = millis(request.header(CONNECT_TIMEOUT));
        int read = millis(request.header(READ_TIMEOUT));
        int write = millis(request.header(WRITE_TIMEOUT));
        // With nothing to override, the original chain and request go on, headers included.
        if (connect <= 0 && read <= 0 && write <= 0) {
            return chain.proceed(request);
        }
        // Each with...Timeout returns a new chain, so the result must be reassigned for the next
        // call to build on it.
        if (connect > 0) {
            chain = chain.withConnectTimeout(connect, TimeUnit.MILLISECONDS);
        }
        if (read > 0) {
            chain = chain.withReadTimeout(read, TimeUnit.MILLISECONDS);
        }
        if (write > 0) {
            chain = chain.withWriteTimeout(write, TimeUnit.MILLISECONDS);
        }
        return chain.proceed(request.newBuilder()
                .removeHeader(CONNECT_TIMEOUT)
                .removeHeader(READ_TIMEOUT)
                .removeHeader(WRITE_TIMEOUT)
                .build());
    }

    /**
     * Example: " 3000 " gives 3000 after trimming and "3s" gives 0; negative numbers parse but are
     * then treated like 0.
     */
    private static int millis(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
