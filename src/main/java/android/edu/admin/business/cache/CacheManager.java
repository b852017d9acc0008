/*
 * Holds a single Pinyin.Config for the process, created once on the first getInstance call. Later
 * calls return that same config whatever context they pass.
 */
package android.edu.admin.business.cache;

import android.content.Context;

import com.github.promeg.pinyinhelper.Pinyin;

public class CacheManager {
	private static CacheManager instance;
	private Pinyin.Config cache;

	private CacheManager(Context context) {
		cache = Pinyin.newConfig();
	}
	public Pinyin.Config getCache() {
		return cache;
	}
	public static synchronized CacheManager getInstance(Context context) {
		if (instance == null) {
			synchronized (CacheManager.class) {
				if (instance == null) {
					// Only the application context is passed on, so the stored singleton never
					// retains the caller's context.
					instance = new CacheManager(context.getApplicationContext());
				}
			}
		}
		return instance;
	}
}
