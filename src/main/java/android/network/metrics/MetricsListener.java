package android.network.metrics;

import android.monitor.RequestMonitor;
import android.monitor.RequestTrace;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * One instance follows one request: d creates its trace, and every later callback is a no-op while
 * no trace has been started.
 */
class MetricsListener implements b.a.a_2.a_3 {
    private RequestTrace tracker;

    @Override
    public void d(String method, String url, String data) {
        // A second call to d replaces the previous trace, which is then never sent.
        tracker = RequestMonitor.getInstance().newTrace(url, method);
        tracker.start(method);
    }


    @Override
    public void j(String method, String host) {
    }

    @Override
    public void k(String method, String host) {
    }

    @Override
    public void y(String method) {
        if (tracker != null) {
            tracker.markRequestSent();
        }
    }

    @Override
    public void U() {
        if (tracker != null) {
            tracker.markResponseStart();
        }
    }

    @Override
    public void a(IdentityHashMap<String, String> requestHeaders) {
    }

    @Override
    public void z(String method) {
    }

    @Override
    public void A(String method) {

    }

    @Override
    public void a(String method, Exception exception) {
        if (tracker != null) {
            tracker.fail(method, exception, null);
        }
    }

    @Override
    public void a(int code, String method, String data, long executionTime, String networkName) {
        if (tracker != null) {
            // Both values are sent as decimal strings, e.g. code 200 and executionTime 153 give
            // "200" and "153".
            Map<String, String> extras = new HashMap<>();
            extras.put("statusCode", String.valueOf(code));
            extras.put("tookMs", String.valueOf(executionTime));
            tracker.complete(data, code, extras);
        }
    }

    @Override
    public void c(long byteCount) {
        if (tracker != null) {
            tracker.setResponseSize(byteCount);
        }
    }

    @Override
    public void b(IdentityHashMap<String, String> responseHeaders) {

    }

    @Override
    public void end() {
        if (tracker != null) {
            tracker.send();
        }
    }
}
