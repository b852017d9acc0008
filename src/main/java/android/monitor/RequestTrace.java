/*
 * Each mark call stamps the wall clock into its field, and the response and failure handlers fill
 * in url, status, error and attributes. send() passes the trace once to the monitor that created
 * it, and toString() builds the line NetworkMonitor logs. A time of zero means that stage was
 * never marked, and a size or duration of -1 means unknown.
 */
package android.monitor;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 一个请求的跟踪记录: 各阶段的时间点(毫秒)、状态码、大小、耗时和失败原因.
 * send() 之后交给 {@link NetworkMonitor}，同一记录只交一次.
 */
public class RequestTrace {
    private final NetworkMonitor monitor;
    private final long createdAt = System.currentTimeMillis();

    private String url;
    private String method;
    private long protocolAt;
    private long requestSentAt;
    private long responseStartAt;
    private long responseSize = -1;
    private long elapsed = -1;
    private int statusCode;
    private Map<String, String> attributes = Collections.emptyMap();
    private Exception error;
    private boolean sent;

    RequestTrace(NetworkMonitor monitor, String url, String method) {
        this.monitor = monitor;
        this.url = url;
        this.method = method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void markProtocol() {
        protocolAt = System.currentTimeMillis();
    }

    public void markRequestSent() {
        requestSentAt = System.currentTimeMillis();
    }

    public void markResponseStart() {
        responseStartAt = System.currentTimeMillis();
    }

    public void setResponseSize(long responseSize) {
        this.responseSize = responseSize;
    }

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    /**
     * 收到响应
     */
    public void onResponse(String url, int statusCode, Map<String, String> attributes) {
        if (url != null) {
            this.url = url;
        }
        this.statusCode = statusCode;
        // The map is copied, so later changes to the caller's map do not show here; a null map
        // resets to empty.
        this.attributes = attributes != null ? new HashMap<>(attributes) : Collections.<String, String>emptyMap();
    }

    /**
     * 请求失败
     */
    public void onFailure(String url, Exception error, Map<String, String> attributes) {
        if (url != null) {
            this.url = url;
        }
        this.error = error;
        // Unlike onResponse, a null map keeps the earlier attributes.
        if (attributes != null) {
            this.attributes = new HashMap<>(attributes);
        }
    }

    /**
     * 结束跟踪，交给 NetworkMonitor
     */
    public void send() {
        // A second send() is ignored, so the monitor never records the same trace twice.
        if (sent) {
            return;
        }
        sent = true;
        monitor.record(this);
    }

    @Override
    public String toString() {
        // Example: created at 1000, response start at 1250 and elapsed never set gives 250ms; with
        // neither set it prints -1.
        long took = elapsed >= 0 ? elapsed : (responseStartAt > 0 ? responseStartAt - createdAt : -1);
        return method + " " + url + " -> " + (error != null ? "failed: " + error : String.valueOf(statusCode))
                + " (" + took + "ms, " + responseSize + " bytes" + (attributes.isEmpty() ? "" : ", " + attributes)
                + ")";
    }
}
