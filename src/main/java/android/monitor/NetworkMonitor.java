/*
 * A lazily created singleton holds a bounded list of finished traces. newRequest() hands out a
 * trace bound to this monitor, the trace's send() calls record(), and getTraces() returns a
 * snapshot. The list is guarded by its own lock.
 */
package android.monitor;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 网络请求监控: 每个请求一个 {@link RequestTrace}，请求结束时 send() 把它交回这里.
 * 保留最近的 {@link #MAX_TRACES} 条，供调试查看.
 */
public final class NetworkMonitor {
    public static final int MAX_TRACES = 100;
    private static final String TAG = "NetworkMonitor";

    private static volatile NetworkMonitor instance;

    private final LinkedList<RequestTrace> traces = new LinkedList<>();

    private NetworkMonitor() {
    }

    /**
     * instance is volatile, so the double-checked lock publishes a fully built monitor.
     */
    public static NetworkMonitor getInstance() {
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    instance = new NetworkMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * 开始跟踪一个请求
     */
    public RequestTrace newRequest(String url, String method) {
        return new RequestTrace(this, url, method);
    }

    /**
     * 已结束的请求，最新的在最后
     */
    public List<RequestTrace> getTraces() {
        synchronized (traces) {
            return new ArrayList<>(traces);
        }
    }

    void record(RequestTrace trace) {
        synchronized (traces) {
            traces.add(trace);
            // Example: the 101st record drops the oldest trace, which keeps 100.
            while (traces.size() > MAX_TRACES) {
                traces.removeFirst();
            }
        }
        // The trace is logged outside the lock, and only when DEBUG is loggable for the tag.
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, trace.toString());
        }
    }
}
