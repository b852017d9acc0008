/*
 * Holds one process-wide configuration for building the Retrofit client used by IM endpoints. The
 * private constructor starts an HttpClientFactory with a fixed chain of header, caching, gzip and
 * connectivity interceptors. Fluent setters then add interceptors, the cache directory,
 * credentials, a logger, the base URL and the API version. buildRetrofit reads that state at call
 * time, so setters must run before it. getInstance creates the object once and returns the same
 * instance afterwards.
 */
package android.im.repository;

import android.content.Context;
import android.network.http.HttpClientFactory;
import android.network.resty.signing.SignInterceptor;
import android.network.resty.signing.app.AppSignInterceptor;

import android.network.http.ConnectivityInterceptor;
import app.http.cache.OfflineCacheInterceptor;
import app.http.cache.ConditionalRequestInterceptor;
import app.http.cache.GzipResponseInterceptor;
import app.http.cache.DefaultCacheControlInterceptor;
import app.http.cache.UserAgentInterceptor;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import net.logging.HttpLogging;

import retrofit2.Retrofit;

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
    /**
     * Used in the URL path; 10 yields "v10".
     */
    private int apiVersion = 10;

    private SignInterceptor restClient;

    private HttpLogging eventListener;

    private ImRepository(Context context) {
        // The application context is kept when available, so the singleton does not hold on to a
        // short-lived component.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.httpBuilder = HttpClientFactory.create(context)
                .addInterceptor(new UserAgentInterceptor(context))
                .addInterceptor(new ConditionalRequestInterceptor())
                .addInterceptor(new OfflineCacheInterceptor(context))
                .addInterceptor(new GzipResponseInterceptor())
                .addNetworkInterceptor(new DefaultCacheControlInterceptor())
                .addInterceptor(new ConnectivityInterceptor(context, true));
    }

    public ImRepository setCredentials(String appId, String appKey) {
        // The signing interceptor is only stored here; it is added to a client in buildRetrofit.
        this.restClient = new AppSignInterceptor(this.context, appId, appKey);
        return this;
    }

    public ImRepository addInterceptor(Interceptor interceptor) {
        this.httpBuilder.addInterceptor(interceptor);
        return this;
    }

    public ImRepository addNetworkInterceptor(Interceptor interceptor) {
        this.httpBuilder.addNetworkInterceptor(interceptor);
        return this;
    }

    public ImRepository setLogger(HttpLogging.Level factory, HttpLogging.LoggerFactory timeStamp) {
        // The logger is added as a network interceptor in buildRetrofit.
        this.eventListener = new HttpLogging(timeStamp);
        eventListener.setLevel(factory);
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

    /**
     * With baseUrl "B" and apiVersion 10 this returns "B/api/app/v10/"; the trailing slash lets
     * Retrofit resolve relative paths such as "imMessage/getMessageHistory" beneath it.
     */
    public String getApiUrl() {
        return String.format(Locale.getDefault(), "%s/api/app/v%d/", this.baseUrl, this.apiVersion);
    }


    /**
     * Each call creates a new client and Retrofit. restClient and eventListener are appended as
     * network interceptors, so setCredentials and setLogger should be called first; OkHttp rejects
     * a null interceptor.
     */
    public Retrofit buildRetrofit() {
        OkHttpClient.Builder builder = this.httpBuilder.createClient(false)
                .addNetworkInterceptor(this.restClient)
                .addNetworkInterceptor(this.eventListener);
        return this.httpBuilder.createRetrofit(builder)
                .baseUrl(this.getApiUrl())
                .build();
    }

    /**
     * Synchronized lazy creation: only the Context from the first call is used, and later
     * arguments are ignored.
     */
    public static synchronized ImRepository getInstance(Context context) {
        if (instance == null) {
            instance = new ImRepository(context);
        }
        return instance;
    }
}
