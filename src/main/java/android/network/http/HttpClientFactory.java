package android.network.http;

import android.content.Context;

import b.ag;
import b.m;
import b.u;
import b.x;

import d.n;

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
    private final x.a_2 clientBuilder;
    private final Context context;

    private HttpClientFactory(Context context) {
        // Falls back to the given context when getApplicationContext returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.clientBuilder = new x.a_2()
                .a(30, TimeUnit.SECONDS)
                .b(15, TimeUnit.SECONDS)
                .c(15, TimeUnit.SECONDS)
                .a(new ag(context, false))
                .a(new AppInterceptor(context));
    }

    /**
     * Changes the shared clientBuilder, which every later createClient call starts from.
     */
    public HttpClientFactory addInterceptor(u interceptor) {
        clientBuilder.a(interceptor);
        return this;
    }

    public HttpClientFactory addNetworkInterceptor(u interceptor) {
        clientBuilder.b(interceptor);
        return this;
    }

    public HttpClientFactory setCookieJar(m cookieJar) {
        clientBuilder.a(cookieJar);
        return this;
    }

    public HttpClientFactory setCache(File directory) {
        clientBuilder.a(new b.c_2(directory, CacheSizeCalculator.calculate(directory)));
        return this;
    }

    public n.a_2 createRetrofit(x.a_2 builder) {
        n.a_2 retrofit = new n.a_2();
        retrofit.a(builder.a());
        retrofit.a(d.a.a.h.a());
        retrofit.a(d.b.b.c_2.a());
        retrofit.a(d.b.a.a_2.a());
        return retrofit;
    }

    public x.a_2 createClient(boolean disableSsl) {
        // SSL setup is applied only when disableSsl is true.
        x.a_2 builder = clientBuilder.a().a_18();

        if (disableSsl) {
            trustAllCertificates(builder);
        }

        return builder;
    }

    // Uses the platform's default trust store; host names keep the client's default verification.
    private void trustAllCertificates(x.a_2 builder) {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            X509TrustManager tm = null;
            // The first X509TrustManager found is used.
            for (TrustManager candidate : tmf.getTrustManagers()) {
                if (candidate instanceof X509TrustManager) {
                    tm = (X509TrustManager) candidate;
                    break;
                }
            }
            if (tm == null) {
                // No X509TrustManager: the builder is left unchanged.
                return;
            }
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{tm}, new SecureRandom());
            builder.a(sslContext.getSocketFactory(), tm);
        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException ignored) {
        }
    }

    /**
     * Each call creates a factory with its own clientBuilder.
     */
    public static HttpClientFactory create(Context context) {
        return new HttpClientFactory(context);
    }
}
