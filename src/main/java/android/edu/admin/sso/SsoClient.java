package android.edu.admin.sso;

import android.content.Context;
import android.network.http.HttpClientFactory;
import android.network.resty.signing.SignInterceptor;
import android.network.resty.signing.app.AppSignInterceptor;

import b.ag;
import b.u;
import b.x;

import d.n;

import java.io.File;

public class SsoClient {
    private String baseUrl;
    private final HttpClientFactory builder;
    private final Context context;
    private SignInterceptor credentials;
    private b.a.a_2 cacheConfig;

    private static volatile SsoClient instance;

    private SsoClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        builder = HttpClientFactory.create(context)
                .addInterceptor(new b.c.e_2(context))
                .addInterceptor(new b.c.b_2())
                .addInterceptor(new b.c.a_2(context))
                .addInterceptor(new b.c.c_2())
                .addNetworkInterceptor(new b.c.d_2())
                .addInterceptor(new ag(context, true));
    }

    public SsoClient withCredentials(String appKey, String appSecret) {
        credentials = new AppSignInterceptor(context, appKey, appSecret);
        return this;
    }

    public SsoClient addInterceptor(u interceptor) {
        builder.addNetworkInterceptor(interceptor);
        return this;
    }

    public SsoClient withCache(b.a.a_2.c_2 cacheControl, b.a.a_2.b_2 cacheStorage) {
        cacheConfig = new b.a.a_2(cacheStorage);
        cacheConfig.a(cacheControl);
        return this;
    }

    public SsoClient setCacheDir(File dir) {
        builder.setCache(dir);
        return this;
    }

    public SsoClient setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public n build() {
        x.a_2 clientBuilder = builder.createClient(false)
                .b(credentials)
                .b(cacheConfig);
        return builder.createRetrofit(clientBuilder)
                .a(baseUrl)
                .b();
    }

    public static synchronized SsoClient getInstance(Context context) {
        if (instance == null)
            instance = new SsoClient(context);

        return instance;
    }
}
