/*
 * One process-wide instance keeps an ordered list of Dns resolvers that only grows. lookup() walks
 * the list in insertion order and falls back to Dns.SYSTEM, whose UnknownHostException reaches the
 * caller.
 */
package android.network.http;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Dns;

/**
 * 域名解析: 依次询问加入的解析器，第一个给出地址的为准; 都没有结果时用系统解析.
 * 可作为 OkHttpClient.Builder#dns 使用.
 */
public final class DnsManager implements Dns {
    private static volatile DnsManager instance;

    /**
     * Copy-on-write, so addResolver() can run while lookups iterate, and neither sees a
     * half-changed list.
     */
    private final List<Dns> resolvers = new CopyOnWriteArrayList<>();

    private DnsManager() {
    }

    public static DnsManager getInstance() {
        if (instance == null) {
            synchronized (DnsManager.class) {
                if (instance == null) {
                    instance = new DnsManager();
                }
            }
        }
        return instance;
    }

    public DnsManager addResolver(Dns resolver) {
        if (resolver != null) {
            resolvers.add(resolver);
        }
        return this;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        for (Dns resolver : resolvers) {
            try {
                List<InetAddress> addresses = resolver.lookup(hostname);
                // A null or empty answer counts as no answer, like an exception, and the next
                // resolver is asked.
                if (addresses != null && !addresses.isEmpty()) {
                    return addresses;
                }
            } catch (UnknownHostException | RuntimeException ignored) {
                // try the next resolver
            }
        }
        return Dns.SYSTEM.lookup(hostname);
    }
}
