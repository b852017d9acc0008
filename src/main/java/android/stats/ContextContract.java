/*
 * Holds one page's visit state for PageTracker. start records the uptime and reports the page as
 * active; stop computes the elapsed time and reports it. startTime doubles as the running flag, so
 * repeated start or stop calls are ignored.
 */
package android.stats;

import android.os.SystemClock;

/**
 * One tracked page: a screen that is started when it becomes visible and stopped when it leaves.
 * Made by {@link PageTracker#newPage(String)}; each start/stop pair is recorded as one visit.
 */
public class ContextContract {

    /**
     * A screen that names itself for page tracking.
     */
    public interface Listener {

        /**
         * @return the name the page is recorded under; null or empty lets the caller pick one
         */
        String getPageName();
    }

    private final PageTracker tracker;
    private final String name;

    /**
     * Uptime at the last start, or -1 while the page is stopped.
     */
    private long startTime = -1;

    ContextContract(PageTracker tracker, String name) {
        this.tracker = tracker;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isStarted() {
        return startTime >= 0;
    }

    /**
     * A second start without a stop in between keeps the first start time.
     */
    public void start() {
        if (startTime < 0) {
            // uptimeMillis does not advance during deep sleep, so sleep time is left out of the
            // duration.
            startTime = SystemClock.uptimeMillis();
            tracker.onPageStart(this);
        }
    }

    /**
     * A stop without a start records nothing.
     */
    public void stop() {
        if (startTime >= 0) {
            // For example, a page started at 1000 and stopped at 4500 records 3500 ms. startTime
            // is cleared before the callback, so the page already reads as stopped there.
            long duration = SystemClock.uptimeMillis() - startTime;
            startTime = -1;
            tracker.onPageEnd(this, duration);
        }
    }
}
