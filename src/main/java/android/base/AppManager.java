/*
 * A process-wide singleton whose reset clears the per-account state held by PageTracker and
 * Analytics.
 */
package android.base;

import android.analytics.Analytics;
import android.stats.PageTracker;

/**
 * App-wide state kept by the android.* libraries across screens.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /**
     * Forgets the state tied to the current account or server: the open page sessions (each is
     * recorded as it stops) and the user the analytics records are bound to.
     */
    public void reset() {
        // Pages are cleared before the user is unbound, so any page records made during clear
        // still carry the current user id; records copy that id when they are built.
        PageTracker.getInstance().clear();
        Analytics.getInstance().bindUser(null, null);
    }
}
