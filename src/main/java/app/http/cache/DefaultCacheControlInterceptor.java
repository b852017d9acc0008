package app.http.cache;

import android.text.TextUtils;

import b.aa;
import b.ac;
import b.b.c.f;
import b.d_2;
import b.u;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 用于检查header里设置的缓存时间.
 */
public class DefaultCacheControlInterceptor implements u {

    private final int maxAge;

    public DefaultCacheControlInterceptor() {
        // By default, the rewritten cache time is 3 seconds.
        this(3);
    }

    public DefaultCacheControlInterceptor(int maxAge) {
        this.maxAge = maxAge;
    }

    @Override
    public ac a(a_2 chain) throws IOException {
        aa request = chain.a();
        ac response = chain.b(request);
        //请求成功且没有缓存相关的header时，把cache时间修改为maxAge秒
        if (!f.K(request.aT())
                && response.eW()
                && TextUtils.isEmpty(response.z("Last-Modified"))
                && TextUtils.isEmpty(response.z("ETag"))
                && TextUtils.isEmpty(response.z("Expires"))
                && TextUtils.isEmpty(response.z("Age"))) {
            boolean rewrite = true;
            if (!TextUtils.isEmpty(response.z("Cache-Control"))
                    || !TextUtils.isEmpty(response.z("Pragma"))) {
                d_2 cacheControl = response.b_4();
                rewrite = cacheControl.eK() || cacheControl.eL();
            }
            if (rewrite) {
                response = response.a_9()
                        .b("Pragma")
                        .a("Cache-Control", new d_2.a_2()
                                .a(maxAge, TimeUnit.SECONDS)
                                .a_6()
                                .toString())
                        .e();
            }
        }
        return response;
    }
}
