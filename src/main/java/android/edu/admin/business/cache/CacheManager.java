package android.edu.admin.business.cache;

import android.content.Context;

import com.github.a.a.c_2;

public class CacheManager {
	private static CacheManager instance;
	private c_2.a_2 cache;

	private CacheManager(Context context) {
		cache = c_2.b();
	}
	public c_2.a_2 getCache() {
		return cache;
	}
	/**
	 * The method lock already serialises callers. Only the first call creates the instance, so
	 * later contexts are ignored.
	 */
	public static synchronized CacheManager getInstance(Context context) {
		if (instance == null) {
			synchronized (CacheManager.class) {
				if (instance == null) {
					instance = new CacheManager(context.getApplicationContext());
				}
			}
		}
		return instance;
	}
}
