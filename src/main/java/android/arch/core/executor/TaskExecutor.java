package android.arch.core.executor;

/**
 * TaskExecutor will execute tasks.
 */
public abstract class TaskExecutor {

	/**
	 * Executes a runnable on a background thread.
	 *
	 * @param runnable The runnable to run on another thread.
	 */
	public abstract void executeOnDiskIO(Runnable runnable);

	/**
	 * Posts a runnable to a main thread.
	 *
	 * @param runnable The runnable to run on a main thread.
	 */
	public abstract void postToMainThread(Runnable runnable);

	/**
	 * Returns whether the current thread is a main thread.
	 *
	 * @return {@code true} if the current thread is a main thread, {@code false} otherwise.
	 */
	public abstract boolean isMainThread();
}
