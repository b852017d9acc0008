/*
 * Turns HTTP logging callbacks into a network-monitor trace. logRequest opens a new trace for the
 * URL and method. The request-sent, response-start, response, size and failure callbacks then
 * record onto that trace, and end submits it. Each listener keeps only the trace from its latest
 * logRequest, so one instance follows one request at a time.
 */
package android.network.metrics;

import android.monitor.NetworkMonitor;
import android.monitor.RequestTrace;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import net.logging.HttpLogging;

class MetricsListener implements HttpLogging.Logger {
    /**
     * Null until logRequest runs; each method that records checks for null, so callbacks that
     * arrive before it are dropped.
     */
    private RequestTrace tracker;

    @Override
    public void logRequest(String method, String url, String data) {
        tracker = NetworkMonitor.getInstance().newRequest(url, method);
        tracker.setMethod(method);
    }


    @Override
    public void logRequestEnd(String method, String host) {
    }

    @Override
    public void logResponseEnd(String method, String host) {
    }

    @Override
    public void logProtocol(String method) {
        if (tracker != null) {
            tracker.markRequestSent();
        }
    }

    @Override
    public void logBeginResponse() {
        if (tracker != null) {
            tracker.markResponseStart();
        }
    }

    @Override
    public void logRequestHeaders(IdentityHashMap<String, String> requestHeaders) {
    }

    @Override
    public void logRequestBody(String method) {
    }

    @Override
    public void logResponseBody(String method) {

    }

    @Override
    public void logFailure(String method, Exception exception) {
        if (tracker != null) {
            tracker.onFailure(method, exception, null);
        }
    }

    @Override
    public void logResponse(int code, String method, String data, long executionTime, String networkName) {
        if (tracker != null) {
            Map<String, String> extras = new HashMap<>();
            // Status and duration are stored as strings, so code 200 taking 85 ms gives
            // statusCode=200 and tookMs=85.
            extras.put("statusCode", String.valueOf(code));
            extras.put("tookMs", String.valueOf(executionTime));
            tracker.onResponse(data, code, extras);
        }
    }

    @Override
    public void logElapsed(long byteCount) {
        if (tracker != null) {
            tracker.setResponseSize(byteCount);
        }
    }

    @Override
    public void logResponseHeaders(IdentityHashMap<String, String> responseHeaders) {

    }

    @Override
    public void end() {
        if (tracker != null) {
            tracker.send();
        }
    }
}
