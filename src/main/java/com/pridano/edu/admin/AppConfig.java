/*
 * Sets up process-wide services once, when the application starts. onCreate loads the
 * configuration with ConfigStore first, because every later step reads from it. It then installs
 * crash logging, analytics, push registration, optional DNS resolvers, the three HTTP clients for
 * sign-on, business and IM traffic, the router and the object storage endpoint. The talkingdata
 * and aliyun blocks are dereferenced without null checks, so the configuration must provide them.
 * The huawei, xiaomi and HTTP DNS blocks are optional, and their setup is skipped when they are
 * absent.
 */
package com.pridano.edu.admin;

import android.analytics.Analytics;
import android.app.Application;
import android.content.Context;
import android.crash.CrashLogHandler;
import android.edu.admin.business.ApiClient;
import android.edu.admin.sso.CacheInterceptor;
import android.edu.admin.sso.SsoClient;
import android.edu.admin.sso.TokenInterceptor;
import android.edu.admin.sso.UserIdInterceptor;
import android.im.repository.ImRepository;
import android.network.http.DnsManager;
import android.network.http.dns.ServerDnsResolver;
import android.network.httpdns.aliyun.AliyunHttpDns;
import android.network.metrics.MetricsListenerFactory;
import android.network.oss.config.OssConfig;
import android.os.Build;
import android.push.PushRegistrar;
import android.push.PushService;
import android.push.XiaomiPushRegistrar;
import android.router.core.Router;
import android.storage.StorageUtils;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.pridano.edu.admin.config.ConfigStore;
import com.pridano.edu.admin.config.domain.Aliyun;
import com.pridano.edu.admin.config.domain.AliyunHttpDNS;
import com.pridano.edu.admin.config.domain.Config;
import com.pridano.edu.admin.config.domain.Huawei;
import com.pridano.edu.admin.config.domain.Talkingdata;
import com.pridano.edu.admin.config.domain.Xiaomi;
import com.pridano.edu.admin.ui.developer.http.HttpLoggerFactory;
import com.pridano.edu.admin.util.UiUtils;

public class AppConfig extends Application {

    /**
     * Runtimes older than Lollipop cannot load secondary dex files on their own. MultiDex is
     * therefore installed right after the base context is attached, before onCreate runs.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            MultiDex.install(base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Config config = ConfigStore.load(this);
        Talkingdata talkingdata = config.talkingdata;
        Aliyun aliyun = config.aliyun;
        AliyunHttpDNS aliyunHttpDNS = config.aliyunHttpDNS;
        Xiaomi xiaomi = config.xiaomi;
        Huawei huawei = config.huawei;

        // Sets the storage root before anything below asks StorageUtils for a directory (crash,
        // sso, cache and im).
        StorageUtils.setRtlPath(config.rtlPath);

        // CrashLogHandler receives the previously installed default handler together with the
        // crash directory, and becomes the handler for uncaught exceptions on every thread.
        Thread.setDefaultUncaughtExceptionHandler(new CrashLogHandler(Thread.getDefaultUncaughtExceptionHandler(), StorageUtils.getCrashDir(this)));

        // Analytics starts with the app ID from config, a null third argument and the channel read
        // by UiUtils.
        Analytics.getInstance()
                .init(this, talkingdata.appID, null)
                .setChannel(UiUtils.getChannel(this))
                .start();

        // Push registration reports through callbacks that only log, at error level even on
        // success. A failed registration therefore does not stop startup.
        PushService.getInstance().init(this)
                .register(getApplicationContext(), aliyun.appID, aliyun.appSecret, new PushService.Callback() {
                    @Override
                    public void onSuccess(String response) {
                        Log.e("AliyunPush", "init cloudchannel success -- response: " + response + " -- deviceId: " + PushService.getInstance().getDeviceId());
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        Log.e("AliyunPush", "init cloudchannel failed -- errorcode: " + errorCode + " -- errorMessage: " + errorMessage);
                    }
                });

        // A vendor push registrar runs only when its config block exists; a missing block silently
        // skips that channel.
        if (huawei != null) {
            PushRegistrar.getInstance().register(getApplicationContext(), huawei.appID, huawei.appSecret);
        }

        if (xiaomi != null) {
            XiaomiPushRegistrar.getInstance().register(getApplicationContext(), xiaomi.appID, xiaomi.appKey);
        }

        // With an HTTP DNS block, the DNS manager gets three resolvers in this order: two fixed
        // DNS servers, then the HTTP DNS resolver. That resolver's host is overridden only when
        // hostHttpDNS is non-empty.
        if (aliyunHttpDNS != null) {
            AliyunHttpDns aliyunDns = new AliyunHttpDns(this, aliyunHttpDNS.accountID, aliyunHttpDNS.secretKey);
            if (!TextUtils.isEmpty(config.hostHttpDNS)) {
                aliyunDns.setHost(config.hostHttpDNS);
            }

            DnsManager.getInstance().addResolver(new ServerDnsResolver("223.5.5.5"))
                    .addResolver(new ServerDnsResolver("223.6.6.6"))
                    .addResolver(aliyunDns);
        }

        // The sign-on client logs through MetricsListenerFactory in every environment, unlike the
        // two clients below.
        SsoClient.getInstance(this)
                .setBaseUrl(config.ssoServerUrl())
                .withCredentials(config.appID, config.appSecret)
                .addInterceptor(new TokenInterceptor(this))
                .setLogger(net.logging.HttpLogging.Level.BODY, new MetricsListenerFactory())
                .setCacheDir(StorageUtils.getDir(this, "sso"));

        // UserIdInterceptor is added as an application interceptor, while CacheInterceptor and
        // TokenInterceptor are network interceptors, in that order. Non-production builds log
        // through HttpLoggerFactory, and production builds through MetricsListenerFactory.
        ApiClient.getInstance(this)
                .setBaseUrl(config.businessServerUrl())
                .setCredentials(config.appID, config.appSecret)
                .addInterceptor(new UserIdInterceptor(this))
                .addNetworkInterceptor(new CacheInterceptor())
                .addNetworkInterceptor(new TokenInterceptor(this))
                .setLogger(net.logging.HttpLogging.Level.BODY, config.isProd() ? new MetricsListenerFactory() : new HttpLoggerFactory(this))
                .setCache(StorageUtils.getCacheDir(this));

        // Set up like the business client, except for the IM base URL, a fixed API version and a
        // separate im cache directory.
        ImRepository.getInstance(this)
                .setBaseUrl(config.imServerUrl())
                .setApiVersion(10400)
                .setCredentials(config.appID, config.appSecret)
                .addInterceptor(new UserIdInterceptor(this))
                .addNetworkInterceptor(new CacheInterceptor())
                .addNetworkInterceptor(new TokenInterceptor(this))
                .setLogger(net.logging.HttpLogging.Level.BODY, config.isProd() ? new MetricsListenerFactory() : new HttpLoggerFactory(this))
                .setCache(StorageUtils.getDir(this, "im"));

        Router.init(this);

        // The storage endpoint is fixed here rather than read from config.
        OssConfig.getInstance()
                .setEndpoint("oss-cn-hangzhou.aliyuncs.com");
    }
}
