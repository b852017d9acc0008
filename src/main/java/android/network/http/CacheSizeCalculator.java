/*
 * Sizes the cache from the directory's partition, creating the directory first so StatFs has a
 * path to read.
 */
package android.network.http;

import android.os.StatFs;

import java.io.File;

/**
 * HTTP 磁盘缓存大小: 所在分区总空间的 2%，限制在 5MB 到 50MB 之间.
 */
public final class CacheSizeCalculator {
    private static final long MIN_DISK_CACHE_SIZE = 5 * 1024 * 1024;
    private static final long MAX_DISK_CACHE_SIZE = 50 * 1024 * 1024;

    private CacheSizeCalculator() {
    }

    public static long calculate(File dir) {
        long size = MIN_DISK_CACHE_SIZE;
        try {
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            StatFs statFs = new StatFs(dir.getAbsolutePath());
            // Block count times block size is the partition's total size, not its free space.
            long available = statFs.getBlockCountLong() * statFs.getBlockSizeLong();
            size = available / 50;
        } catch (IllegalArgumentException | NullPointerException ignored) {
        }
        // Example: a 1 GB partition gives about 21 MB; 100 MB gives 2 MB, which is raised to 5 MB;
        // a null dir or a StatFs failure keeps 5 MB.
        return Math.max(Math.min(size, MAX_DISK_CACHE_SIZE), MIN_DISK_CACHE_SIZE);
    }
}
