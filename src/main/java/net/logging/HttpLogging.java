/*
 * An OkHttp interceptor that reports each request and its response to a Logger obtained fresh from
 * the LoggerFactory for every logged call. intercept reads the level once, logs the request line
 * and protocol, and, depending on the level, the headers and a text body. It then proceeds down
 * the chain and logs the status line, the timing and, optionally, the response headers and a
 * peeked body. Both the success path and the failure path finish with end(). The response body is
 * buffered rather than consumed, so the caller can still read all of it.
 */
package net.logging;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.IdentityHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;
import okio.Buffer;
import okio.BufferedSource;

/**
 * HTTP 日志拦截器(作为 network interceptor 使用): 每个请求向 {@link LoggerFactory} 要一个新的
 * {@link Logger}，按下面的顺序回调，最后调用 end():
 * logRequest → logProtocol → [logRequestHeaders → [logRequestBody]] → logRequestEnd →
 * (logFailure | logBeginResponse → logResponse → logElapsed → [logResponseHeaders → [logResponseBody]]
 * → logResponseEnd) → end.
 * Level 决定记录多少: NONE 不记录，BASIC 只有请求行与响应行，HEADERS 加上请求头/响应头，BODY 再加上文本内容.
 */
public class HttpLogging implements Interceptor {
    /**
     * Used whenever a content type is missing or names no charset.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }

    /**
     * 为每个请求创建一个 Logger
     */
    public interface LoggerFactory {
        /**
         * Called once for each request that is logged; it is never called at level NONE or when
         * there is no factory.
         */
        Logger create();
    }

    /**
     * 一个请求的日志接收者
     */
    public interface Logger {
        /** 请求行: 方法、不含查询串的地址、查询串(可为空) */
        void logRequest(String method, String url, String query);

        /** 连接使用的协议，如 http/1.1 */
        void logProtocol(String protocol);

        /**
         * Header names are distinct String objects, so a repeated name such as Set-Cookie arrives
         * as separate entries.
         */
        void logRequestHeaders(IdentityHashMap<String, String> headers);

        void logRequestBody(String body);

        /** 请求结束: 方法与请求体说明，如 "12-byte body" */
        void logRequestEnd(String method, String detail);

        /** 开始收到响应 */
        void logBeginResponse();

        /**
         * When proceed throws, this is called instead of every response callback, and end follows
         * it.
         */
        void logFailure(String url, Exception e);

        /** 响应行: 状态码、状态说明、地址、耗时(毫秒)、大小说明 */
        void logResponse(int code, String message, String url, long tookMs, String size);

        void logResponseHeaders(IdentityHashMap<String, String> headers);

        void logResponseBody(String body);

        /** 响应结束: 方法与响应体说明 */
        void logResponseEnd(String method, String detail);

        /** 请求耗时(毫秒) */
        void logElapsed(long tookMs);

        /**
         * The last call for a logged request, made on both the success path and the failure path.
         */
        void end();
    }

    private final LoggerFactory factory;
    /**
     * volatile, so a level set from another thread is seen by the next intercept; it stays NONE
     * until setLevel is called.
     */
    private volatile Level level = Level.NONE;

    public HttpLogging(LoggerFactory factory) {
        this.factory = factory;
    }

    public HttpLogging setLevel(Level level) {
        // Returns this for chaining; a null level is stored as NONE.
        this.level = level != null ? level : Level.NONE;
        return this;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        // Read once into a local, so one call logs at a single level even if setLevel runs while
        // it is in progress.
        Level level = this.level;
        Request request = chain.request();
        // Without a factory nothing is logged, just as at NONE, and the request passes through
        // untouched.
        if (level == Level.NONE || factory == null) {
            return chain.proceed(request);
        }
        Logger logger = factory.create();
        // BODY implies headers as well; BASIC logs neither headers nor bodies.
        boolean logBody = level == Level.BODY;
        boolean logHeaders = logBody || level == Level.HEADERS;

        HttpUrl url = request.url();
        String method = request.method();
        logger.logRequest(method, url.newBuilder().query(null).build().toString(), url.query());
        Connection connection = chain.connection();
        // The connection is null when no connection is available to this chain, and HTTP/1.1 is
        // reported in that case.
        logger.logProtocol((connection != null ? connection.protocol() : Protocol.HTTP_1_1).toString());

        RequestBody requestBody = request.body();
        String requestDetail = "";
        if (logHeaders) {
            IdentityHashMap<String, String> headers = new IdentityHashMap<>();
            if (requestBody != null) {
                // The type and length are taken from the body, so they still appear when the
                // request headers do not carry them; a header that is already set is not
                // duplicated.
                if (requestBody.contentType() != null && request.header("Content-Type") == null) {
                    // new String gives a distinct key, so this entry stays separate from any
                    // same-named key in the IdentityHashMap.
                    headers.put(new String("Content-Type"), requestBody.contentType().toString());
                }
                // A length of -1 means the body does not know its size, and then no Content-Length
                // entry is added.
                if (requestBody.contentLength() != -1 && request.header("Content-Length") == null) {
                    headers.put(new String("Content-Length"), String.valueOf(requestBody.contentLength()));
                }
            }
            putAll(headers, request.headers());
            logger.logRequestHeaders(headers);

            if (requestBody != null) {
                // Compressed request bodies are only noted, never written out.
                if (bodyEncoded(request.headers())) {
                    requestDetail = "encoded body omitted";
                } else {
                    Buffer buffer = new Buffer();
                    // The body is written into a local buffer for inspection; the request passed
                    // on below is the same object.
                    requestBody.writeTo(buffer);
                    // At HEADERS level the body is still classified for the detail line, but only
                    // BODY logs its text.
                    if (isPlaintext(buffer)) {
                        if (logBody) {
                            logger.logRequestBody(buffer.readString(charset(requestBody.contentType())));
                        }
                        // Example: a 12-byte JSON body produces the detail "12-byte body".
                        requestDetail = requestBody.contentLength() + "-byte body";
                    } else {
                        requestDetail = "binary " + requestBody.contentLength() + "-byte body omitted";
                    }
                }
            }
        }
        logger.logRequestEnd(method, requestDetail);

        // Timing starts after the request has been logged, so the cost of logging is not counted
        // in tookMs.
        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            logger.logFailure(url.toString(), e);
            logger.end();
            throw e;
        }
        logger.logBeginResponse();
        // Example: 250,000,000 nanoseconds elapsed give a tookMs of 250.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();
        // A missing body counts as 0 bytes, while -1 from the body is reported as unknown-length.
        long contentLength = responseBody != null ? responseBody.contentLength() : 0;
        String size = contentLength != -1 ? contentLength + "-byte" : "unknown-length";
        logger.logResponse(response.code(), response.message(), response.request().url().toString(), tookMs, size);
        logger.logElapsed(tookMs);

        String responseDetail = "";
        if (logHeaders) {
            IdentityHashMap<String, String> headers = new IdentityHashMap<>();
            putAll(headers, response.headers());
            logger.logResponseHeaders(headers);

            // hasBody excludes responses that carry no body under HTTP rules, such as the response
            // to a HEAD request.
            if (responseBody != null && HttpHeaders.hasBody(response)) {
                if (bodyEncoded(response.headers())) {
                    responseDetail = "encoded body omitted";
                } else {
                    BufferedSource source = responseBody.source();
                    // Pulls the whole body into the source's buffer without consuming it, so the
                    // caller later reads the full body; the entire body is held in memory.
                    source.request(Long.MAX_VALUE);
                    Buffer buffer = source.buffer();
                    if (!isPlaintext(buffer)) {
                        // The size reported here is the number of bytes buffered, not the
                        // Content-Length header.
                        responseDetail = "binary " + buffer.size() + "-byte body omitted";
                    } else {
                        // A content length of 0 skips logging an empty body, while an unknown
                        // length (-1) is still logged.
                        if (logBody && contentLength != 0) {
                            // clone reads from a copy, leaving the source's buffer intact for the
                            // caller.
                            logger.logResponseBody(buffer.clone().readString(charset(responseBody.contentType())));
                        }
                        responseDetail = buffer.size() + "-byte body";
                    }
                }
            }
        }
        logger.logResponseEnd(method, responseDetail);
        logger.end();
        return response;
    }

    private static void putAll(IdentityHashMap<String, String> target, Headers headers) {
        for (int i = 0, count = headers.size(); i < count; i++) {
            // new String: IdentityHashMap keeps repeated header names as separate entries
            target.put(new String(headers.name(i)), headers.value(i));
        }
    }

    /**
     * Falls back to UTF-8 both when there is no content type and when the content type has no
     * charset parameter.
     */
    private static Charset charset(MediaType contentType) {
        Charset charset = contentType != null ? contentType.charset(UTF8) : null;
        return charset != null ? charset : UTF8;
    }

    private static boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // identity means no encoding, so only other values, such as gzip, count as encoded.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    /**
     * 前 64 个字符里没有控制字符(空白除外)时视为文本
     */
    private static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Example: a 10-byte buffer copies all 10 bytes, and a 1,000-byte buffer copies only
            // 64.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            // At most 16 code points of the copied prefix are checked, which can be fewer than 64
            // bytes.
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            // A code point cut off at the end of the copied prefix makes readUtf8CodePoint throw
            // EOFException, and the body is then treated as binary.
            return false;
        }
    }
}
