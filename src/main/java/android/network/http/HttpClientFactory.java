/*
 * Builds configured OkHttp clients and Retrofit builders. create reaches the private constructor,
 * which seeds one shared builder with timeouts, a custom DNS and two interceptors. The add and set
 * methods change that builder and return this for chaining. createClient copies the builder's
 * current settings into a fresh builder, optionally with its own SSL socket factory, and
 * createRetrofit builds a client from whatever builder it is given and adds RxJava2, scalar and
 * Gson support. Settings made after createClient do not reach builders it already returned.
 */
package android.network.http;

import android.content.Context;

import android.network.cache.NetworkCache;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import java.io.File;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpClientFactory {
    private final OkHttpClient.Builder clientBuilder;
    private final Context context;

    private HttpClientFactory(Context context) {
        // Keeping the application context when there is one stops the factory from referring to a
        // shorter-lived context such as an Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Application interceptors run in the order added, so the connectivity check and then the
        // app interceptor come before any added later through addInterceptor.
        this.clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .dns(DnsManager.getInstance())
                .addInterceptor(new ConnectivityInterceptor(context, false))
                .addInterceptor(new AppInterceptor(context));
    }

    public HttpClientFactory addInterceptor(Interceptor interceptor) {
        clientBuilder.addInterceptor(interceptor);
        return this;
    }

    public HttpClientFactory addNetworkInterceptor(Interceptor interceptor) {
        clientBuilder.addNetworkInterceptor(interceptor);
        return this;
    }

    public HttpClientFactory setCookieJar(CookieJar cookieJar) {
        clientBuilder.cookieJar(cookieJar);
        return this;
    }

    public HttpClientFactory setCache(File directory) {
        // The cache size is worked out for the given directory, and the Cache goes through
        // NetworkCache.register before it is installed.
        clientBuilder.cache(NetworkCache.register(new Cache(directory, CacheSizeCalculator.calculate(directory))));
        return this;
    }

    public Retrofit.Builder createRetrofit(OkHttpClient.Builder builder) {
        Retrofit.Builder retrofit = new Retrofit.Builder();
        // The client is built at this point, so later changes to the passed builder do not reach
        // it. Scalars is added before Gson because Retrofit uses the first converter that accepts
        // a type.
        retrofit.client(builder.build());
        retrofit.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofit.addConverterFactory(ScalarsConverterFactory.create());
        retrofit.addConverterFactory(GsonConverterFactory.create());
        return retrofit;
    }

    public OkHttpClient.Builder createClient(boolean disableSsl) {
        // Building and then calling newBuilder gives a separate copy, so the SSL change below
        // never alters the shared builder.
        OkHttpClient.Builder builder = clientBuilder.build().newBuilder();

        if (disableSsl) {
            trustAllCertificates(builder);
        }

        return builder;
    }

    // Uses the platform's default trust store; host names keep the client's default verification.
    private void trustAllCertificates(OkHttpClient.Builder builder) {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            X509TrustManager tm = null;
            for (TrustManager candidate : tmf.getTrustManagers()) {
                if (candidate instanceof X509TrustManager) {
                    tm = (X509TrustManager) candidate;
                    break;
                }
            }
            // Without an X509 trust manager the builder keeps its default SSL setup, as it also
            // does when any of the caught exceptions occurs.
            if (tm == null) {
                return;
            }
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{tm}, new SecureRandom());
            // OkHttp is given the trust manager along with the socket factory built from it.
            builder.sslSocketFactory(sslContext.getSocketFactory(), tm);
        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException ignored) {
        }
    }

    public static HttpClientFactory create(Context context) {
        return new HttpClientFactory(context);
    }
}
