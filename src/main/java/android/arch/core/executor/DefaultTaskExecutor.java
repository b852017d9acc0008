/*
 * Default delegate: disk work runs on a fixed pool of two threads, and main-thread work is posted
 * to a Handler on the main looper. The main-thread check compares thread identity with the main
 * looper's thread.
 */
package android.arch.core.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Default Executor delegate of ArchTaskExecutor.
 */
public class DefaultTaskExecutor extends TaskExecutor {
	private final Object mLock = new Object();
	private ExecutorService mDiskIOExecutor = Executors.newFixedThreadPool(2);
	private volatile Handler mMainHandler;

	@Override
	public void executeOnDiskIO(final Runnable runnable) {
		mDiskIOExecutor.execute(runnable);
	}

	@Override
	public void postToMainThread(final Runnable runnable) {
		// The Handler is created lazily, once. The volatile field plus the recheck under mLock
		// stop concurrent first calls from creating two Handlers.
		if (mMainHandler == null) {
			synchronized (mLock) {
				if (mMainHandler == null) {
					mMainHandler = new Handler(Looper.getMainLooper());
				}
			}
		}
		mMainHandler.post(runnable);
	}

	@Override
	public boolean isMainThread() {
		return Looper.getMainLooper().getThread() == Thread.currentThread();
	}
}
