package android.edu.admin.business;

import android.content.Context;
import android.network.http.HttpClientFactory;
import android.network.resty.signing.SignInterceptor;
import android.network.resty.signing.app.AppSignInterceptor;

import b.ag;
import app.http.cache.a_2;
import app.http.cache.b_2;
import app.http.cache.c_2;
import app.http.cache.d_2;
import app.http.cache.e_2;
import b.u;
import b.x;

import d.n;

import java.io.File;

/**
 * Process-wide singleton: setters change shared state that every caller sees.
 */
public class ApiClient {
    private final HttpClientFactory client;
    private final Context context;
    private SignInterceptor credentials;
    private b.a.a_2 logger;
    private String appKey;

    private static volatile ApiClient instance;

    private ApiClient(Context context) {
        // Keeps the application context, so the singleton does not hold on to an Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;

        this.client = HttpClientFactory.create(context)
                .addInterceptor(new e_2(context))
                .addInterceptor(new b_2())
                .addInterceptor(new a_2(context))
                .addInterceptor(new c_2())
                .addNetworkInterceptor(new d_2())
                .addInterceptor(new ag(context, true));
    }

    /**
     * Credentials are read only in build, so set them before building.
     */
    public ApiClient setCredentials(String gateway, String valet) {
        this.credentials = new AppSignInterceptor(context, gateway, valet);
        return this;
    }

    public ApiClient addInterceptor(u interceptor) {
        client.addInterceptor(interceptor);
        return this;
    }

    public ApiClient addNetworkInterceptor(u interceptor) {
        client.addNetworkInterceptor(interceptor);
        return this;
    }

    /**
     * Without this call the logger stays null when build runs.
     */
    public ApiClient setLogger(b.a.a_2.c_2 level, b.a.a_2.b_2 sink) {
        logger = new b.a.a_2(sink);
        logger.a(level);
        return this;
    }

    public ApiClient setCache(File file) {
        client.setCache(file);
        return this;
    }

    public ApiClient setAppKey(String apiKey) {
        this.appKey = apiKey;
        return this;
    }

    public n build() {
        // Signing and logging are attached only here, so later setter calls do not affect clients
        // that were already built.
        x.a_2 okClient = client.createClient(false).b(credentials).b(logger);

        return client.createRetrofit(okClient).a(appKey).b();
    }

    /**
     * Only the first call's context is used; later contexts are ignored.
     */
    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null)
            instance = new ApiClient(context);

        return instance;
    }
}
