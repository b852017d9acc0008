/*
 * Configures and builds Retrofit clients through one process-wide instance. The constructor wraps
 * an HttpClientFactory and registers a fixed set of interceptors. The chained setters then add
 * credentials, a logger, a cache, extra interceptors and a base URL. build reads credentials,
 * logger and appKey at the moment it runs, so every setter must be called before it.
 */
package android.edu.admin.business;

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

public class ApiClient {
    private final HttpClientFactory client;
    private final Context context;
    private SignInterceptor credentials;
    private HttpLogging logger;
    private String appKey;

    private static volatile ApiClient instance;

    private ApiClient(Context context) {
        // Keeps the application context when there is one, so the shared instance does not hold a
        // shorter-lived context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;

        // Interceptors are registered in the order written here; the factory and interceptors
        // receive the context argument as passed, not the stored one.
        this.client = HttpClientFactory.create(context)
                .addInterceptor(new UserAgentInterceptor(context))
                .addInterceptor(new ConditionalRequestInterceptor())
                .addInterceptor(new OfflineCacheInterceptor(context))
                .addInterceptor(new GzipResponseInterceptor())
                .addNetworkInterceptor(new DefaultCacheControlInterceptor())
                .addInterceptor(new ConnectivityInterceptor(context, true));
    }

    public ApiClient setCredentials(String gateway, String valet) {
        // Builds a new signing interceptor each call, replacing any earlier one.
        this.credentials = new AppSignInterceptor(context, gateway, valet);
        return this;
    }

    public ApiClient addInterceptor(Interceptor interceptor) {
        client.addInterceptor(interceptor);
        return this;
    }

    public ApiClient addNetworkInterceptor(Interceptor interceptor) {
        client.addNetworkInterceptor(interceptor);
        return this;
    }

    public ApiClient setLogger(HttpLogging.Level level, HttpLogging.LoggerFactory sink) {
        logger = new HttpLogging(sink);
        logger.setLevel(level);
        return this;
    }

    public ApiClient setCache(File file) {
        client.setCache(file);
        return this;
    }

    /**
     * Stores the value that build passes to Retrofit's baseUrl.
     */
    public ApiClient setBaseUrl(String apiKey) {
        this.appKey = apiKey;
        return this;
    }

    public Retrofit build() {
        // The signing interceptor and logger are appended as network interceptors after everything
        // registered before, including those added through addNetworkInterceptor.
        OkHttpClient.Builder okClient = client.createClient(false).addNetworkInterceptor(credentials).addNetworkInterceptor(logger);

        return client.createRetrofit(okClient).baseUrl(appKey).build();
    }

    /**
     * Synchronized lazy creation; only the first caller's context is used, and because the
     * instance is shared, every setter changes configuration for all callers.
     */
    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null)
            instance = new ApiClient(context);

        return instance;
    }
}
