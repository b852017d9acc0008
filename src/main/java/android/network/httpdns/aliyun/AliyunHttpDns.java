/*
 * Resolves host names through an HTTP DNS service that answers in JSON, and keeps each result in
 * memory until its ttl runs out. lookup checks the cache first. On a miss, query builds a plain or
 * signed URL, runs it synchronously on a private OkHttpClient and parses the body with Gson into
 * Answer. The IP strings become InetAddress values, stored as an Entry. setHost must be called
 * before any lookup can succeed.
 */
package android.network.httpdns.aliyun;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.ByteString;

/**
 * 阿里云 HTTP DNS 解析: GET http://{host}/{accountId}/d?host=域名，配置了 secretKey 时用签名接口
 * sign_d(t 为过期时间秒数，s = md5(域名-secretKey-t)). 结果按返回的 ttl 缓存.
 * 没有设置服务地址(setHost)时不解析，交给下一个解析器.
 */
public class AliyunHttpDns implements Dns {
    private static final long SIGN_VALID_SECONDS = 10 * 60;

    private final Context context;
    private final String accountId;
    private final String secretKey;
    private final OkHttpClient client;
    private final Gson gson = new Gson();
    /**
     * Keyed by host name; every access is synchronized on the map itself. Two threads that miss
     * the same name both query the service, and the later put wins.
     */
    private final Map<String, Entry> cache = new HashMap<>();
    private String host;

    public AliyunHttpDns(Context context, String accountId, String secretKey) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.accountId = accountId;
        this.secretKey = secretKey;
        this.client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
    }

    /**
     * HTTP DNS 服务地址
     */
    public AliyunHttpDns setHost(String host) {
        this.host = host;
        return this;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(accountId)) {
            throw new UnknownHostException(hostname);
        }
        synchronized (cache) {
            Entry entry = cache.get(hostname);
            if (entry != null && entry.expiresAt > System.currentTimeMillis()) {
                // The cached list itself is returned, so every caller shares one instance.
                return entry.addresses;
            }
        }
        try {
            Answer answer = query(hostname);
            List<InetAddress> addresses = new ArrayList<>();
            // An empty body makes Gson return null, which ends in the empty-list failure below.
            if (answer != null && answer.ips != null) {
                for (String ip : answer.ips) {
                    addresses.add(InetAddress.getByName(ip));
                }
            }
            if (addresses.isEmpty()) {
                throw new UnknownHostException(hostname);
            }
            synchronized (cache) {
                // Expiry is now plus ttl seconds, e.g. a ttl of 60 keeps the entry for 60000 ms. A
                // negative ttl becomes 0, and because the check above needs expiresAt to be later
                // than now, such an entry is never served.
                cache.put(hostname, new Entry(addresses,
                        System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(Math.max(answer.ttl, 0))));
            }
            return addresses;
        } catch (IOException | RuntimeException e) {
            UnknownHostException failure = new UnknownHostException(hostname);
            failure.initCause(e);
            throw failure;
        }
    }

    private Answer query(String hostname) throws IOException {
        HttpUrl.Builder url = new HttpUrl.Builder()
                .scheme("http")
                .host(host)
                .addPathSegment(accountId)
                .addQueryParameter("host", hostname);
        if (TextUtils.isEmpty(secretKey)) {
            url.addPathSegment("d");
        } else {
            // t is the current Unix time in seconds plus 600, e.g. 1000 becomes 1600. s is the
            // lowercase hex MD5 of the hyphen-joined string.
            String t = String.valueOf(System.currentTimeMillis() / 1000 + SIGN_VALID_SECONDS);
            url.addPathSegment("sign_d")
                    .addQueryParameter("t", t)
                    .addQueryParameter("s", ByteString.encodeUtf8(hostname + "-" + secretKey + "-" + t).md5().hex());
        }
        Response response = client.newCall(new Request.Builder().url(url.build()).build()).execute();
        // The response is closed in finally on every path, including a non-2xx status.
        try {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP DNS " + response.code());
            }
            return gson.fromJson(body.string(), Answer.class);
        } finally {
            response.close();
        }
    }

    /**
     * Gson fills these fields by name; a missing ttl stays 0, so that answer is not cached.
     */
    private static class Answer {
        String host;
        List<String> ips;
        long ttl;
    }

    private static class Entry {
        final List<InetAddress> addresses;
        final long expiresAt;

        Entry(List<InetAddress> addresses, long expiresAt) {
            this.addresses = addresses;
            this.expiresAt = expiresAt;
        }
    }
}
