/*
 * Stores string values as files in one directory, one file per key, bounded by total bytes and
 * file count. put writes a key's file and then lets DiskLruStore.commit evict the least recently
 * used files until it fits. getAsString reads a file back and deletes it once the header parsed by
 * CacheExpiry marks it expired. Reads and writes both stamp a file's last-use time, which drives
 * eviction.
 */
package com.pridano.edu.admin.cache;

import android.content.Context;
import android.os.Process;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A disk cache limited by total size and file count.
 * Results should be in String format, the caller responsible for serializing and deserializing objects.
 */
public class DiskCache {
	/**
	 * Holds one instance per directory and process, keyed by absolute path plus pid, for example
	 * "/cache/news_1234".
	 */
	private static Map<String, DiskCache> instances = new HashMap<>();

	public static DiskCache open(final Context context, final String cacheName) {
		// The default limits are 50,000,000 bytes and, through Integer.MAX_VALUE, no practical cap
		// on file count.
		return open(new File(context.getCacheDir(), cacheName), 50000000L, Integer.MAX_VALUE);
	}

	public static DiskCache open(final File dir, final long maxBytes, final int maxFileCount) {
		// Lookup and insert build the same key, since getAbsoluteFile's string form is the
		// absolute path. An existing instance keeps the limits it was first opened with and
		// ignores the ones passed now.
		DiskCache result = instances.get(dir.getAbsoluteFile() + cacheKey());
		if (null == result) {
			result = new DiskCache(dir, maxBytes, maxFileCount);
			instances.put(dir.getAbsolutePath() + cacheKey(), result);
		}
		return result;
	}

	private static String cacheKey() {
		StringBuilder sb = new StringBuilder();
		sb.append("_").append(Process.myPid());
		return sb.toString();
	}

	private DiskLruStore store;

	private DiskCache(final File dir, final long maxBytes, final int maxFileCount) {
		if (!dir.exists() && !dir.mkdirs()) {
			throw new RuntimeException("can't make dirs in " + dir.getAbsolutePath());
		}
		store = new DiskLruStore(dir, maxBytes, maxFileCount);
	}

	public void put(final String key, final String value) {
		final File file = store.fileFor(key);
		// An existing file's size and one file come off the counters first, because commit adds
		// the rewritten file back. Otherwise an overwrite would be counted twice.
		if (file.exists()) {
			store.totalSize.addAndGet(-file.length());
			store.fileCount.addAndGet(-1);
		}
		BufferedWriter out = null;
		try {
			// The value is written as given, in the platform charset, so it only expires if the
			// caller put the CacheExpiry header at its start.
			out = new BufferedWriter(new FileWriter(file), 1024);
			out.write(value);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			if (null != out) {
				try {
					out.flush();
					out.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Runs even after a failed write, so the counters take whatever length the file ended
			// with, or 0 if it was never created.
			this.store.commit(file);
		}
	}

	/**
	 * @return the stored value without its expiry header, or null if absent or expired (expired entries are removed)
	 */
	public String getAsString(final String key) {
		String retValue = null;
		// Stamps the key as just used, which moves it to the back of the eviction order.
		final File file = store.getFile(key);
		if (file.exists()) {
			BufferedReader in = null;
			try {
				in = new BufferedReader(new FileReader(file));
				String tmp = "";
				char[] buf = new char[1024];
				int n;
				// The file is read in chunks, so line terminators are kept as stored.
				while ((n = in.read(buf)) != -1) {
					tmp += new String(buf, 0, n);
				}
				// The reader is closed before remove deletes the expired file. The second close in
				// finally has no effect on a reader that is already closed.
				if (!CacheExpiry.isExpired(tmp)) {
					retValue = CacheExpiry.stripHeader(tmp);
				}
				else {
					if (null != in) {
						try {
							in.close();
						}
						catch (IOException e) {
							e.printStackTrace();
						}
					}
					remove(key);
				}
			}
			catch (IOException e) {
				e.printStackTrace();
			}
			finally {
				if (in != null) {
					try {
						in.close();
					}
					catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return retValue;
	}

	public boolean remove(final String key) {
		return this.store.removeEntry(key);
	}

	/**
	 * A value may start with a header: a 13-digit save time in millis, '-', the lifetime in seconds and a space.
	 */
	private static class CacheExpiry {
		private static boolean isExpired(final String content) {
			return isExpiredBytes(content.getBytes());
		}

		/**
		 * Values without a header never expire. For example, "0000000001000-60 x" gives a save
		 * time of 1000 ms and 60 s of life, so it expires once the clock passes 1000 + 60 * 1000 =
		 * 61000 ms.
		 */
		private static boolean isExpiredBytes(final byte[] data) {
			boolean retValue = false;
			final String[] parsedHeader = splitHeader(data);
			if (null != parsedHeader && parsedHeader.length == 2) {
				String datePart = parsedHeader[0];
				while (datePart.startsWith("0")) {
					datePart = datePart.substring(1, datePart.length());
				}
				final long d = Long.valueOf(datePart);
				final long e = Long.valueOf(parsedHeader[1]);
				if (System.currentTimeMillis() > d + (e * 1000)) {
					retValue = true;
				}
			}
			return retValue;
		}

		private static String stripHeader(final String str) {
			// The header is ASCII, so its first space has the same index in the bytes and in the
			// String. Everything after that space is the value.
			return (null != str && hasHeader(str.getBytes())) ? str.substring(str.indexOf(' ') + 1, str.length()) : str;
		}

		private static boolean hasHeader(final byte[] data) {
			// A length above 15 makes indexes 13 to 15 exist, and a first space past index 14
			// leaves at least one lifetime digit.
			return (null != data && data.length > 15 && data[13] == '-' && indexOfByte(data, ' ') > 14 && partsAreNumbers(data));
		}

		private static boolean partsAreNumbers(final byte[] data) {
			try {
				Long.parseLong(new String(copyOfRange(data, 0, 13)));
				Long.parseLong(new String(copyOfRange(data, 14, indexOfByte(data, ' '))));
				return true;
			}
			catch (NumberFormatException e) {
				return false;
			}
		}

		private static String[] splitHeader(final byte[] datePlusValue) {
			String[] info = null;
			if (hasHeader(datePlusValue)) {
				info = new String[2];
				final byte[] dateBytes = copyOfRange(datePlusValue, 0, 13);
				info[0] = new String(dateBytes);
				final byte[] valueBytes = copyOfRange(datePlusValue, 14, indexOfByte(datePlusValue, ' '));
				info[1] = new String(valueBytes);
			}
			return info;
		}

		private static int indexOfByte(final byte[] data, final char b) {
			for (int i = 0; i < data.length; i++) {
				if (data[i] == b) {
					return i;
				}
			}
			return -1;
		}

		private static byte[] copyOfRange(final byte[] original, final int from, final int to) {
			final int newLength = to - from;
			if (newLength < 0) {
				throw new IllegalArgumentException(from + " > " + to);
			}
			final byte[] copy = new byte[newLength];
			System.arraycopy(original, from, copy, 0, Math.min(original.length - from, newLength));
			return copy;
		}
	}

	public class DiskLruStore {
		protected File directory;
		private final long maxSize;
		private final int maxFiles;
		/**
		 * Maps each file to its last-use time in millis, not its size. The synchronized wrapper
		 * covers single calls only, so iteration must take the map's lock.
		 */
		private final Map<File, Long> sizes = Collections.synchronizedMap(new HashMap<File, Long>());
		private final AtomicLong totalSize;
		private final AtomicInteger fileCount;        // in-memory counter for the current number of cached files

		private DiskLruStore(final File dir, final long maxBytes, final int maxFileCount) {
			this.directory = dir;
			this.maxSize = maxBytes;
			this.maxFiles = maxFileCount;

			// initialize our counters
			this.totalSize = new AtomicLong();
			this.fileCount = new AtomicInteger();
			scanExisting();
		}

		private void scanExisting() {
			// Scans on a new thread so opening doesn't wait on the listing. The counters read zero
			// until set replaces them with the scanned totals, and old files enter the map with
			// their lastModified time.
			new Thread(new Runnable() {
				@Override
				public void run() {
					File[] existingFiles = directory.listFiles();
					if (null != existingFiles) {
						int totalFiles = 0;
						int totalBytes = 0;
						for (File f : existingFiles) {
							totalBytes += sizeOf(f);
							totalFiles++;
							sizes.put(f, f.lastModified());
						}
						totalSize.set(totalBytes);
						fileCount.set(totalFiles);
					}
				}
			}).start();
		}

		/**
		 * If needed, make room for the new file by eliminating older files
		 *
		 * @param newlyCached the file that we've just written
		 */
		private void commit(final File newlyCached) {

			// trim the number of files to make room for the new one
			int fileCountNow = fileCount.get();
			// When the map is empty, evictOldest returns 0 but the count still drops, so this loop
			// still ends.
			while (fileCountNow + 1 > maxFiles) {
				long fileSize = evictOldest();
				totalSize.addAndGet(-fileSize);
				fileCountNow = fileCount.addAndGet(-1);
			}
			fileCount.addAndGet(1);

			// trim the total file size (by deleting older files) to make room for the new one
			long newlyCachedSize = sizeOf(newlyCached);
			long totalSizeNow = this.totalSize.get();
			// Example: with a limit of 100, a total of 90 and a 30-byte file, the sum is 120, so
			// the oldest file, say 40 bytes, is evicted, leaving 50. Then 50 + 30 = 80 fits, and
			// the total ends at 80.
			while (totalSizeNow + newlyCachedSize > maxSize && !sizes.isEmpty()) {
				long size = evictOldest();
				totalSizeNow = totalSize.addAndGet(-size);
			}
			totalSize.addAndGet(newlyCachedSize);
			Long newDate = System.currentTimeMillis();
			newlyCached.setLastModified(newDate);
			sizes.put(newlyCached, newDate);
		}

		private File getFile(final String key) {
			File ret = fileFor(key);
			Long newDate = System.currentTimeMillis();
			ret.setLastModified(newDate);
			sizes.put(ret, newDate);
			return ret;
		}

		private File fileFor(final String key) {
			// Names the file by the key's String.hashCode, so for example key "a" becomes file
			// "97".
			return new File(directory, "" + key.hashCode());
		}

		private boolean removeEntry(final String key) {
			return getFile(key).delete();
		}

		/**
		 * @return the size (in bytes) that was removed
		 */
		private long evictOldest() {
			long size = 0;
			if (!sizes.isEmpty()) {
				File oldest = null;
				Long oldestDate = null;
				Set<Map.Entry<File, Long>> entrySet = sizes.entrySet();
				// Iterating a view of a synchronizedMap requires holding the map's own lock.
				synchronized (sizes) {
					for (Map.Entry<File, Long> entry : entrySet) {
						if (null == oldest) {
							oldest = entry.getKey();
							oldestDate = entry.getValue();
						}
						else {
							Long date = entry.getValue();
							if (date < oldestDate) {
								oldest = entry.getKey();
								oldestDate = date;
							}
						}
					}
				}
				// The size is read before deleting, since File.length gives 0 once the file is
				// gone.
				size = sizeOf(oldest);
				// The entry is forgotten if deletion succeeds or the file is already gone. The
				// returned size is reported either way.
				if (oldest.delete() || !oldest.exists()) {
					sizes.remove(oldest);
				}
			}
			return size;
		}

		private long sizeOf(final File file) {
			return file.length();
		}

	}
}
