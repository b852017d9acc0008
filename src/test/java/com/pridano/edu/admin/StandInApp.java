package com.pridano.edu.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.edu.admin.business.ApiClient;
import android.edu.admin.sso.CacheInterceptor;
import android.edu.admin.sso.SessionStore;
import android.edu.admin.sso.SsoClient;
import android.edu.admin.sso.TokenInterceptor;
import android.edu.admin.sso.UserIdInterceptor;
import android.edu.admin.sso.api.AuthRepository;
import android.edu.admin.sso.domain.User;
import android.im.repository.ImRepository;
import android.network.http.RequestCallbacks;
import android.network.metrics.MetricsListenerFactory;
import android.network.resty.domain.ResultEntity;
import android.os.Looper;
import android.storage.StorageUtils;

import com.pridano.edu.admin.config.ConfigStore;
import com.pridano.edu.admin.config.domain.Config;
import com.pridano.edu.admin.config.settings.ServerConfigs;
import com.pridano.edu.admin.ui.developer.http.HttpLoggerFactory;

import net.logging.HttpLogging;

import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import server.StandInServer;

/**
 * One stand-in server per test run, with the app's network singletons pointed at it the way
 * AppConfig.onCreate builds them from the saved config. The singletons outlive a test, so every
 * test works with the context they were built with.
 */
public final class StandInApp {

    private static Context context;

    public static synchronized Context start() throws Exception {
        if (context != null) {
            return context;
        }
        Context app = RuntimeEnvironment.getApplication();
        // As the developer page does: a copy of the test environment with another host, saved.
        Config saved = ServerConfigs.internalTest.copy("stand-in");
        saved.hostHttp = StandInServer.start(0);
        ConfigStore.save(app, saved);
        Config config = ConfigStore.load(app);

        SsoClient.getInstance(app)
                .setBaseUrl(config.ssoServerUrl())
                .withCredentials(config.appID, config.appSecret)
                .addInterceptor(new TokenInterceptor(app))
                .setLogger(HttpLogging.Level.BODY, new MetricsListenerFactory())
                .setCacheDir(StorageUtils.getDir(app, "sso"));
        ApiClient.getInstance(app)
                .setBaseUrl(config.businessServerUrl())
                .setCredentials(config.appID, config.appSecret)
                .addInterceptor(new UserIdInterceptor(app))
                .addNetworkInterceptor(new CacheInterceptor())
                .addNetworkInterceptor(new TokenInterceptor(app))
                .setLogger(HttpLogging.Level.BODY, new HttpLoggerFactory(app))
                .setCache(StorageUtils.getCacheDir(app));
        ImRepository.getInstance(app)
                .setBaseUrl(config.imServerUrl())
                .setApiVersion(10400)
                .setCredentials(config.appID, config.appSecret)
                .addInterceptor(new UserIdInterceptor(app))
                .addNetworkInterceptor(new CacheInterceptor())
                .addNetworkInterceptor(new TokenInterceptor(app))
                .setLogger(HttpLogging.Level.BODY, new HttpLoggerFactory(app))
                .setCache(StorageUtils.getDir(app, "im"));
        context = app;
        return context;
    }

    /** Signs in through AuthRepository and keeps the session as LoginFragment does. */
    public static User signIn(String phone, String password) throws Exception {
        Context app = start();
        Recorder<ResultEntity<User>> login = new Recorder<>();
        AuthRepository.getInstance(app).login("test", phone, password, login);
        ResultEntity<User> entity = login.await(Recorder.SUCCESS).entity;
        assertTrue(entity.msg, entity.isOK());
        SessionStore.setToken(app, entity.result.token);
        SessionStore.setUserId(app, entity.result.userID);
        return entity.result;
    }

    /** Notes which slot of the callback was reached; await runs the main looper until one was. */
    public static final class Recorder<T> extends RequestCallbacks.ResultCallback<T> {
        public static final String SUCCESS = "success", EMPTY = "empty", ERROR = "error";

        public String slot;
        public T entity;
        public Throwable error;

        @Override
        public void onSuccess(Date start, Date end, T result) {
            slot = SUCCESS;
            entity = result;
        }

        @Override
        public void onEmpty(Date start, Date end) {
            slot = EMPTY;
        }

        @Override
        public void onError(Throwable throwable) {
            slot = ERROR;
            error = throwable;
        }

        public Recorder<T> await(String expected) throws InterruptedException {
            idleUntil(() -> slot != null);
            assertEquals("slot reached (error: " + error + ")", expected, slot);
            return this;
        }
    }

    public interface Condition {
        boolean holds();
    }

    /** Runs the main looper, where results are delivered, for up to 10 s until the condition holds. */
    public static void idleUntil(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.holds() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
