/*
 * Keeps the list of running pages and a map from each resumed activity to its page. onResume and
 * onPause drive activity pages, while pages made through newPage call start and stop themselves.
 * Each finished visit removes the page and reports its name and duration to Analytics. All methods
 * lock this instance, and the lock is reentrant, so page.start can reach onPageStart while
 * onResume already holds it.
 */
package android.stats;

import android.analytics.Analytics;
import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tracks which pages (activities and fragments) are shown and for how long. Each finished visit is
 * recorded by {@link Analytics}.
 */
public class PageTracker {

    private static final PageTracker INSTANCE = new PageTracker();

    /**
     * Pages that are started and not yet stopped, in start order.
     */
    private final List<ContextContract> activePages = new ArrayList<>();

    /**
     * The page of each resumed activity, keyed by the activity's toString().
     */
    private final Map<String, ContextContract> activityPages = new HashMap<>();

    private PageTracker() {
    }

    public static PageTracker getInstance() {
        return INSTANCE;
    }

    public synchronized ContextContract newPage(String name) {
        return new ContextContract(this, name);
    }

    /**
     * Starts a page for the activity, named by {@link ContextContract.Listener#getPageName()} when
     * the activity implements it, else by its simple class name.
     */
    public synchronized void onResume(Activity activity) {
        // Keyed by toString, which identifies the instance unless the activity overrides it.
        String key = activity.toString();
        ContextContract page = activityPages.get(key);
        if (page == null) {
            page = newPage(resolveName(activity));
            activityPages.put(key, page);
        }
        page.start();
    }

    public synchronized void onPause(Activity activity) {
        // The mapping is removed, so the next onResume of the same activity makes a fresh page.
        ContextContract page = activityPages.remove(activity.toString());
        if (page != null) {
            page.stop();
        }
    }

    /**
     * Stops every started page (each visit is still recorded) and forgets them.
     */
    public synchronized void clear() {
        // The list is copied first because each stop calls onPageEnd, which removes entries from
        // activePages while the loop runs.
        List<ContextContract> pages = new ArrayList<>(activePages);
        for (ContextContract page : pages) {
            page.stop();
        }
        activePages.clear();
        activityPages.clear();
    }

    /**
     * @return the names of the pages that are shown now, in start order
     */
    public synchronized List<String> getActivePages() {
        List<String> names = new ArrayList<>();
        for (ContextContract page : activePages) {
            names.add(page.getName());
        }
        return names;
    }

    synchronized void onPageStart(ContextContract page) {
        activePages.add(page);
    }

    synchronized void onPageEnd(ContextContract page, long duration) {
        // ContextContract does not override equals, so removal matches this exact instance.
        activePages.remove(page);
        Analytics.getInstance().trackPage(page.getName(), duration);
    }

    private static String resolveName(Object page) {
        String name = null;
        if (page instanceof ContextContract.Listener) {
            name = ((ContextContract.Listener) page).getPageName();
        }
        // A null or empty name falls back to the simple class name, e.g. an activity class
        // MainActivity gives "MainActivity".
        return TextUtils.isEmpty(name) ? page.getClass().getSimpleName() : name;
    }
}
