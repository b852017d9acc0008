package app.http.cache;

import android.content.Context;
import android.network.http.HttpStatus;
import android.network.util.NetworkUtils;
import android.text.TextUtils;

import b.aa;
import b.ac;
import b.b.c.f;
import b.d_2;
import b.u;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * 离线缓存.
 */
public class OfflineCacheInterceptor implements u {

    private Context context;

    public OfflineCacheInterceptor(Context context) {
        // The application context is used when present. The given context is kept only if that
        // returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public final ac a(a_2 chain) throws IOException {
        aa request = chain.a();

        if (f.K(request.aT())) {
            return chain.b(request);
        }

        // A request already carrying d_2.b_5 is sent once with that value and skips the retry
        // logic below.
        if (TextUtils.equals(request.b_4().toString(), d_2.b_5.toString())) {
            //不缓存
            return chain.b(builder(request, d_2.b_5));
        }

        ac response;
        try {
            response = chain.b(request);
            // When D() of the first response is later than now, the request is sent again with
            // d_2.b_5.
            if (response.D() > System.currentTimeMillis()) {
                request = builder(request, d_2.b_5);
                response = chain.b(request);
            }
        } catch (ConnectException | SocketTimeoutException e) {
            // Connect and timeout failures are retried once whenever isRetryable allows it, which
            // by default is always. A failure in the retry propagates.
            if (isRetryable(request)) {
                return retry(request, chain);
            } else {
                throw e;
            }
        } catch (IOException e) {
            // Other I/O failures are retried only when isOfflineError holds, which by default
            // means no network is available.
            if (isOfflineError(request, e)) {
                return retry(request, chain);
            } else {
                throw e;
            }
        }
        //服务端错误时重新请求
        if (response.code() >= HttpStatus.INTERNAL_SERVER_ERROR.code() && isRetryable(request)) {
            response = retry(request, chain);
        }
        return response;
    }

    /**
     * 是否是可以重试
     */
    protected boolean isRetryable(aa request) {
        // Subclasses override this to stop retries. The default retries every request.
        return true;
    }

    /**
     * 是否是离线错误
     */
    protected boolean isOfflineError(aa request, Throwable e) {
        return !NetworkUtils.isNetworkAvailable(context);
    }

    private ac retry(aa request, a_2 chain) throws IOException {
        request = request.a_7()
                .b("Cache-Control")
                .b("Pragma")
                .b("If-None-Match")
                .b("If-Modified-Since")
                .a(d_2.c)
                .b();
        return chain.b(request);
    }

    private aa builder(aa request, d_2 cacheControl) {
        return request.a_7()
                //统一的请求头处理
                .b("Cache-Control")
                .b("Pragma")
                .a(cacheControl)
                .b();
    }

}
