/*
 * Caches enter a static copy-on-write set through register(), which returns its argument so it can
 * be used inline. clear() evicts every one of them.
 */
package android.network.cache;

import android.content.Context;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import okhttp3.Cache;

/**
 * 记录各网络客户端的 HTTP 磁盘缓存，退出登录时一起清空，避免下一个用户读到上一个用户的缓存.
 */
public final class NetworkCache {
    private static final Set<Cache> CACHES = new CopyOnWriteArraySet<>();

    private NetworkCache() {
    }

    /**
     * 登记一个 HTTP 缓存(HttpClientFactory#setCache 调用)
     */
    public static Cache register(Cache cache) {
        CACHES.add(cache);
        return cache;
    }

    /**
     * 清空所有已登记的 HTTP 缓存
     */
    public static void clear(Context context) {
        for (Cache cache : CACHES) {
            // An IOException from one cache is ignored, so the rest are still evicted.
            try {
                cache.evictAll();
            } catch (IOException ignored) {
            }
        }
    }
}
