package android.im.repository;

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
import java.util.Locale;

/**
 * im 通讯数据访问对象
 */
public class ImRepository {
    private static volatile ImRepository instance;

    private final Context context;
    private final HttpClientFactory httpBuilder;

    private String baseUrl;
    private int apiVersion = 10;

    private SignInterceptor restClient;

    private b.a.a_2 eventListener;

    private ImRepository(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.httpBuilder = HttpClientFactory.create(context)
                .addInterceptor(new e_2(context))
                .addInterceptor(new b_2())
                .addInterceptor(new a_2(context))
                .addInterceptor(new c_2())
                .addNetworkInterceptor(new d_2())
                .addInterceptor(new ag(context, true));
    }

    public ImRepository setCredentials(String appId, String appKey) {
        this.restClient = new AppSignInterceptor(this.context, appId, appKey);
        return this;
    }

    public ImRepository addInterceptor(u interceptor) {
        this.httpBuilder.addInterceptor(interceptor);
        return this;
    }

    public ImRepository addNetworkInterceptor(u interceptor) {
        this.httpBuilder.addNetworkInterceptor(interceptor);
        return this;
    }

    public ImRepository setEventListener(b.a.a_2.c_2 factory, b.a.a_2.b_2 timeStamp) {
        this.eventListener = new b.a.a_2(timeStamp);
        eventListener.a(factory);
        return this;
    }

    public ImRepository setCache(File cacheDir) {
        this.httpBuilder.setCache(cacheDir);
        return this;
    }

    public ImRepository setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public ImRepository setApiVersion(int apiVersion) {
        this.apiVersion = apiVersion;
        return this;
    }

    public String getApiUrl() {
        return String.format(Locale.getDefault(), "%s/api/app/v%d/", this.baseUrl, this.apiVersion);
    }


    public n buildRetrofit() {
        x.a_2 builder = this.httpBuilder.createClient(false)
                .b(this.restClient)
                .b(this.eventListener);
        return this.httpBuilder.createRetrofit(builder)
                .a(this.getApiUrl())
                .b();
    }

    public static synchronized ImRepository getInstance(Context context) {
        if (instance == null) {
            instance = new ImRepository(context);
        }
        return instance;
    }
}
