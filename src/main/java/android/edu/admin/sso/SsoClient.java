/*
 * Configures and builds the Retrofit instance used for sign-on calls. The single shared instance
 * wraps an HttpClientFactory that is preloaded with user-agent, conditional-request,
 * offline-cache, gzip, cache-control and connectivity interceptors. The fluent setters add
 * signing, logging, extra network interceptors, a cache directory and the base URL, and build
 * combines all of these into a Retrofit. AuthRepository builds from this singleton in its
 * constructor, so configuration must be finished before AuthRepository.getInstance is first
 * called.
 */
package android.edu.admin.sso;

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

public class SsoClient {
    private String baseUrl;
    private final HttpClientFactory builder;
    private final Context context;
    private SignInterceptor credentials;
    private HttpLogging cacheConfig;

    private static volatile SsoClient instance;

    private SsoClient(Context context) {
        // The application context is kept when available, so the long-lived singleton does not
        // hold on to a shorter-lived context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        builder = HttpClientFactory.create(context)
                .addInterceptor(new UserAgentInterceptor(context))
                .addInterceptor(new ConditionalRequestInterceptor())
                .addInterceptor(new OfflineCacheInterceptor(context))
                .addInterceptor(new GzipResponseInterceptor())
                .addNetworkInterceptor(new DefaultCacheControlInterceptor())
                .addInterceptor(new ConnectivityInterceptor(context, true));
    }

    public SsoClient withCredentials(String appKey, String appSecret) {
        credentials = new AppSignInterceptor(context, appKey, appSecret);
        return this;
    }

    /**
     * Despite the method name, the interceptor is added as a network interceptor on the shared
     * factory, and each call adds one more.
     */
    public SsoClient addInterceptor(Interceptor interceptor) {
        builder.addNetworkInterceptor(interceptor);
        return this;
    }

    public SsoClient setLogger(HttpLogging.Level cacheControl, HttpLogging.LoggerFactory cacheStorage) {
        cacheConfig = new HttpLogging(cacheStorage);
        cacheConfig.setLevel(cacheControl);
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

    public Retrofit build() {
        // credentials and cacheConfig are added exactly as they are, so withCredentials and
        // setLogger must be called before build, just as setBaseUrl must be called for baseUrl.
        OkHttpClient.Builder clientBuilder = builder.createClient(false)
                .addNetworkInterceptor(credentials)
                .addNetworkInterceptor(cacheConfig);
        return builder.createRetrofit(clientBuilder)
                .baseUrl(baseUrl)
                .build();
    }

    /**
     * The first caller's context creates the instance; contexts passed later are ignored.
     */
    public static synchronized SsoClient getInstance(Context context) {
        if (instance == null)
            instance = new SsoClient(context);

        return instance;
    }
}
