/*
 * Keeps one process-wide tracker that stores analytics records in a bounded in-memory list and
 * writes each one to the debug log. Callers configure it with init and setChannel, may bind a user
 * with signIn or bindUser, and then call track or trackPage. Each record copies the user id and
 * channel that are current when it is built, so later changes never alter earlier records. Every
 * public method synchronizes on the single instance; that one lock guards both the list and the
 * configuration fields. start only sets a flag, and recording never checks it.
 */
package android.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's event tracker. Events, page visits and sign-ins are recorded locally, in memory and in
 * the log; nothing is sent anywhere.
 */
public class Analytics {

    private static final String TAG = "Analytics";

    /**
     * Only the newest records are kept.
     */
    private static final int MAX_RECORDS = 500;

    /**
     * The values stored in Record.type. signIn, track and trackPage each use exactly one of them.
     */
    public static final String TYPE_EVENT = "event";
    public static final String TYPE_PAGE = "page";
    public static final String TYPE_SIGN_IN = "sign_in";

    /**
     * One recorded event. For a page visit, name is the page and duration its time on screen in
     * milliseconds.
     */
    public static class Record {
        public final String type;
        public final String name;
        public final String label;
        public final Map<String, Object> params;
        public final long duration;
        /**
         * Copied from the tracker when the record is built, so a later bindUser, signIn or
         * setChannel leaves this record unchanged.
         */
        public final String userId;
        public final String channel;
        /**
         * Wall-clock creation time in milliseconds since the epoch, taken in the constructor
         * rather than passed in by the caller.
         */
        public final long time;

        Record(String type, String name, String label, Map<String, ?> params, long duration, String userId, String channel) {
            this.type = type;
            this.name = name;
            this.label = label;
            // The caller's map is copied into a new HashMap, so the caller can reuse or change it
            // afterwards. A null map becomes the shared immutable empty map, so params is never
            // null, though it may reject writes.
            this.params = params == null ? Collections.<String, Object>emptyMap() : new HashMap<String, Object>(params);
            this.duration = duration;
            this.userId = userId;
            this.channel = channel;
            this.time = System.currentTimeMillis();
        }

        @Override
        public String toString() {
            // Example: a visit to page home shown for 1200 ms prints page:home 1200ms, and an
            // event home with label tab2 prints event:home/tab2. A zero or negative duration adds
            // no suffix.
            return type + ":" + name + (label == null ? "" : "/" + label) + (duration > 0 ? " " + duration + "ms" : "");
        }
    }

    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static final Analytics INSTANCE = new Analytics();

    /**
     * Reached only through synchronized methods, so the instance lock guards it; add relies on its
     * callers already holding that lock.
     */
    private final List<Record> records = new ArrayList<>();

    private String appId;
    private String channel;
    private String userId;
    private String userName;
    /**
     * Only isStarted reads it, and nothing in this class ever sets it back to false.
     */
    private boolean started;

    private Analytics() {
    }

    public static Analytics getInstance() {
        return INSTANCE;
    }

    /**
     * Records are kept in memory only, so the context is not held.
     */
    public synchronized Analytics init(Context context, String appId, String channel) {
        // appId is stored only so getAppId can return it; no record carries it. Returns this so
        // calls can be chained.
        this.appId = appId;
        this.channel = channel;
        return this;
    }

    public synchronized Analytics setChannel(String channel) {
        // Affects only records made after this call, because each record copies the channel when
        // it is built.
        this.channel = channel;
        return this;
    }

    /**
     * Starts the session; records made before it are kept too.
     */
    public synchronized void start() {
        started = true;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    public synchronized String getAppId() {
        return appId;
    }

    public synchronized String getChannel() {
        return channel;
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized String getUserName() {
        return userName;
    }

    /**
     * Records that the user signed in; later records carry the user id.
     */
    public synchronized void signIn(String userId, String name) {
        this.userId = userId;
        this.userName = name;
        // The sign-in record uses the new user id both as its name and as its userId, with the
        // display name as its label.
        add(new Record(TYPE_SIGN_IN, userId, name, null, 0, userId, channel));
    }

    /**
     * Binds later records to a user. Null unbinds.
     */
    public synchronized void bindUser(String userId, String name) {
        // Unlike signIn, no record is added, so AppManager.reset can unbind the user without
        // leaving an entry in the list.
        this.userId = userId;
        this.userName = name;
    }

    /**
     * Records an event, e.g. the tab a user picked on a page.
     *
     * @param eventId what happened (usually the page's title)
     * @param label   which item, may be null
     * @param params  extra values, may be null
     */
    public synchronized void track(String eventId, String label, Map<String, ?> params) {
        // Duration 0 keeps the time suffix out of the event's log line.
        add(new Record(TYPE_EVENT, eventId, label, params, 0, userId, channel));
    }

    /**
     * Records one visit of a page that was shown for duration milliseconds.
     */
    public synchronized void trackPage(String pageName, long duration) {
        // pageName becomes the record's name, and the label stays null.
        add(new Record(TYPE_PAGE, pageName, null, null, duration, userId, channel));
    }

    /**
     * @return a copy of the kept records, oldest first
     */
    public synchronized List<Record> getRecords() {
        return new ArrayList<>(records);
    }

    private void add(Record record) {
        // Callers already hold the instance lock. Once the 501st record is appended, the one at
        // index 0 is removed, so the list never holds more than 500. Removing from the front
        // shifts every remaining element down by one.
        records.add(record);
        if (records.size() > MAX_RECORDS) {
            records.remove(0);
        }
        // The record is logged after trimming, at debug level under the Analytics tag.
        Log.d(TAG, record.toString());
    }
}
