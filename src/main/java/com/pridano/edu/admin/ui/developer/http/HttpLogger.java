/*
 * Records each HTTP exchange twice: as plain text gathered in a StringBuilder, and as a
 * RequestTrace obtained from NetworkMonitor. The caller of the Logger interface must start with
 * logRequest, which creates a fresh builder and trace. The protocol, header, body, failure and
 * response callbacks then append lines or mark trace events. end() publishes the text through
 * NetworkDebugReceiver and sends the trace. logBuilder is created only in logRequest, so any other
 * method called before it meets a null builder.
 */
package com.pridano.edu.admin.ui.developer.http;

import android.content.Context;
import android.monitor.NetworkMonitor;
import android.monitor.RequestTrace;
import android.text.TextUtils;

import com.pridano.edu.admin.ui.developer.NetworkDebugReceiver;

import net.logging.HttpLogging.Logger;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

public class HttpLogger implements Logger {
    private Context context;
    private StringBuilder logBuilder;
    private RequestTrace log;

    HttpLogger(Context context) {
        this.context = context;
    }

    @Override
    public void logRequest(String method, String url, String query) {
        // A new builder per request drops the text of any earlier exchange, so two requests never
        // share one log.
        logBuilder = new StringBuilder();
        logBuilder.append(method).append("<==>");
        logBuilder.append(url).append("<==>");
        // Parts are joined with "<==>". With method GET, url /a and query q=1, the line reads
        // GET<==>/a<==>-->  (q=1); an empty query adds nothing after the arrow.
        logBuilder.append("--> ").append(!TextUtils.isEmpty(query) ? " (" + query + ")" : "");

        // Every later use of the trace is null-checked, so the text log keeps building even
        // without a trace.
        log = NetworkMonitor.getInstance().newRequest(url, method);
        log.setMethod(method);
    }

    @Override
    public void logProtocol(String method) {
        logBuilder.append("\n").append("Protocol ").append(method);
        if (log != null) log.markProtocol();
    }

    @Override
    public void logRequestHeaders(IdentityHashMap<String, String> headers) {
        for (Map.Entry<String, String> header : headers.entrySet()) {
            logBuilder.append("\n").append(header.getKey()).append(": ").append(header.getValue());
        }
    }

    @Override
    public void logRequestBody(String body) {
        logBuilder.append("\n").append(body);
    }

    @Override
    public void logRequestEnd(String method, String query) {
        logBuilder.append("\n").append("--> END ").append(method)
                .append(!TextUtils.isEmpty(query) ? " (" + query + ")" : "");
    }

    @Override
    public void logBeginResponse() {
        if (log != null) log.markResponseStart();
    }

    @Override
    public void logFailure(String url, java.lang.Exception e) {
        logBuilder.append("\n").append("<-- HTTP FAILED: ").append(url).append(" ").append(e);
        if (log != null) log.onFailure(url, e, null);
    }

    @Override
    public void logResponse(int code, String desc, String url, long time, String size) {
        logBuilder.append("\n").append("<-- ").append(code).append(" ").append(desc)
                .append(" ").append(url).append(" (").append(time).append("ms, ").append(size)
                .append(")");
        if (log != null) {
            // The status code and the duration in ms go to the trace as string attributes; for
            // example, 200 and 35 become "200" and "35".
            Map<String, String> attrs = new HashMap<>();
            attrs.put("statusCode", String.valueOf(code));
            attrs.put("tookMs", String.valueOf(time));
            log.onResponse(url, code, attrs);
        }
    }

    @Override
    public void logResponseHeaders(IdentityHashMap<String, String> headers) {
        for (Map.Entry<String, String> header : headers.entrySet()) {
            logBuilder.append("\n").append(header.getKey()).append(": ").append(header.getValue());
        }
    }

    @Override
    public void logResponseBody(String body) {
        logBuilder.append("\n").append(body);
    }

    @Override
    public void logResponseEnd(String method, String query) {
        logBuilder.append("\n").append("<-- END ").append(method).append(!TextUtils.isEmpty(query)
                ? " (" + query + ")" : "");
    }

    @Override
    public void logElapsed(long time) {
        if (log != null) log.setElapsed(time);
    }

    @Override
    public void end() {
        // Hands the collected log over to the network debug page
        NetworkDebugReceiver.message = logBuilder.toString();
        // The static message is set before the broadcast goes out. Because it is static, each
        // end() replaces the text of the previous exchange.
        NetworkDebugReceiver.sendTestBroadcast(context);
        if (log != null) log.send();
    }
}
