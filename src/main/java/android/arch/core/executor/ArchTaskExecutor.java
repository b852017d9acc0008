/*
 * Process-wide executor that forwards disk work, main-thread posts and thread checks to a
 * delegate, which starts as a DefaultTaskExecutor. The static executors call getInstance() only
 * when they run, so holding them does not create the singleton.
 */
package android.arch.core.executor;

import java.util.concurrent.Executor;

public class ArchTaskExecutor extends TaskExecutor {
	private static volatile ArchTaskExecutor sInstance;
	private static final Executor mMainThread = new Executor() {
		@Override
		public void execute(final Runnable command) {
			getInstance().postToMainThread(command);
		}
	};
	private static final Executor mDiskIO = new Executor() {
		@Override
		public void execute(final Runnable command) {
			getInstance().executeOnDiskIO(command);
		}
	};
	private TaskExecutor mDefaultExecutor;
	private TaskExecutor mDelegate;

	public static ArchTaskExecutor getInstance() {
		// The volatile read lets the fast path skip the lock once the instance is set. The recheck
		// inside the lock keeps two racing threads from creating two instances.
		if (sInstance != null) {
			return sInstance;
		}
		synchronized (ArchTaskExecutor.class) {
			if (sInstance == null) {
				sInstance = new ArchTaskExecutor();
			}
		}
		return sInstance;
	}

	private ArchTaskExecutor() {
		mDelegate = mDefaultExecutor = new DefaultTaskExecutor();
	}

	@Override
	public void executeOnDiskIO(final Runnable runnable) {
		mDelegate.executeOnDiskIO(runnable);
	}

	@Override
	public void postToMainThread(final Runnable runnable) {
		mDelegate.postToMainThread(runnable);
	}

	@Override
	public boolean isMainThread() {
		return mDelegate.isMainThread();
	}
}
