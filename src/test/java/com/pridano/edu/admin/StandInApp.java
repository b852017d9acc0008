package com.pridano.edu.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.edu.admin.sso.SessionStore;
import android.edu.admin.sso.api.AuthRepository;
import android.edu.admin.sso.domain.User;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.ResultEntity;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.pridano.edu.admin.config.ConfigStore;
import com.pridano.edu.admin.config.domain.Config;
import com.pridano.edu.admin.config.settings.ServerConfigs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Date;

import server.StandInServer;

/**
 * One stand-in server per test JVM. start() points the running app at it the way a user does: the
 * developer page saves a copy of the test environment with this host, and the app restarts, so
 * AppConfig.onCreate builds the clients from the saved config. Surefire runs each test class in
 * a JVM of its own, since the app's network singletons outlive a test.
 */
public final class StandInApp {

    private static StandInServer server;

    public static synchronized Context start() throws Exception {
        AppConfig app = (AppConfig) RuntimeEnvironment.getApplication();
        if (server == null) {
            server = StandInServer.launch(0, null);
        }
        Config saved = ServerConfigs.internalTest.copy("stand-in");
        saved.hostHttp = server.getBaseUrl();
        ConfigStore.save(app, saved);
        app.onCreate();
        return app;
    }

    public static StandInServer server() {
        return server;
    }

    private static ActivityController<MainActivity> main;

    /** The app as a user starts it: MainActivity, with the splash's delays run out. */
    public static MainActivity launchMain() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idleFor(1_500);
        return main.get();
    }

    /**
     * Android's part when an activity starts another: takes the intent `from` started last and
     * builds that activity (TemplateActivity and the like host the fragment it names). An intent
     * for the running MainActivity (singleTask) reaches it through onNewIntent.
     */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A next(Activity from) throws Exception {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("an activity was started", intent != null);
        Class<A> clazz = (Class<A>) Class.forName(intent.getComponent().getClassName());
        A activity;
        if (clazz == MainActivity.class && main != null) {
            main.newIntent(intent);
            activity = (A) main.get();
        } else {
            activity = Robolectric.buildActivity(clazz, intent).setup().get();
        }
        idleFor(500);
        return activity;
    }

    /** Android's part on a rotation: the activity is saved, destroyed and built again from its saved state. */
    public static <A extends Activity> A recreate(A activity) {
        ActivityController<A> controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
        controller.recreate();
        return controller.get();
    }

    /** Android's part for an intent to the running MainActivity (singleTask): onNewIntent. */
    public static void deliver(Intent intent) throws InterruptedException {
        main.newIntent(intent);
        idleFor(500);
    }

    /** Android's part when `started` finishes: its result reaches `from`, which started it. */
    public static void finished(Activity from, Activity started) throws InterruptedException {
        assertTrue("the started activity finished", started.isFinishing());
        shadowOf(from).receiveResult(started.getIntent(), shadowOf(started).getResultCode(),
                shadowOf(started).getResultIntent());
        idleFor(500);
    }

    /** The fragment that a TemplateActivity-like host shows in its container. */
    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F shown(Activity host, Class<F> clazz) {
        for (Fragment fragment : ((FragmentActivity) host).getSupportFragmentManager().getFragments()) {
            if (clazz.isInstance(fragment)) {
                return (F) fragment;
            }
        }
        throw new AssertionError(clazz.getSimpleName() + " is not shown");
    }

    /**
     * Runs the main looper's clock on by millis, in small steps with a short real pause between
     * them so that answers from the stand-in server arrive; delayed posts (splash) happen.
     */
    public static void idleFor(long millis) throws InterruptedException {
        for (long step = 0; step < millis; step += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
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
        idleUntil(condition, 10_000);
    }

    public static void idleUntil(Condition condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.holds() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Waits until the paged list shows {@code shown} items and has settled, then scrolls it twice
     * before the main looper runs, as a fling does while the next page loads, and returns the
     * item count once the answers have arrived.
     */
    public static int flingWhileNextPageLoads(RecyclerView list, int shown) throws InterruptedException {
        idleUntil(() -> list.getAdapter().getItemCount() == shown);
        list.scrollBy(0, 300);
        list.scrollBy(0, 300);
        idleFor(1_000);
        return list.getAdapter().getItemCount();
    }
}
